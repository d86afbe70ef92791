/*
 * Tests how CpuAffinityManager sorts cores into clusters, and how it raises and restores the
 * priority of the calling thread.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import android.os.Process
import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager.CpuCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CpuAffinityManagerTest {
    @Test
    fun coresGroupIntoClustersByMaxFrequency() {
        val little = listOf(CpuCore(0, 1_800_000), CpuCore(1, 1_800_000))
        val mid = listOf(CpuCore(4, 2_400_000), CpuCore(5, 2_600_000))
        val big = listOf(CpuCore(7, 3_000_000))
        // Cores 4 and 5 differ in maximum frequency yet land in one mid cluster, so a cluster is
        // not just a set of equal frequencies; the fastest group comes first.
        assertEquals(Triple(big, mid, little), CpuAffinityManager.groupByMaxFrequency(little + mid + big))
        // With only two speeds the mid slot stays empty and neither group is split.
        assertEquals(Triple(big, emptyList<CpuCore>(), little), CpuAffinityManager.groupByMaxFrequency(big + little))
        // A single speed fills the first slot, the one the three-speed case gives to big.
        assertEquals(Triple(little, emptyList<CpuCore>(), emptyList<CpuCore>()), CpuAffinityManager.groupByMaxFrequency(little))
    }

    @Test
    fun maxPerformanceRaisesTheThreadUntilReset() {
        // The priority is read for the current thread id, because the setting applies to the
        // thread that makes the call.
        val before = Process.getThreadPriority(Process.myTid())
        CpuAffinityManager.setMaxPerformance()
        assertTrue(CpuAffinityManager.isMaxPerformanceActive)
        assertEquals(Process.THREAD_PRIORITY_URGENT_DISPLAY, Process.getThreadPriority(Process.myTid()))
        CpuAffinityManager.resetPerformance()
        assertFalse(CpuAffinityManager.isMaxPerformanceActive)
        // Reset must restore the exact priority from before, not a fixed default.
        assertEquals(before, Process.getThreadPriority(Process.myTid()))
    }
}
