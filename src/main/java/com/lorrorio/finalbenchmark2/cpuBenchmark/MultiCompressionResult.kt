/*
 * Suspending entry point that forwards the workload parameters unchanged to
 * MultiCoreBenchmarks.compression and returns its result.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiCompressionResult(
    params: WorkloadParams
): BenchmarkResult = MultiCoreBenchmarks.compression(params)
