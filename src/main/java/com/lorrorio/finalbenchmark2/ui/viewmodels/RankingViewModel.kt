package com.lorrorio.finalbenchmark2.ui.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream

/** The ranking entries read from openEntries (a JSON array of RankingItem), and this device's best stored run. */
class RankingViewModel(
    historyRepository: HistoryRepository,
    openEntries: () -> InputStream
) : ViewModel() {
    val categories = listOf("All", "Flagship", "Mid-range", "Budget")
    val selectedCategory = mutableStateOf(categories.first())

    /** "Your Device" with its best stored run; null while no run is stored. */
    val userDevice = mutableStateOf<RankingItem?>(null)
    private val entries = mutableStateOf(emptyList<RankingItem>())

    /** The selected category's entries, best total first; this device shows under "All" only. */
    val rankings: List<RankingItem>
        get() = (entries.value + listOfNotNull(userDevice.value))
            .filter { selectedCategory.value == "All" || it.category == selectedCategory.value }
            .sortedByDescending { it.totalScore }

    init {
        viewModelScope.launch {
            entries.value = withContext(Dispatchers.IO) {
                openEntries().reader().use { Gson().fromJson(it, Array<RankingItem>::class.java).toList() }
            }
        }
        viewModelScope.launch {
            historyRepository.getHighestScore().collect { best ->
                userDevice.value = best?.let { RankingItem("Your Device", "", it.singleCoreScore, it.multiCoreScore, it.totalScore) }
            }
        }
    }
}
