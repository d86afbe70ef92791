/*
 * Maps each HistorySort option to its label. The when has no else branch, so adding an option
 * fails to compile until it gets a label.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import com.lorrorio.finalbenchmark2.ui.viewmodels.HistorySort

fun formatSortName(sort: HistorySort): String = when (sort) {
    HistorySort.DATE_NEWEST -> "Newest First"
    HistorySort.DATE_OLDEST -> "Oldest First"
    HistorySort.SCORE_HIGHEST -> "Highest Score"
    HistorySort.SCORE_LOWEST -> "Lowest Score"
}
