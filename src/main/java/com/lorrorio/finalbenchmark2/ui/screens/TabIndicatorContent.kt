/*
 * Draws a 3 dp primary-colored underline under the tab for the current pager page. The underline
 * is placed using the TabPosition that the tab row reports for that index.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TabIndicatorContent(private val pagerState: PagerState) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // This guards the lookup below when the page index exceeds the measured positions. For
        // example, currentPage 5 with only 4 positions would throw, so in that case no indicator
        // is drawn.
        if (pagerState.currentPage < tabPositions.size) {
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                height = 3.dp,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
