/*
 * Passes the workload parameters unchanged to SingleCoreBenchmarks.compression and returns its
 * BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

suspend fun singleCompressionResult(params: WorkloadParams): BenchmarkResult = SingleCoreBenchmarks.compression(params)
