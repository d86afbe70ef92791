/*
 * Runs each of the ten workloads from BenchmarkHelpers once on the calling thread: every public
 * test builds its Workload and hands it to run, which times a single answer and reports it as a
 * "Single-Core" result with one thread. There is no cooling pause between tests.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms

import com.lorrorio.finalbenchmark2.cpuBenchmark.BenchmarkResult
import com.lorrorio.finalbenchmark2.cpuBenchmark.WorkloadParams

/** The ten tests on the calling thread. */
object SingleCoreBenchmarks {
    suspend fun primeGeneration(params: WorkloadParams) = run(BenchmarkHelpers.primeWorkload(params))

    suspend fun fibonacciRecursive(params: WorkloadParams) = run(BenchmarkHelpers.fibonacciWorkload(params))

    suspend fun matrixMultiplication(params: WorkloadParams) = run(BenchmarkHelpers.matrixWorkload(params))

    suspend fun hashComputing(params: WorkloadParams) = run(BenchmarkHelpers.hashWorkload(params))

    /**
     * The random strings are built before run starts the clock, so only the sort itself is timed.
     */
    suspend fun stringSorting(params: WorkloadParams) = run(BenchmarkHelpers.stringWorkload(BenchmarkHelpers.randomStrings(params.stringCount)))

    suspend fun rayTracing(params: WorkloadParams) = run(BenchmarkHelpers.rayWorkload(params))

    suspend fun compression(params: WorkloadParams) = run(BenchmarkHelpers.compressionWorkload(params))

    suspend fun monteCarloPi(params: WorkloadParams) = run(BenchmarkHelpers.monteCarloWorkload(params))

    suspend fun jsonParsing(params: WorkloadParams) = run(BenchmarkHelpers.jsonWorkload(params))

    suspend fun nqueens(params: WorkloadParams) = run(BenchmarkHelpers.nqueensWorkload(params))

    private fun <T> run(workload: Workload<T>): BenchmarkResult {
        // Thread id 0 gives Monte Carlo the same seed as the first multi-core thread, so both draw
        // the same points.
        val (answer, timeMs) = timed { workload.run(0) }
        return workload.result("Single-Core", 1, timeMs, listOf(answer))
    }
}
