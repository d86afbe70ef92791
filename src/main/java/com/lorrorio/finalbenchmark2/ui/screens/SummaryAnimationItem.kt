/*
 * Shows the summary item whose single-core and multi-core progress values ease toward target
 * values held in two remembered states. Those states are passed to summaryAnimationEffect, and the
 * returned block runs in a LaunchedEffect; animateFloatAsState smooths each target into the values
 * handed to summaryEntranceContent.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.SummaryAnimationItem(summary: BenchmarkSummary) {
    // Both targets start at 0f, so each animation begins from an empty value until the target
    // changes.
    val singleProgress = remember { mutableStateOf(0f) }
    val multiProgress = remember { mutableStateOf(0f) }
    // Keyed on summary, so a new summary builds a new block over the same two states.
    val summaryAnimationEffect = remember(summary) {
        summaryAnimationEffect(summary, singleProgress, multiProgress)
    }

    // Keyed on summary, so the effect runs when the item enters composition and again for each new
    // summary.
    LaunchedEffect(summary, summaryAnimationEffect)

    // Each target change replays a 1500 ms eased transition; single waits 200 ms and multi waits
    // 400 ms, so multi trails by 200 ms.
    val animatedSingleProgress by animateFloatAsState(
        targetValue = singleProgress.value,
        animationSpec = tween(1500, delayMillis = 200, easing = FastOutSlowInEasing),
    )
    val animatedMultiProgress by animateFloatAsState(
        targetValue = multiProgress.value,
        animationSpec = tween(1500, delayMillis = 400, easing = FastOutSlowInEasing),
    )

    // Index 1 goes to AnimatedEntranceContainer, while the ratio item passes 2.
    AnimatedEntranceContainer(1) {
        summaryEntranceContent(
            animatedSingleProgress = animatedSingleProgress,
            animatedMultiProgress = animatedMultiProgress,
        )
    }
}
