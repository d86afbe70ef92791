/*
 * Passes the workload parameters unchanged to SingleCoreBenchmarks.nqueens and returns its
 * BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

suspend fun singleNqueensResult(params: WorkloadParams): BenchmarkResult = SingleCoreBenchmarks.nqueens(params)
