/*
 * Each invocation runs the single-core ray tracing benchmark with the stored workload parameters
 * and returns its result directly.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

private class SingleRayResultRunner(private val params: WorkloadParams) {
    suspend operator fun invoke(): BenchmarkResult {
        return SingleCoreBenchmarks.rayTracing(params)
    }
}
