package com.lorrorio.finalbenchmark2.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The stored runs in the chosen order; null until the database has answered. */
class HistoryViewModel(repository: HistoryRepository) : ViewModel() {
    val sort = MutableStateFlow(HistorySort.DATE_NEWEST)

    val items: StateFlow<List<HistoryUiModel>?> = combine(repository.getAllResults(), sort) { items, sort -> sort.sort(items) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
