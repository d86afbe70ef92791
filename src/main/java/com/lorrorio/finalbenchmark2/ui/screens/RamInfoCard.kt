/*
 * Wraps the RAM details in a full-width GlassCard with 24 dp rounded corners; all rows and their
 * formatting come from RamInfoColumn.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lorrorio.finalbenchmark2.ui.components.GlassCard
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

/**
 * Card displaying RAM information
 */
@Composable
internal fun RamInfoCard(deviceInfo: DeviceInfo) {
    GlassCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp)
    ) {
        // The column applies its own 16 dp inner padding inside the card.
        RamInfoColumn(deviceInfo = deviceInfo)
    }
}
