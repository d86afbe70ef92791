/*
 * Shows a full-width SummaryCard for the current SystemInfoSummary held in a State. The card reads
 * systemInfoSummary.value during composition, which subscribes to it. Replacing the summary
 * therefore recomposes the card with the new value.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.lorrorio.finalbenchmark2.ui.components.SummaryCard
import com.lorrorio.finalbenchmark2.ui.components.SystemInfoSummary

class MemoryTabSummaryContent(
    private val systemInfoSummary: State<SystemInfoSummary>,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
            SummaryCard(
                summary = systemInfoSummary.value,
                modifier = Modifier
                    .fillMaxWidth()
            )
    }
}
