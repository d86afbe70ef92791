/*
 * Builds the Info, CPU, Memory, Screen and OS pages of the Device screen, each as a list of cards
 * inside DeviceTabList. The animated tabs take one flag from rememberEntranceVisibility and pass
 * it, with the outer column's scope, to every card, so all cards enter on the same trigger with
 * their own delays. The CPU tab holds one CpuUtilizationUtils and shares it between the frequency
 * poller and the utilization graph, which keeps its own rolling history. The Screen and OS tabs
 * read platform values when composed and do not poll.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager
import com.lorrorio.finalbenchmark2.ui.components.CpuDataPoint
import com.lorrorio.finalbenchmark2.ui.components.CpuUtilizationGraph
import com.lorrorio.finalbenchmark2.ui.components.InfoListCard
import com.lorrorio.finalbenchmark2.ui.components.SummaryCard
import com.lorrorio.finalbenchmark2.ui.components.SystemInfoSummary
import com.lorrorio.finalbenchmark2.ui.viewmodels.DeviceViewModel
import com.lorrorio.finalbenchmark2.utils.CpuUtilizationUtils
import com.lorrorio.finalbenchmark2.utils.DeviceInfo
import kotlinx.coroutines.delay
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.sqrt

@Composable
internal fun InfoTab(deviceInfo: DeviceInfo, viewModel: DeviceViewModel) {
    val visible = rememberEntranceVisibility()
    DeviceTabList { column ->
        item { InfoTabAnimatedItem(column, visible, deviceInfo)(this) }
    }
}

@Composable
internal fun CpuTab(deviceInfo: DeviceInfo, viewModel: DeviceViewModel) {
    val visible = rememberEntranceVisibility()
    // Remembered so the frequency poller and the graph share one instance. It also keeps the
    // produceState keys equal, so their coroutines do not restart on recomposition.
    val cpuFreqUtils = remember { CpuUtilizationUtils() }
    // Starts empty, which makes CpuTabFrequenciesSection show the static strings until
    // pollCoreFrequencies, given this producer scope, supplies a map. The coroutine is cancelled
    // when the tab leaves composition.
    val coreFrequencies = produceState(emptyMap<Int, Pair<Long, Long>>(), cpuFreqUtils) {
        pollCoreFrequencies(cpuFreqUtils, this)
    }
    // These lists are read from CpuAffinityManager on each recomposition and passed unchanged to
    // both the core list and the details card.
    val big = CpuAffinityManager.bigCores
    val mid = CpuAffinityManager.midCores
    val little = CpuAffinityManager.littleCores
    DeviceTabList { column ->
        item { with(CpuTabCoresSection(column, visible, big, mid, little, deviceInfo)) { invoke() } }
        item { CpuDetailsItem(column, visible, deviceInfo, big, mid, little)(this) }
        item { with(CpuTabFrequenciesSection(column, visible, deviceInfo, coreFrequencies)) { invoke() } }
        item { CpuTabUtilizationItem(column, visible, cpuFreqUtils)(this) }
    }
}

/** The whole CPU's utilization, sampled each second, over the last 30 s. */
@Composable
internal fun CpuTabUtilizationGraph(cpuFreqUtils: CpuUtilizationUtils) {
    val history = produceState(emptyList<CpuDataPoint>(), cpuFreqUtils) {
        while (true) {
            val now = System.currentTimeMillis()
            // Appends a sample, then keeps only samples newer than 30 s: at now = 100000, a point
            // stamped 70000 is dropped. Each pass waits at least 1000 ms, so the list holds at
            // most 30 points.
            value = (value + CpuDataPoint(now, cpuFreqUtils.getUtilization().first)).filter { it.timestamp > now - 30_000 }
            delay(1000)
        }
    }
    CpuUtilizationGraph(dataPoints = history.value)
}

@Composable
internal fun MemoryTab(deviceInfo: DeviceInfo, viewModel: DeviceViewModel) {
    val visible = rememberEntranceVisibility()
    DeviceTabList {
        // This lambda ignores the column scope; the memory items take only the flag and their
        // data.
        item { MemoryTabGraphItem(visible, viewModel.memoryHistory)(this) }
        item { MemoryTabRamInfoItem(visible, deviceInfo) }
        item { MemoryTabSystemInfoItem(visible, viewModel.systemInfoSummary) }
    }
}

/** The summary card once the first sample is in. */
@Composable
internal fun SystemInfoCard(systemInfoSummary: State<SystemInfoSummary?>) {
    // Composes nothing while the summary is null.
    systemInfoSummary.value?.let { SummaryCard(summary = it, modifier = Modifier.fillMaxWidth()) }
}

/** Whole mebibytes: 1 610 612 736 bytes read "1536 MB". */
internal fun formatBytesInMB(bytes: Long): String = "${bytes / (1024 * 1024)} MB"

@Composable
internal fun ScreenTab(context: Context) {
    val metrics = context.resources.displayMetrics
    val display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
    val widthInches = metrics.widthPixels / metrics.xdpi
    // Each axis uses its own dpi. 1080 x 2400 px at 400 dpi gives 2.7 and 6.0 in, so the diagonal
    // reads "6.6 in", and Locale.US keeps the decimal point.
    val heightInches = metrics.heightPixels / metrics.ydpi
    DeviceTabList {
        item {
            InfoListCard(
                "Display",
                listOf(
                    "Resolution" to "${metrics.widthPixels} x ${metrics.heightPixels}",
                    "Density" to "${metrics.densityDpi} dpi",
                    "Refresh Rate" to "${display.refreshRate.roundToInt()} Hz",
                    "Screen Size" to String.format(Locale.US, "%.1f in", sqrt(widthInches * widthInches + heightInches * heightInches)),
                ),
            )
        }
    }
}

@Composable
internal fun OsTab(deviceInfo: DeviceInfo) {
    DeviceTabList {
        item {
            InfoListCard(
                "Operating System",
                listOf(
                    "Android Version" to deviceInfo.androidVersion,
                    "API Level" to deviceInfo.apiLevel.toString(),
                    "Security Patch" to Build.VERSION.SECURITY_PATCH,
                    "Build ID" to Build.ID,
                    "Kernel" to deviceInfo.kernelVersion,
                    "Manufacturer" to Build.MANUFACTURER,
                    "Model" to Build.MODEL,
                    "Bootloader" to Build.BOOTLOADER,
                ),
            )
        }
    }
}
