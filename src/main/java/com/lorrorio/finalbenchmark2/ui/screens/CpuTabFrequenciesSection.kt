/*
 * Shows a card of per-core CPU frequencies that fades and slides in once the shared visibility
 * flag turns true. Invoke re-enters the stored column scope, animates a GlassCard, and fills it
 * from one of two sources. The first is the live map from core number to a (current, max) pair,
 * read through a State so the card recomposes when a new map arrives. When that map is empty, it
 * uses the static strings in deviceInfo.cpuFrequencies instead.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lorrorio.finalbenchmark2.domain.model.ItemValue
import com.lorrorio.finalbenchmark2.ui.components.GlassCard
import com.lorrorio.finalbenchmark2.ui.components.InformationRow
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

internal class CpuTabFrequenciesSection(
    private val scope: ColumnScope,
    private val visible: MutableState<Boolean>,
    private val deviceInfo: DeviceInfo,
    private val coreFrequencies: State<Map<Int, Pair<Long, Long>>>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        with(scope) {
            // The 350 ms delay starts this card 100 ms after the 250 ms used by
            // CpuTabCoresSection, so it enters after the core list.
            AnimatedVisibility(
                visible = visible.value,
                enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 350)) +
                        slideInVertically(initialOffsetY = { it / 2 }, animationSpec = tween(durationMillis = 500, delayMillis = 350))
            ) {
                GlassCard(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(20.dp)
                    ) {
                        Text(
                            text = "Real-time Frequencies",
                            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.padding(bottom = 16.dp)
                        )

                        // Any live entry switches the whole card to live data, and no static rows
                        // are mixed in.
                        if (coreFrequencies.value.isNotEmpty()) {
                            // The map is read once, so the loop and the isLast size check use the
                            // same snapshot.
                            val freqs = coreFrequencies.value
                            // Rows follow the map's own iteration order and are not sorted here,
                            // unlike the fallback branch.
                            freqs.entries.forEach { (core, freqData) ->
                                val (cur, max) = freqData
                                // Integer division truncates, so 1804800 shows as "1804 MHz". Zero
                                // or a negative reading shows "Offline".
                                val curDisp = if (cur > 0) "${cur/1000} MHz" else "Offline"
                                // A maximum of zero or below shows "N/A", so a core with no data
                                // reads "Offline / N/A".
                                val maxDisp = if (max > 0) "${max/1000} MHz" else "N/A"
                                // The row whose core number equals the entry count minus one is the last one
                                InformationRow(
                                    item = ItemValue.Text("Core $core", "$curDisp / $maxDisp"),
                                    isLast = core == freqs.size - 1
                                )
                            }
                        } else {
                            // No live readings yet: show the static per-core frequency strings
                            val cores = deviceInfo.cpuFrequencies.keys.sorted()
                            // Sorting the keys gives ascending rows, and isLast is decided by
                            // position. For keys {2, 0, 1}, the rows are 0, 1, 2, and the last row
                            // is at index 2.
                            cores.forEachIndexed { index, core ->
                                val freq = deviceInfo.cpuFrequencies[core] ?: ""
                                InformationRow(
                                    item = ItemValue.Text("Core $core", freq),
                                    isLast = index == cores.size - 1
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
