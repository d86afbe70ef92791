/*
 * Renders the body of a GPU overview card: a header with a title, a quick maximum-clock line and
 * an expand/collapse toggle, plus a detail list shown only while expanded. The caller owns the
 * expanded MutableState; this composable only reads and flips it, so recomposition follows each
 * tap. Two frequency sources are combined: gpuFrequencyState is consulted first, and frequencyInfo
 * is used only when that state is NotSupported. Vulkan details likewise prefer gpuInfo.vulkanInfo
 * and fall back to basicInfo.vulkanVersion.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrorio.finalbenchmark2.utils.GpuBasicInfo
import com.lorrorio.finalbenchmark2.utils.GpuFrequencyInfo
import com.lorrorio.finalbenchmark2.utils.GpuFrequencyReader
import com.lorrorio.finalbenchmark2.utils.GpuInfo

/**
 * Helper Composable for GPU Overview Card Content
 * Displays basic GPU information and frequency details, expandable through an icon button
 */
@Composable
internal fun GpuOverviewCardContent(
    basicInfo: GpuBasicInfo,
    gpuInfo: GpuInfo,
    gpuFrequencyState: GpuFrequencyReader.GpuFrequencyState,
    frequencyInfo: GpuFrequencyInfo?,
    expanded: MutableState<Boolean>
) {
    // Outer column stacks the header row above the optional detail rows, all left-aligned inside
    // 16dp padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row with expand/collapse indicator
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the title column take all width left over after the toggle button,
            // keeping the button pinned to the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Section Title
                Text(
                    text = "GPU Overview",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                
                // Show max clock under GPU Overview heading for quick reference
                when (gpuFrequencyState) {
                     is GpuFrequencyReader.GpuFrequencyState.Available -> {
                        // Only a non-null maxFrequencyMhz produces the quick line, so an Available
                        // state without a known maximum shows just the title.
                        gpuFrequencyState.data.maxFrequencyMhz?.let { maxFreq ->
                            Text(
                                text = "Max: $maxFreq MHz",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 14.sp
                            )
                        }
                    }
                    // The fallback frequencyInfo is read here only for NotSupported; RequiresRoot
                    // and Error fall into the else branch and show nothing under the title.
                    GpuFrequencyReader.GpuFrequencyState.NotSupported -> {
                        frequencyInfo?.let { info ->
                            info.maxFrequency?.let { maxFreq ->
                                Text(
                                    text = "Max: $maxFreq MHz",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
            
            // Expand/collapse toggle
            IconButton(onClick = { expanded.value = !expanded.value }) {
                // Icon and content description both read expanded.value, so they switch together
                // with the detail section on the same recomposition.
                Icon(
                    imageVector = if (expanded.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = if (expanded.value) "Collapse" else "Expand"
                )
            }
        }
        
        // Expanded content - detailed GPU information
        if (expanded.value) {
            // Sits inside the expanded branch so a collapsed card ends directly after the header
            // with no trailing gap.
            Spacer(modifier = Modifier.height(8.dp))
            
            // Core GPU information
            InfoRow(label = "GPU Name", value = basicInfo.name)
            InfoRow(label = "Vendor", value = basicInfo.vendor)
            InfoRow(label = "Driver Version", value = basicInfo.driverVersion)
            
            // OpenGL ES version
            LongInfoRow(label = "OpenGL ES", value = basicInfo.openGLVersion)
            
            // Vulkan - prefer detailed info if available
            val vulkanSupported = gpuInfo.vulkanInfo?.supported == true
            // True only when vulkanInfo is non-null and reports supported, so this branch never
            // sees a missing vulkanInfo.
            if (vulkanSupported) {
                val apiVersion = gpuInfo.vulkanInfo.apiVersion
                // A supported Vulkan entry without an apiVersion still shows "Supported" instead
                // of an empty value.
                LongInfoRow(label = "Vulkan", value = apiVersion ?: "Supported")
            } else {
                // Reached when vulkanInfo is null or reports unsupported; for example, vulkanInfo
                // null with vulkanVersion "1.1" shows "1.1", and only when both sources lack data
                // does "Not Supported" appear.
                if (basicInfo.vulkanVersion != null) {
                    LongInfoRow(label = "Vulkan", value = basicInfo.vulkanVersion)
                } else {
                    InfoRow(label = "Vulkan", value = "Not Supported")
                }
            }
            
            // GPU Frequency Information based on state
            when (gpuFrequencyState) {
                is GpuFrequencyReader.GpuFrequencyState.Available -> {
                    val freqData = gpuFrequencyState.data
                    // Current frequency is shown for every Available state, while max, min,
                    // governor and utilization rows appear only when their values are non-null.
                    InfoRow(label = "Current Frequency", value = "${freqData.currentFrequencyMhz} MHz")
                    freqData.maxFrequencyMhz?.let { maxFreq ->
                        InfoRow(label = "Max Frequency", value = "$maxFreq MHz")
                    }
                    freqData.minFrequencyMhz?.let { minFreq ->
                        InfoRow(label = "Min Frequency", value = "$minFreq MHz")
                    }
                    freqData.governor?.let { gov ->
                        InfoRow(label = "Governor", value = gov)
                    }
                    // Utilization is shown with a percent sign appended, so 42 becomes "42%".
                    freqData.utilizationPercent?.let { util ->
                        InfoRow(label = "Utilization", value = "$util%")
                    }
                }
                // RequiresRoot, NotSupported and Error each emit exactly the Current and Max rows,
                // giving those states the same two-row shape.
                GpuFrequencyReader.GpuFrequencyState.RequiresRoot -> {
                    InfoRow(label = "Current Frequency", value = "Requires Root Access")
                    InfoRow(label = "Max Frequency", value = "Requires Root Access")
                }
                GpuFrequencyReader.GpuFrequencyState.NotSupported -> {
                    // Each field falls back on its own: currentFrequency null with maxFrequency
                    // 600 gives "N/A - Permission/Access Issue" and "600 MHz".
                    frequencyInfo?.let { freqInfo ->
                        InfoRow(label = "Current Frequency", value = if (freqInfo.currentFrequency != null) "${freqInfo.currentFrequency} MHz" else "N/A - Permission/Access Issue")
                        InfoRow(label = "Max Frequency", value = if (freqInfo.maxFrequency != null) "${freqInfo.maxFrequency} MHz" else "N/A - Permission/Access Issue")
                    } ?: run {
                        // Runs only when frequencyInfo itself is null, which separates "no
                        // fallback data at all" from a fallback object whose fields are missing.
                        InfoRow(label = "Current Frequency", value = "N/A - Not Available")
                        InfoRow(label = "Max Frequency", value = "N/A - Not Available")
                    }
                }
                is GpuFrequencyReader.GpuFrequencyState.Error -> {
                    // The same error message fills both rows so the failure is visible whichever
                    // row the reader looks at.
                    InfoRow(label = "Current Frequency", value = "Error: ${gpuFrequencyState.message}")
                    InfoRow(label = "Max Frequency", value = "Error: ${gpuFrequencyState.message}")
                }
            }
        }
    }
}
