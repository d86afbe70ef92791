/*
 * Starts a test's warmup on the Default dispatcher and, every 100 ms, moves per-test progress
 * through its first 15% with live detail and CPU temperature, retrying compareAndSet on the shared
 * ui state.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal suspend fun runWarmup(
    scope: CoroutineScope, model: ProductivityBenchmarkViewModel, test: ProductivityTest
) {
    val warmup = scope.async(Dispatchers.Default) {
        model.runTest(test, minDurationMs = 2000, isWarmup = true)
    }
    // Twenty 100 ms steps; the last gives 20/20 × 0.15 = 0.15, where runMeasure's progress starts.
    val steps = 20
    repeat(steps) { i ->
        delay(100)
        // Only report warmup progress while the warmup job has not completed yet
        if (!warmup.isCompleted) {
            var cur: ProductivityBenchmarkUiState
            var temp: Float
            do {
                cur = model._uiState.value
                temp = model.mockCpuTemp()
            } while (!model._uiState.compareAndSet(
                    cur, cur.copy(
                        currentTestProgress = ((i + 1).toFloat() / steps) * 0.15f,
                        liveDetail = model.liveDetail,
                        cpuTemp = temp
                    )
                )
            )
        }
    }
    // await rethrows any warmup failure; a result of zero or less only logs a warning.
    if (warmup.await() <= 0) {
        Log.w("ProdBench", "Warmup for $test produced 0 ops — measure phase will run cold")
    }
}
