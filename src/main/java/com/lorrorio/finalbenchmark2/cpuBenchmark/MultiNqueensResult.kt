/*
 * Suspending wrapper that passes params straight to MultiCoreBenchmarks.nqueens and returns its
 * result.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiNqueensResult(params: WorkloadParams): BenchmarkResult =
    MultiCoreBenchmarks.nqueens(params)
