/*
 * Passes the workload parameters unchanged to SingleCoreBenchmarks.monteCarloPi and returns its
 * BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

suspend fun singleMonteResult(params: WorkloadParams): BenchmarkResult = SingleCoreBenchmarks.monteCarloPi(params)
