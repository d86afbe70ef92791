/*
 * Passes the workload parameters unchanged to SingleCoreBenchmarks.jsonParsing and returns its
 * BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

suspend fun singleJsonResult(params: WorkloadParams): BenchmarkResult = SingleCoreBenchmarks.jsonParsing(params)
