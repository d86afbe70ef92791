package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.lorrorio.finalbenchmark2.ui.components.SystemInfoSummary

/**
 * Memory tab item showing the system information summary card.
 * Fades and slides in after a 150 ms delay.
 */
@Composable
internal fun MemoryTabSystemInfoItem(
    visible: MutableState<Boolean>,
    systemInfoSummary: State<SystemInfoSummary?>
) {
    // Slide in from half of the content height
    val initialOffsetY = remember { { fullHeight: Int -> fullHeight / 2 } }
    // Fade and slide share one 500 ms tween with a 150 ms delay, so they run in step. A positive
    // offset starts the card below its place: a 400 px card starts 200 px down. Hiding uses
    // AnimatedVisibility's default exit.
    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 150)) +
            slideInVertically(
                animationSpec = tween(durationMillis = 500, delayMillis = 150),
                initialOffsetY = initialOffsetY
            )
    ) {
        // The State itself is passed, so the summary is read inside the card and not here.
        SystemInfoCard(systemInfoSummary = systemInfoSummary)
    }
}
