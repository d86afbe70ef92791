/*
 * Launches two child coroutines in the receiver scope and returns at once; both are cancelled with
 * that scope.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts the fade and score animations concurrently. */
fun CoroutineScope.launchResultAnimations(
    fadeAnim: Animatable<Float, AnimationVector1D>,
    scoreAnim: Animatable<Float, AnimationVector1D>,
    summary: BenchmarkSummary
) {
    launch { animateFade(fadeAnim) }
    // A separate launch keeps the score from waiting on the fade.
    launch { animateScore(scoreAnim, summary) }
}
