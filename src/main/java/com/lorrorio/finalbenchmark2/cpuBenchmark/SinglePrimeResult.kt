/*
 * Passes the workload parameters unchanged to SingleCoreBenchmarks.primeGeneration and returns its
 * BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

suspend fun singlePrimeResult(params: WorkloadParams): BenchmarkResult = SingleCoreBenchmarks.primeGeneration(params)
