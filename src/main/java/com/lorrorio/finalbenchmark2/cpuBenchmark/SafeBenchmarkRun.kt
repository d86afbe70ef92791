/*
 * Runs a suspending benchmark block when invoked, logs its ops-per-second with the test name, and
 * hands the result back unchanged.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import android.util.Log

internal class SafeBenchmarkRun(
    private val block: suspend () -> BenchmarkResult,
    private val testName: String,
) {
    suspend operator fun invoke(): BenchmarkResult {
        val result = block()
        Log.d(
            "KotlinBenchmarkManager",
            "✓ $testName completed successfully: ${result.opsPerSecond} ops/sec",
        )
        return result
    }
}
