/*
 * Lays out a titled column of five label and value rows, all read from one DeviceInfo. Each value
 * is turned into text, wrapped in ItemValue.Text and passed to InformationRow. Optional fields
 * show "Not available" when they are null. Only the final row is passed isLast = true.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorrorio.finalbenchmark2.domain.model.ItemValue
import com.lorrorio.finalbenchmark2.ui.components.InformationRow
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

class InfoTabSystemInfoContent(
    private val deviceInfo: DeviceInfo,
) {
    @Composable
    operator fun invoke() {
            Column(modifier = Modifier.padding(20.dp)) {
                Text(
                    text = "System Information",
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style =
                        MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold
                        )
                )
                // Joins the version and the API level, so version 14 with level 34 reads "14 (API
                // 34)".
                val androidVersionText = "${deviceInfo.androidVersion} (API ${deviceInfo.apiLevel})"
                InformationRow(item = ItemValue.Text("Android Version", androidVersionText), isLast = false)
                InformationRow(item = ItemValue.Text("Kernel Version", deviceInfo.kernelVersion), isLast = false)
                InformationRow(
                    item = ItemValue.Text(
                        "Thermal Status",
                        deviceInfo.thermalStatus ?: "Not available"
                    ),
                    isLast = false
                )
                
                // Formats to two decimal places in the default locale, so 36.456 becomes
                // "36.46°C". A null temperature skips the let block and falls through to "Not
                // available".
                val batteryTempText = deviceInfo.batteryTemperature?.let {
                    String.format("%.2f", it) + "°C"
                } ?: "Not available"
                InformationRow(item = ItemValue.Text("Battery Temperature", batteryTempText), isLast = false)
                
                // For a fractional value, toInt drops the fraction instead of rounding, so 87.9
                // shows as "87%". A null capacity gives "Not available".
                val batteryCapacityText = deviceInfo.batteryCapacity?.let { "${it.toInt()}%" }
                    ?: "Not available"
                InformationRow(item = ItemValue.Text("Battery Capacity", batteryCapacityText), isLast = true)
            }
    }
}
