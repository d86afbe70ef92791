package com.lorrorio.finalbenchmark2.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorrorio.finalbenchmark2.ui.screens.formatBytesInMB

/** The system's memory state as ActivityManager reports it; sizes in bytes. */
data class SystemInfoSummary(
    val usedRam: Long,
    val memoryUsagePercent: Float,
    val lowMemoryThreshold: Long,
    val isLowMemory: Boolean,
    val appMemoryClassMb: Int,
)

@Composable
fun SummaryCard(summary: SystemInfoSummary, modifier: Modifier = Modifier) {
    InfoListCard(
        title = "System Summary",
        rows = listOf(
            "Used RAM" to formatBytesInMB(summary.usedRam),
            "Memory Usage" to "${summary.memoryUsagePercent.toInt()}%",
            "Low Memory Threshold" to formatBytesInMB(summary.lowMemoryThreshold),
            "Low Memory" to if (summary.isLowMemory) "Yes" else "No",
            "App Memory Limit" to "${summary.appMemoryClassMb} MB",
        ),
        modifier = modifier,
    )
}
