/*
 * Passes the workload parameters unchanged to SingleCoreBenchmarks.hashComputing and returns its
 * BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

suspend fun singleHashResult(params: WorkloadParams): BenchmarkResult = SingleCoreBenchmarks.hashComputing(params)
