/*
 * Same row rendering as a file-private class: fetches the item at the index and hands it, with
 * both device names, to BenchmarkComparisonCard.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.ui.viewmodels.RankingItem

private class ComparisonItemContentAlt(
    private val items: List<BenchmarkComparisonItem>,
    private val selectedDevice: RankingItem,
    private val userDevice: MutableState<RankingItem?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so callers must pass indices within the list size.
        val item = items[index]
        val currentDevice = userDevice.value
        val userDeviceName = currentDevice?.name ?: "Your Device"
        BenchmarkComparisonCard(
            item,
            userDeviceName,
            selectedDevice.name
        )
    }
}
