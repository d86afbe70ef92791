/*
 * Shows a card of CPU details that fades and slides into view inside a column. The constructor
 * takes the column scope, a shared visibility flag, device info and the big, mid and little core
 * lists. invoke reads these each time it composes and builds the card from them. Changing
 * visible.value outside this class starts or reverses the reveal animation.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager
import com.lorrorio.finalbenchmark2.domain.model.ItemValue
import com.lorrorio.finalbenchmark2.ui.components.GlassCard
import com.lorrorio.finalbenchmark2.ui.components.InformationRow
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

/**
 * Holds only references to its inputs; because visible is a MutableState read during composition,
 * writing to it recomposes invoke.
 */
class CpuDetailsItem(
    private val columnScope: ColumnScope,
    private val visible: MutableState<Boolean>,
    private val deviceInfo: DeviceInfo,
    private val bigCores: List<CpuAffinityManager.CpuCore>,
    private val midCores: List<CpuAffinityManager.CpuCore>,
    private val littleCores: List<CpuAffinityManager.CpuCore>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The fade and the slide both use a 500 ms tween with a 250 ms delay, so they start and
        // end together. initialOffsetY of it / 2 starts the card half its own height below its
        // resting place, e.g. 100 px down for a 200 px card.
        columnScope.AnimatedVisibility(visible = visible.value, enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 250), initialAlpha = 0.0f) + slideInVertically(animationSpec = tween(durationMillis = 500, delayMillis = 250), initialOffsetY = { it / 2 })) {
            GlassCard(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp)) {
                Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(text = "CPU Details", style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold), color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(bottom = 16.dp))
                    InformationRow(ItemValue.Text("Architecture", deviceInfo.cpuArchitecture), false)
                    InformationRow(ItemValue.Text("Total Cores", deviceInfo.totalCores.toString()), false)
                    // Each cluster row appears only when its list is non-empty, so a device with
                    // no mid cluster simply has no Mid Cores row.
                    if (bigCores.isNotEmpty()) {
                        // Shows the highest maxFreqKhz in the cluster, divided by 1000 with
                        // integer division, e.g. 2841600 kHz becomes 2841MHz. The 0L fallback
                        // cannot be reached here because the list is checked as non-empty first.
                        InformationRow(ItemValue.Text("BIG Cores", "${bigCores.size} cores (${(bigCores.maxByOrNull { it.maxFreqKhz }?.maxFreqKhz ?: 0L) / 1000}MHz)"), false)
                    }
                    if (midCores.isNotEmpty()) {
                        InformationRow(ItemValue.Text("Mid Cores", "${midCores.size} cores (${(midCores.maxByOrNull { it.maxFreqKhz }?.maxFreqKhz ?: 0L) / 1000}MHz)"), false)
                    }
                    if (littleCores.isNotEmpty()) {
                        // Only this row passes true as the last argument; when littleCores is
                        // empty, no row passes true.
                        InformationRow(ItemValue.Text("LITTLE Cores", "${littleCores.size} cores (${(littleCores.maxByOrNull { it.maxFreqKhz }?.maxFreqKhz ?: 0L) / 1000}MHz)"), true)
                    }
                }
            }
        }
    }
}
