/*
 * Lists the device's sensors with live readings. A SensorViewModel built on the system
 * SensorManager registers its listeners while the tab is composed, and its sensors state feeds a
 * lazy list keyed by each sensor's id.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import android.hardware.SensorManager
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorrorio.finalbenchmark2.ui.components.InfoListCard
import com.lorrorio.finalbenchmark2.ui.viewmodels.SensorUiState
import com.lorrorio.finalbenchmark2.ui.viewmodels.SensorViewModel
import java.util.Locale

@Composable
internal fun SensorsTab(context: Context) {
    val sensorViewModel = viewModel { SensorViewModel(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager) }
    // Registers on entering composition; the result of SensorsTabDisposableEffect is what runs on
    // leaving.
    DisposableEffect(sensorViewModel) {
        sensorViewModel.registerAllListeners()
        SensorsTabDisposableEffect(sensorViewModel)
    }
    val items = sensorViewModel.sensors.value
    DeviceTabList {
        // With no sensors only the message item shows, because the items call then has a count of
        // zero.
        if (items.isEmpty()) item { Text("This device reports no sensors.") }
        items(
            count = items.size,
            key = SensorsTabItemKey({ it.id }, items),
            contentType = SensorsTabItemContentType(SensorsTabDefaultContentType, items),
        ) { index -> SensorsTabItemContent(items)(this, index) }
    }
}

/**
 * Values use US formatting with two decimals, so 9.80665 becomes 9.81; an empty array shows
 * Waiting for data.
 */
@Composable
internal fun SensorCard(sensor: SensorUiState) = InfoListCard(sensor.name, listOf(
    "Type" to sensor.type,
    "Vendor" to sensor.vendor,
    "Maximum Range" to sensor.maximumRange.toString(),
    "Power" to "${sensor.power} mA",
    "Values" to sensor.values.joinToString(", ") { String.format(Locale.US, "%.2f", it) }.ifEmpty { "Waiting for data" },
))
