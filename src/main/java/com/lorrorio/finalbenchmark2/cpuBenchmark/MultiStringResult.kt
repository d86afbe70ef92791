/*
 * Passes the workload parameters unchanged to MultiCoreBenchmarks.stringSorting and returns its
 * BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks

suspend fun multiStringResult(params: WorkloadParams): BenchmarkResult = MultiCoreBenchmarks.stringSorting(params)
