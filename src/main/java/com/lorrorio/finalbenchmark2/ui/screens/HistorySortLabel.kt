/*
 * Shows one sort option's text from formatSortName, in bold only when it equals the current sort
 * and in normal weight otherwise.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.lorrorio.finalbenchmark2.ui.viewmodels.HistorySort

@Composable
internal fun HistorySortLabel(
    option: HistorySort,
    currentSort: HistorySort
) {
    Text(
        formatSortName(option),
        fontWeight = if (option == currentSort) FontWeight.Bold else FontWeight.Normal
    )
}
