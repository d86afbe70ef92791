package com.lorrorio.finalbenchmark2.utils

import java.io.File

/**
 * Live CPU figures from the kernel: utilization from the deltas of /proc/stat between two calls,
 * frequencies from cpufreq, temperature from the thermal zones.
 */
class CpuUtilizationUtils {
    private var previous: Map<String, Pair<Long, Long>> = emptyMap()

    /** Busy percent of the whole CPU ("cpu" line) and of each core since the previous call. */
    fun getUtilization(): Pair<Float, Map<Int, Float>> {
        val current = readProcStat()
        val percent = current.mapValues { (name, times) ->
            val (busy0, total0) = previous[name] ?: (0L to 0L)
            val total = times.second - total0
            if (total > 0) (times.first - busy0) * 100f / total else 0f
        }
        previous = current
        val cores = percent.filterKeys { it != "cpu" }.mapKeys { it.key.removePrefix("cpu").toInt() }
        return (percent["cpu"] ?: 0f) to cores.toSortedMap()
    }

    /** core → (current, max) frequency in kHz; cores without cpufreq files are left out. */
    fun getAllCoreFrequencies(): Map<Int, Pair<Long, Long>> =
        (0 until Runtime.getRuntime().availableProcessors()).mapNotNull { core ->
            val dir = "/sys/devices/system/cpu/cpu$core/cpufreq"
            val max = readLong("$dir/cpuinfo_max_freq") ?: return@mapNotNull null
            core to ((readLong("$dir/scaling_cur_freq") ?: 0L) to max)
        }.toMap()

    /** The hottest CPU thermal zone in °C, 0 where the kernel exposes none. */
    fun getCpuTemperature(): Float =
        (File("/sys/class/thermal").listFiles { f -> f.name.startsWith("thermal_zone") } ?: emptyArray())
            .filter { runCatching { File(it, "type").readText() }.getOrDefault("").contains("cpu", ignoreCase = true) }
            .mapNotNull { readLong("${it.path}/temp") }
            .maxOrNull()?.let { if (it > 1000) it / 1000f else it.toFloat() } ?: 0f

    private fun readProcStat(): Map<String, Pair<Long, Long>> =
        runCatching { File("/proc/stat").readLines() }.getOrDefault(emptyList())
            .filter { it.startsWith("cpu") }
            .associate { line ->
                val parts = line.split(Regex("\\s+"))
                val times = parts.drop(1).mapNotNull { it.toLongOrNull() }
                // idle and iowait are the 4th and 5th fields.
                val idle = times.getOrElse(3) { 0 } + times.getOrElse(4) { 0 }
                parts[0] to (times.sum() - idle to times.sum())
            }

    private fun readLong(path: String): Long? = runCatching { File(path).readText().trim().toLong() }.getOrNull()
}
