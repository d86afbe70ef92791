/*
 * Renders one ranking row of a lazy list by index and gives RankingItemCard a click callback bound
 * to that row's item.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lorrorio.finalbenchmark2.ui.viewmodels.RankingItem

@Composable
fun LazyItemScope.CpuRankingListItemContent(
    items: List<RankingItem>,
    index: Int,
    onItemClick: (RankingItem) -> Unit
) {
    val item = items[index]
    // Keyed on the callback and item, so a recomposition with both unchanged reuses the same click
    // lambda.
    val onClick: () -> Unit = remember(onItemClick, item) { { onItemClick(item) } }
    RankingItemCard(item, onClick)
}
