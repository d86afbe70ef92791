/*
 * Renders one row of a lazy history list: given an index, it takes that HistoryUiModel, builds a
 * click action remembered per item and NavController, and passes the item, the shared date
 * formatter and that action to BenchmarkHistoryItem.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.lorrorio.finalbenchmark2.ui.viewmodels.HistoryUiModel
import java.text.SimpleDateFormat

class HistoryItemContent(
    private val items: List<HistoryUiModel>,
    private val formatter: SimpleDateFormat,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]

        // key se react pe remember karege
        val onClick = remember(item, navController) {
            benchmarkHistoryItemAction(item, navController)
        }

        BenchmarkHistoryItem(
            item = item,
            formatter = formatter,
            onClick = onClick
        )
    }
}
