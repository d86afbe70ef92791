/*
 * Renders one single-line tab label. Its color and typography change depending on whether its
 * index equals the pager's current page.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

class TabTitle(
    private val pagerState: PagerState,
    private val index: Int,
    private val title: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = title,
            color =
                if (pagerState.currentPage == index) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
            maxLines = 1,
            style =
                if (pagerState.currentPage == index) {
                    MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold,
                    )
                } else {
                    MaterialTheme.typography.bodyMedium
                },
        )
    }
}
