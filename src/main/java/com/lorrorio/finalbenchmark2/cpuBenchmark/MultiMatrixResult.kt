/*
 * Suspending entry point that hands params directly to MultiCoreBenchmarks.matrixMultiplication
 * and returns its result.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiMatrixResult(params: WorkloadParams): BenchmarkResult =
    MultiCoreBenchmarks.matrixMultiplication(params)
