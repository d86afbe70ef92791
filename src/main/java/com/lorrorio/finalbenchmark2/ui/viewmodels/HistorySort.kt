package com.lorrorio.finalbenchmark2.ui.viewmodels

enum class HistorySort {
    DATE_NEWEST,
    DATE_OLDEST,
    SCORE_HIGHEST,
    SCORE_LOWEST;

    fun sort(items: List<HistoryUiModel>): List<HistoryUiModel> = when (this) {
        DATE_NEWEST -> items.sortedByDescending { it.timestamp }
        DATE_OLDEST -> items.sortedBy { it.timestamp }
        SCORE_HIGHEST -> items.sortedByDescending { it.finalScore }
        SCORE_LOWEST -> items.sortedBy { it.finalScore }
    }
}
