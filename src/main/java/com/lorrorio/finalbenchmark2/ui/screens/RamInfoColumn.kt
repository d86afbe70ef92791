/*
 * Renders the RAM card body: a bold primary-coloured title, then InformationRow entries whose
 * values come from DeviceInfo byte counts passed through formatBytesInMB. Total and available RAM
 * rows always appear, the swap rows depend on totalSwap, and each branch marks exactly one row
 * with isLast = true.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrorio.finalbenchmark2.domain.model.ItemValue
import com.lorrorio.finalbenchmark2.ui.components.InformationRow
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

/**
 * RAM Information card content
 */
@Composable
internal fun RamInfoColumn(deviceInfo: DeviceInfo) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "RAM Information",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // Neither RAM row is ever the final entry, because at least one swap row always follows.
        InformationRow(ItemValue.Text("Total RAM", formatBytesInMB(deviceInfo.totalRam)), isLast = false)
        InformationRow(ItemValue.Text("Available RAM", formatBytesInMB(deviceInfo.availableRam)), isLast = false)

        // Any totalSwap of zero or below counts as no swap, so 0 bytes yields a single "Swap: Not
        // available" row instead of the two swap rows.
        if (deviceInfo.totalSwap > 0L) {
            InformationRow(ItemValue.Text("Total Swap", formatBytesInMB(deviceInfo.totalSwap)), isLast = false)
            InformationRow(ItemValue.Text("Used Swap", formatBytesInMB(deviceInfo.usedSwap)), isLast = true)
        } else {
            InformationRow(ItemValue.Text("Swap", "Not available"), isLast = true)
        }
    }
}
