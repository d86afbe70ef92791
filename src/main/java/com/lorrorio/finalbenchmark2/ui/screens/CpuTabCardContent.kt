/*
 * Renders a card that summarizes the CPU's core clusters and the device's cluster topology. The
 * class keeps three core lists and a DeviceInfo fixed at construction, and calling an instance as
 * a function emits the card. The card has a title, then one row for each non-empty cluster, then a
 * two-column topology row. The CpuTabCoreList extension builds a fresh instance from its arguments
 * and invokes it with its receiver scope.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager
import com.lorrorio.finalbenchmark2.domain.model.ItemValue
import com.lorrorio.finalbenchmark2.ui.components.GlassCard
import com.lorrorio.finalbenchmark2.ui.components.InformationRow
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

/**
 * Each call of CpuTabCoreList creates a new instance, so the card always shows the lists passed in
 * that call.
 */
class CpuTabCardContent(
    private val bigCores: List<CpuAffinityManager.CpuCore>,
    private val midCores: List<CpuAffinityManager.CpuCore>,
    private val littleCores: List<CpuAffinityManager.CpuCore>,
    private val deviceInfo: DeviceInfo
) {
    // Content of the animated core configuration card
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {
            GlassCard(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp)
            ) {
                Column(modifier = Modifier.padding(20.dp)) {
                    Text(
                        "Core Configuration",
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.padding(bottom = 16.dp)
                    )

                    // Show cores with detailed info
                    if (bigCores.isNotEmpty()) {
                        // The isNotEmpty guard means maxOfOrNull never gets an empty list here, so
                        // the 0L fallback is not reached. The row shows the highest maxFreqKhz in
                        // the cluster, not an average.
                        val freq = bigCores.maxOfOrNull { it.maxFreqKhz } ?: 0L
                        // IDs keep the list's order, so cores 6 and 7 give "6, 7".
                        val ids = bigCores.map { it.id }.joinToString(", ")
                        // Dividing the Long by 1000 truncates: 3,000,000 kHz becomes "3000MHz" and
                        // 1,804,800 kHz becomes "1804MHz". Two such cores would read "2 cores
                        // (3000MHz) - IDs: 6, 7".
                        InformationRow(ItemValue.Text("BIG Cores", "${bigCores.size} cores (${freq / 1000}MHz) - IDs: $ids"), false)
                    }
                    // Rows always appear in the order big, mid, little. An empty cluster gets no
                    // row at all, so a two-cluster device shows only two rows.
                    if (midCores.isNotEmpty()) {
                        val freq = midCores.maxOfOrNull { it.maxFreqKhz } ?: 0L
                        val ids = midCores.map { it.id }.joinToString(", ")
                        InformationRow(ItemValue.Text("Mid Cores", "${midCores.size} cores (${freq / 1000}MHz) - IDs: $ids"), false)
                    }
                    if (littleCores.isNotEmpty()) {
                        val freq = littleCores.maxOfOrNull { it.maxFreqKhz } ?: 0L
                        val ids = littleCores.map { it.id }.joinToString(", ")
                        InformationRow(ItemValue.Text("LITTLE Cores", "${littleCores.size} cores (${freq / 1000}MHz) - IDs: $ids"), false)
                    }

                    // Add topology row with proper text wrapping
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                    ) {
                        // Top alignment keeps the label level with the first line of the value
                        // when the topology text wraps onto several lines.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "Topology",
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyLarge,
                                modifier = Modifier.weight(0.4f) // Left column takes 40% of width for label
                            )
                            // The clusterTopology string is shown as given. It stays right-aligned
                            // and wraps inside its 60% share instead of pushing the label aside.
                            Text(
                                text = deviceInfo.clusterTopology,
                                color = MaterialTheme.colorScheme.onBackground,
                                textAlign = TextAlign.End,
                                softWrap = true,
                                style = MaterialTheme.typography.bodyLarge,
                                modifier = Modifier.weight(0.6f).padding(start = 16.dp) // Right column takes 60% with padding
                            )
                        }
                    }
                }
            }
    }
}

/** CpuTabCoresSection's core list is this card. */
@Composable
internal fun AnimatedVisibilityScope.CpuTabCoreList(
    bigCores: List<CpuAffinityManager.CpuCore>,
    midCores: List<CpuAffinityManager.CpuCore>,
    littleCores: List<CpuAffinityManager.CpuCore>,
    deviceInfo: DeviceInfo,
) = CpuTabCardContent(bigCores, midCores, littleCores, deviceInfo)(this)
