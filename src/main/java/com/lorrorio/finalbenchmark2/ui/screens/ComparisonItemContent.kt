/*
 * Draws one comparison list row by passing the item at the index to BenchmarkComparisonCard,
 * naming both devices.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.ui.viewmodels.RankingItem

internal class ComparisonItemContent(
    private val items: List<BenchmarkComparisonItem>,
    private val selectedDevice: RankingItem,
    private val userDevice: MutableState<RankingItem?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Reading this state during composition redraws the row when the user device changes; a
        // null value falls back to a fixed label.
        val currentDevice = userDevice.value
        val userDeviceName = currentDevice?.name ?: "Your Device"
        BenchmarkComparisonCard(
            item,
            userDeviceName,
            selectedDevice.name
        )
    }
}
