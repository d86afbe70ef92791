/*
 * Suspending wrapper that passes params straight to MultiCoreBenchmarks.monteCarloPi and returns
 * its result.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiMonteResult(params: WorkloadParams): BenchmarkResult =
    MultiCoreBenchmarks.monteCarloPi(params)
