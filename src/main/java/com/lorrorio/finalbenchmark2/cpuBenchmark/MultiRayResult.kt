/*
 * Suspending wrapper that passes params straight to MultiCoreBenchmarks.rayTracing and returns its
 * result.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiRayResult(params: WorkloadParams): BenchmarkResult =
    MultiCoreBenchmarks.rayTracing(params)
