package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.SummaryRatioItem(summary: BenchmarkSummary) {
    // Multi-core to single-core score ratio; 1.0 when there is no single-core score
    val mpRatio = if (summary.singleCoreScore > 0) {
        // For example, a multi-core score of 4000 over a single-core score of 1000 gives 4.0.
        summary.multiCoreScore / summary.singleCoreScore
    } else {
        1.0
    }
    AnimatedEntranceContainer(2) {
        SummaryRatioCard(mpRatio = mpRatio)
    }
}
