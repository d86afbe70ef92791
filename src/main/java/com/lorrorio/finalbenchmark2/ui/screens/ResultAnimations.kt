package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/** Fades the result screen in over 0.6 seconds. */
suspend fun animateFade(fadeAnim: Animatable<Float, AnimationVector1D>) {
    fadeAnim.animateTo(1f, animationSpec = tween(durationMillis = 600))
}

/** Sets each bar's target: its score over the larger of the two; both stay 0 when neither scored. */
internal fun summaryAnimationEffect(
    summary: BenchmarkSummary,
    singleProgress: MutableState<Float>,
    multiProgress: MutableState<Float>,
): suspend CoroutineScope.() -> Unit = {
    val max = maxOf(summary.singleCoreScore, summary.multiCoreScore)
    if (max > 0) {
        singleProgress.value = (summary.singleCoreScore / max).toFloat()
        multiProgress.value = (summary.multiCoreScore / max).toFloat()
    }
}

/** Fades and slides its content in, each index 100 ms after the one before. */
@Composable
internal fun AnimatedEntranceContainer(index: Int, content: @Composable () -> Unit) {
    val visible = remember { MutableTransitionState(false).apply { targetState = true } }
    AnimatedVisibility(
        visibleState = visible,
        enter = fadeIn(tween(500, delayMillis = index * 100)) +
            slideInVertically(tween(500, delayMillis = index * 100)) { it / 4 },
    ) { content() }
}

@Composable
internal fun summaryEntranceContent(animatedSingleProgress: Float, animatedMultiProgress: Float) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        shape = RoundedCornerShape(24.dp),
    ) {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Single-Core", style = MaterialTheme.typography.titleSmall)
            LinearProgressIndicator(progress = { animatedSingleProgress }, modifier = Modifier.fillMaxWidth())
            Text("Multi-Core", style = MaterialTheme.typography.titleSmall)
            LinearProgressIndicator(progress = { animatedMultiProgress }, modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
internal fun summaryRatioCardBody(mpRatio: Double) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Multi-Core / Single-Core", style = MaterialTheme.typography.titleSmall)
        Text(
            String.format("%.1fx", mpRatio),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.tertiary,
            fontWeight = FontWeight.Bold,
        )
    }
}
