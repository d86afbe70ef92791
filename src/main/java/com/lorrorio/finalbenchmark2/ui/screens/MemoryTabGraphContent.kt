/*
 * Draws the memory usage graph at full width from the current list of MemoryDataPoint values. The
 * graph reads memoryHistory.value during composition, so putting a new list in that State
 * recomposes it. MemoryTabGraphItem invokes it from inside its AnimatedVisibility block.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.lorrorio.finalbenchmark2.ui.components.MemoryDataPoint
import com.lorrorio.finalbenchmark2.ui.components.MemoryUsageGraph

class MemoryTabGraphContent(
    private val memoryHistory: State<List<MemoryDataPoint>>,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
            MemoryUsageGraph(
                dataPoints = memoryHistory.value,
                modifier = Modifier.fillMaxWidth()
            )
    }
}
