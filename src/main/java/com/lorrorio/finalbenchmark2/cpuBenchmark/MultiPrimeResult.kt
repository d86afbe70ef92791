package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

/**
 * Each wrapper just delegates to MultiCoreBenchmarks/<algo> with the given
 * workload parameters, leaving the algorithm's other options at their defaults.
 */
suspend fun multiPrimeResult(params: WorkloadParams): BenchmarkResult =
    MultiCoreBenchmarks.primeGeneration(params)
