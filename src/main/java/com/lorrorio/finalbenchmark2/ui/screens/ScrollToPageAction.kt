/*
 * Animates the pager to a page, suspending until the scroll finishes.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage(
    pagerState: PagerState,
    index: Int,
) {
    pagerState.animateScrollToPage(index)
}
