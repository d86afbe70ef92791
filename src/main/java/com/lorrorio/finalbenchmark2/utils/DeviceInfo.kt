package com.lorrorio.finalbenchmark2.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager
import java.io.File

/** The device facts of the Device screen's Info, CPU, Memory and OS tabs; sizes in bytes. */
data class DeviceInfo(
    val androidVersion: String,
    val apiLevel: Int,
    val kernelVersion: String,
    val thermalStatus: String?,
    val batteryTemperature: Float?,
    val batteryCapacity: Float?,
    val cpuArchitecture: String,
    val totalCores: Int,
    val clusterTopology: String,
    val cpuFrequencies: Map<Int, String>,
    val totalRam: Long,
    val availableRam: Long,
    val totalSwap: Long,
    val usedSwap: Long,
) {
    companion object {
        private val thermalStatusNames = listOf("None", "Light", "Moderate", "Severe", "Critical", "Emergency", "Shutdown")

        fun read(context: Context): DeviceInfo {
            val memory = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
            val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
            // /proc/meminfo lines read "SwapTotal:  2097148 kB".
            val meminfo = runCatching { File("/proc/meminfo").readLines() }.getOrDefault(emptyList()).associate {
                it.substringBefore(':') to (it.substringAfter(':').trim().substringBefore(' ').toLongOrNull() ?: 0L) * 1024
            }
            val swap = meminfo["SwapTotal"] ?: 0L
            val clusters = listOf(
                "BIG" to CpuAffinityManager.bigCores,
                "Mid" to CpuAffinityManager.midCores,
                "LITTLE" to CpuAffinityManager.littleCores,
            ).filter { it.second.isNotEmpty() }
            return DeviceInfo(
                androidVersion = Build.VERSION.RELEASE,
                apiLevel = Build.VERSION.SDK_INT,
                // "Linux version 6.1.57-android14 (builder@…) …"
                kernelVersion = runCatching { File("/proc/version").readText().split(" ")[2] }.getOrDefault("Unknown"),
                thermalStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    thermalStatusNames.getOrNull((context.getSystemService(Context.POWER_SERVICE) as PowerManager).currentThermalStatus)
                } else null,
                batteryTemperature = battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)
                    ?.takeIf { it != Int.MIN_VALUE }?.div(10f),
                batteryCapacity = if (level >= 0 && scale > 0) level * 100f / scale else null,
                cpuArchitecture = Build.SUPPORTED_ABIS.firstOrNull() ?: "Unknown",
                totalCores = Runtime.getRuntime().availableProcessors(),
                clusterTopology = clusters.joinToString(" + ") { "${it.second.size} ${it.first}" }.ifEmpty { "Unknown" },
                cpuFrequencies = CpuUtilizationUtils().getAllCoreFrequencies().mapValues { "${it.value.second / 1000} MHz" },
                totalRam = memory.totalMem,
                availableRam = memory.availMem,
                totalSwap = swap,
                usedSwap = swap - (meminfo["SwapFree"] ?: 0L),
            )
        }
    }
}
