/*
 * Runs a test's measured phase on the Default dispatcher while the caller polls every 100 ms,
 * publishing overall progress, per-test progress, live detail and CPU temperature into the shared
 * ui state, then returns the measured value.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal suspend fun runMeasure(
    scope: CoroutineScope,
    model: ProductivityBenchmarkViewModel,
    test: ProductivityTest,
    measureSteps: Int,
    index: Int
): Double {
    val measure = scope.async(Dispatchers.Default) {
        model.runTest(test, minDurationMs = 3000)
    }
    repeat(measureSteps) { i ->
        delay(100)
        // Measuring covers the remaining 85% of a test's progress after the 15% warmup
        val step = (i + 1).toFloat() / measureSteps * 0.85f
        // Example: index 1 of 4 tests at the last step gives (1 + 0.15 + 0.85) / 4 = 0.5.
        val overall = (index.toFloat() + 0.15f + step) / PRODUCTIVITY_TESTS.size
        var cur: ProductivityBenchmarkUiState
        var temp: Float
        // Each retry rereads the state, so concurrent updates to other fields are not overwritten.
        do {
            cur = model._uiState.value
            temp = model.mockCpuTemp()
        } while (!model._uiState.compareAndSet(
                cur, cur.copy(
                    progress = overall,
                    currentTestProgress = step + 0.15f,
                    liveDetail = model.liveDetail,
                    cpuTemp = temp
                )
            )
        )
    }
    return measure.await()
}
