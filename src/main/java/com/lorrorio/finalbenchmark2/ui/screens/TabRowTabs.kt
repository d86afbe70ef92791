/*
 * Emits one Tab per title. Each tap launches an animated pager scroll on the given scope.
 * Selection and title styling are derived from the pager's current page.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabRowTabs(
    private val tabs: List<String>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        tabs.forEachIndexed { index, title ->
            val tabOnClick =
                remember(coroutineScope, pagerState, index) {
                    {
                        coroutineScope.launch {
                            scrollToPage(pagerState, index)
                        }
                        // The explicit Unit makes the lambda's type () -> Unit, which matches
                        // onClick, instead of returning the Job from launch.
                        Unit
                    }
                }
            Tab(
                selected = pagerState.currentPage == index,
                onClick = tabOnClick,
                text = {
                    TabTitle(
                        pagerState = pagerState,
                        index = index,
                        title = title,
                    ).invoke()
                },
            )
        }
    }
}
