package com.lorrorio.finalbenchmark2.cpuBenchmark

import android.os.Process
import java.io.File

object CpuAffinityManager {
    data class CpuCore(val id: Int, val maxFreqKhz: Long)

    /** The thread setMaxPerformance raised and the priority it had before, until resetPerformance. */
    private var raised: Pair<Int, Int>? = null

    val isMaxPerformanceActive: Boolean get() = raised != null

    /** Read once from each core's cpufreq/cpuinfo_max_freq; cores without that file are left out. */
    private val clusters by lazy {
        groupByMaxFrequency(
            File("/sys/devices/system/cpu").listFiles().orEmpty()
                .filter { it.name.matches(Regex("cpu\\d+")) }
                .mapNotNull { dir ->
                    File(dir, "cpufreq/cpuinfo_max_freq").takeIf { it.canRead() }?.readText()?.trim()?.toLongOrNull()
                        ?.let { CpuCore(dir.name.removePrefix("cpu").toInt(), it) }
                }
                .sortedBy { it.id },
        )
    }

    val bigCores: List<CpuCore> get() = clusters.first
    val midCores: List<CpuCore> get() = clusters.second
    val littleCores: List<CpuCore> get() = clusters.third

    /**
     * Raises the calling thread to THREAD_PRIORITY_URGENT_DISPLAY; pinning cores or setting the
     * governor would need root, so an app can do no more.
     */
    fun setMaxPerformance() {
        val tid = Process.myTid()
        if (raised == null) raised = tid to Process.getThreadPriority(tid)
        Process.setThreadPriority(tid, Process.THREAD_PRIORITY_URGENT_DISPLAY)
    }

    /** Gives the raised thread its priority back, even when the caller resumed on another thread. */
    fun resetPerformance() {
        raised?.let { (tid, priority) -> Process.setThreadPriority(tid, priority) }
        raised = null
    }

    /**
     * Groups cores by maximum frequency: the fastest are big, the slowest little, any in between
     * mid. Cores that all share one frequency are big.
     */
    internal fun groupByMaxFrequency(cores: List<CpuCore>): Triple<List<CpuCore>, List<CpuCore>, List<CpuCore>> {
        val highest = cores.maxOfOrNull { it.maxFreqKhz }
        val lowest = cores.minOfOrNull { it.maxFreqKhz }
        return Triple(
            cores.filter { it.maxFreqKhz == highest },
            cores.filter { it.maxFreqKhz != highest && it.maxFreqKhz != lowest },
            cores.filter { it.maxFreqKhz == lowest && it.maxFreqKhz != highest },
        )
    }
}
