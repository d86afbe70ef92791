/*
 * Renders the GPU tab and the label/value rows that GPU cards use. GPU details load in a producer
 * coroutine and drive a three-way choice between spinner, error text and overview card. The
 * frequency state is read once and remembered. The card's expanded flag also lives here, so it
 * survives recomposition of the card.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lorrorio.finalbenchmark2.ui.components.GlassCard
import com.lorrorio.finalbenchmark2.utils.DeviceInfo
import com.lorrorio.finalbenchmark2.utils.GpuFrequencyReader
import com.lorrorio.finalbenchmark2.utils.GpuInfoState
import com.lorrorio.finalbenchmark2.utils.GpuInfoUtils

@Composable
internal fun GpuTab(deviceInfo: DeviceInfo) {
    val context = LocalContext.current
    // With no keys, the producer runs once for as long as the tab stays composed, and
    // GpuInfoStateProducer is invoked inside the producer scope.
    val gpuInfoState = produceState<GpuInfoState>(GpuInfoState.Loading) {
        with(GpuInfoStateProducer(GpuInfoUtils(context))) { invoke() }
    }
    // Read once on first composition and never refreshed afterwards.
    val gpuFrequencyState = remember { GpuFrequencyReader.read() }
    // Remembered here rather than inside the card, so the expanded choice outlasts recomposition
    // of the card's content.
    val expanded = remember { mutableStateOf(false) }
    DeviceTabList {
        item {
            when (val state = gpuInfoState.value) {
                GpuInfoState.Loading -> CircularProgressIndicator()
                is GpuInfoState.Error -> Text("GPU information unavailable: ${state.message}", color = MaterialTheme.colorScheme.error)
                is GpuInfoState.Success -> GlassCard(modifier = Modifier.fillMaxWidth()) {
                    GpuOverviewCardContent(
                        state.gpuInfo.basicInfo, state.gpuInfo, gpuFrequencyState, state.gpuInfo.frequencyInfo, expanded,
                    )
                }
            }
        }
    }
}

@Composable
internal fun InfoRow(label: String, value: String) {
    // The value is measured first at its own width, and the weighted label takes what remains. A
    // long label therefore wraps rather than pushing the value off the row.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.weight(1f))
        Text(value, modifier = Modifier.padding(start = 16.dp))
    }
}

/** For values too long to share a line with the label: the value wraps below it. */
@Composable
internal fun LongInfoRow(label: String, value: String) {
    // Label and value stack vertically here, so the value gets the full width and is never
    // squeezed by the label.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value)
    }
}
