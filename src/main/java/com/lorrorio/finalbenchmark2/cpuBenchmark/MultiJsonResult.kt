/*
 * Suspending wrapper that passes params straight to MultiCoreBenchmarks.jsonParsing and returns
 * its result.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiJsonResult(params: WorkloadParams): BenchmarkResult =
    MultiCoreBenchmarks.jsonParsing(params)
