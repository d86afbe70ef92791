/*
 * Repeatedly publishes a per-core frequency map into a produceState holder until the calling
 * coroutine is cancelled. A failed read publishes an empty map instead.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.runtime.ProduceStateScope
import com.lorrorio.finalbenchmark2.utils.CpuUtilizationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.pollCoreFrequencies(
    cpuFreqUtils: CpuUtilizationUtils,
    produceStateScope: ProduceStateScope<Map<Int, Pair<Long, Long>>>,
) {
    // Refresh the per-core frequencies every 2 seconds while the scope is active
    while (this.isActive) {
        try {
            val freqData = cpuFreqUtils.getAllCoreFrequencies()
            produceStateScope.value = freqData
        } catch (_: Exception) {
            // An exception blanks the state rather than ending the loop, so the next tick tries
            // the read again.
            produceStateScope.value = emptyMap()
        }
        // The delay is also a cancellation point, so cancellation during the wait ends the loop
        // here.
        delay(2000)
    }
}
