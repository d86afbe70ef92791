/*
 * Shows the CPU utilization graph with an animated entrance that is driven by a shared visibility
 * flag. The entrance is meant for use inside a Column that sits within a lazy list item.
 * AnimatedVisibility is called on the stored ColumnScope, so the enclosing Column's scope must be
 * passed in when the object is built.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.CpuUtilizationUtils

class CpuTabUtilizationItem(
    private val columnScope: ColumnScope,
    private val visible: MutableState<Boolean>,
    private val cpuFreqUtils: CpuUtilizationUtils,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // When visible becomes true, the fade and the slide both wait 550 ms and then run together
        // for 500 ms. The slide starts half the content height below its final place: content 400
        // px tall starts 200 px lower.
        columnScope.AnimatedVisibility(
            visible = visible.value,
            enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 550)) +
                slideInVertically(
                    animationSpec = tween(durationMillis = 500, delayMillis = 550),
                    initialOffsetY = { it / 2 },
                ),
        ) {
            CpuTabUtilizationGraph(cpuFreqUtils)
        }
    }
}
