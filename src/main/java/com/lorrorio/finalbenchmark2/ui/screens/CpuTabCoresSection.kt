/*
 * Shows the CPU core list with a fade-and-slide entrance once a shared visibility flag turns true.
 * The class holds the column scope, the flag, the three core groups and the device info. Its
 * invoke extension on LazyItemScope re-enters the stored ColumnScope, which selects the
 * ColumnScope overload of AnimatedVisibility, and then passes all the data to CpuTabCoreList.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

internal class CpuTabCoresSection(
    private val scope: ColumnScope,
    private val visible: MutableState<Boolean>,
    private val bigCores: List<CpuAffinityManager.CpuCore>,
    private val midCores: List<CpuAffinityManager.CpuCore>,
    private val littleCores: List<CpuAffinityManager.CpuCore>,
    private val deviceInfo: DeviceInfo
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        with(scope) {
            // The fade and the slide each last 500 ms after a 250 ms delay. The slide starts half
            // the content height below its final place, so an 80 px list begins 40 px low.
            AnimatedVisibility(
                visible = visible.value,
                enter = fadeIn(
                    animationSpec = tween(durationMillis = 500, delayMillis = 250)
                ) + slideInVertically(
                    initialOffsetY = { fullHeight -> fullHeight / 2 },
                    animationSpec = tween(durationMillis = 500, delayMillis = 250)
                )
            ) {
                // The groups are forwarded in big, mid, little order, and empty lists are passed
                // on unchanged.
                CpuTabCoreList(bigCores, midCores, littleCores, deviceInfo)
            }
        }
    }
}
