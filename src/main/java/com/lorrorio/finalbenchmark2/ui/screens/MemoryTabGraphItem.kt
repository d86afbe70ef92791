/*
 * Shows the memory graph with a fade and a slide-in once the shared visibility flag becomes true.
 * Invoking an instance builds the enter transition and passes visible.value to AnimatedVisibility,
 * so a change to the flag recomposes it. Inside the block it creates MemoryTabGraphContent over
 * the same memoryHistory State.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.lorrorio.finalbenchmark2.ui.components.MemoryDataPoint

class MemoryTabGraphItem(
    private val visible: MutableState<Boolean>,
    private val memoryHistory: State<List<MemoryDataPoint>>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The fade starts at once and ends at 500 ms. The slide starts at 50 ms and ends at 550
        // ms, and it starts half the content's height below.
        val transition =
            fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 0)) +
                    slideInVertically(animationSpec = tween(500, delayMillis = 50)) {
                        it / 2
                    }
        AnimatedVisibility(
            visible = visible.value,
            enter = transition
        ) {
            MemoryTabGraphContent(memoryHistory = memoryHistory)(animatedVisibilityScope = this@AnimatedVisibility)
        }
    }
}
