package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.lorrorio.finalbenchmark2.utils.DeviceInfo

/**
 * Memory tab item showing the RAM information card.
 * Fades and slides in after a 250 ms delay.
 */
@Composable
internal fun MemoryTabRamInfoItem(
    visible: MutableState<Boolean>,
    deviceInfo: DeviceInfo
) {
    // Slide in from half of the content height
    val initialOffsetY = remember { { fullHeight: Int -> fullHeight / 2 } }
    // This is the same 500 ms fade and slide as MemoryTabSystemInfoItem, but with a 250 ms delay.
    // It therefore starts 100 ms after that item's 150 ms delay.
    AnimatedVisibility(
        visible = visible.value,
        enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 250)) +
            slideInVertically(
                animationSpec = tween(durationMillis = 500, delayMillis = 250),
                initialOffsetY = initialOffsetY
            )
    ) {
        RamInfoCard(deviceInfo = deviceInfo)
    }
}
