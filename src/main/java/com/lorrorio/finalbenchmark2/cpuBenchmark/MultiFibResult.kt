/*
 * Suspending wrapper that passes params straight to MultiCoreBenchmarks.fibonacciRecursive and
 * returns its result.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiFibResult(params: WorkloadParams): BenchmarkResult =
    MultiCoreBenchmarks.fibonacciRecursive(params)
