/*
 * Builds the scrollable tab header for a pager. The selected tab, the indicator and each title's
 * styling all follow pagerState.currentPage. Taps go through TabRowTabs, which launches page
 * scrolls on the given coroutine scope. Pager and tabs stay in sync because they read and drive
 * the same PagerState.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

class DeviceTabRowContent(
    private val pagerState: PagerState,
    private val tabs: List<String>,
    private val coroutineScope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.primary,
            indicator = {
                TabIndicatorContent(pagerState = pagerState).invoke(tabPositions = it)
            },
            divider = {},
            edgePadding = 16.dp,
            tabs = {
                TabRowTabs(
                    tabs = tabs,
                    pagerState = pagerState,
                    coroutineScope = coroutineScope,
                ).invoke()
            },
        )
    }
}
