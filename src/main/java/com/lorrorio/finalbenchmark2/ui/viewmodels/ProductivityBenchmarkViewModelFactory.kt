/*
 * Creates the productivity benchmark view model from the stored application and history
 * repository.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository

class ProductivityBenchmarkViewModelFactory(
    private val application: Application,
    private val historyRepository: HistoryRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read; each call builds a new ProductivityBenchmarkViewModel and
        // casts it to T.
        return ProductivityBenchmarkViewModel(application, historyRepository) as T
    }
}
