/*
 * Passes the workload parameters unchanged to SingleCoreBenchmarks.matrixMultiplication and
 * returns its BenchmarkResult, suspending while it runs.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks

suspend fun singleMatrixResult(params: WorkloadParams): BenchmarkResult = SingleCoreBenchmarks.matrixMultiplication(params)
