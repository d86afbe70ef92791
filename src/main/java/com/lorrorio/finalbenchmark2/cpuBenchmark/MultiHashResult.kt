/*
 * Suspending wrapper that passes params straight to MultiCoreBenchmarks.hashComputing and returns
 * its result.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiHashResult(params: WorkloadParams): BenchmarkResult =
    MultiCoreBenchmarks.hashComputing(params)
