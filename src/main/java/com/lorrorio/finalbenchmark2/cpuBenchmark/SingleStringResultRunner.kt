/*
 * Each invocation runs the single-core string sorting benchmark with the stored workload
 * parameters and returns its result directly.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

private class SingleStringResultRunner(private val params: WorkloadParams) {
    suspend operator fun invoke(): BenchmarkResult {
        return SingleCoreBenchmarks.stringSorting(params)
    }
}
