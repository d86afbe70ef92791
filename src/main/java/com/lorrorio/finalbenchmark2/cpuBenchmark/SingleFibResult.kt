/*
 * Passes the workload parameters unchanged to SingleCoreBenchmarks.fibonacciRecursive and returns
 * its BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

suspend fun singleFibResult(params: WorkloadParams): BenchmarkResult = SingleCoreBenchmarks.fibonacciRecursive(params)
