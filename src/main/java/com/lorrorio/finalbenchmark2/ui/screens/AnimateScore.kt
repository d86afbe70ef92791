/*
 * Suspends until the score animation reaches the summary's final score, easing from whatever value
 * the Animatable currently holds.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/** Animates the score to the final score over 1.5 seconds. */
suspend fun animateScore(
    scoreAnim: Animatable<Float, AnimationVector1D>,
    summary: BenchmarkSummary
) {
    // finalScore becomes Float because the Animatable holds Float values.
    scoreAnim.animateTo(
        targetValue = summary.finalScore.toFloat(),
        animationSpec = tween(durationMillis = 1500, easing = FastOutSlowInEasing)
    )
}
