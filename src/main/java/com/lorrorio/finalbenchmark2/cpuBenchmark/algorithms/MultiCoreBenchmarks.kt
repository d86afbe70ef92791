package com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms

import com.lorrorio.finalbenchmark2.cpuBenchmark.BenchmarkResult
import com.lorrorio.finalbenchmark2.cpuBenchmark.WorkloadParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

/**
 * The ten tests on [numThreads] threads: each thread does the single-core test's whole work
 * (fixed work per core), except string sorting, which sorts one list with all of them.
 */
object MultiCoreBenchmarks {
    val numThreads: Int = Runtime.getRuntime().availableProcessors()

    /** One thread per core at Java's maximum thread priority. */
    val highPriorityDispatcher: CoroutineDispatcher = Executors.newFixedThreadPool(numThreads) { runnable ->
        Thread(runnable, "MultiCoreBenchmarks").apply {
            priority = Thread.MAX_PRIORITY
            isDaemon = true
        }
    }.asCoroutineDispatcher()

    /** Set by KotlinBenchmarkManager for the run in progress: a test run skips the stabilization pauses. */
    internal var isTestRun = false

    suspend fun primeGeneration(params: WorkloadParams): BenchmarkResult = primeGeneration(params, isTestRun)

    suspend fun fibonacciRecursive(params: WorkloadParams) = run(BenchmarkHelpers.fibonacciWorkload(params))

    suspend fun matrixMultiplication(params: WorkloadParams) = run(BenchmarkHelpers.matrixWorkload(params))

    suspend fun hashComputing(params: WorkloadParams) = run(BenchmarkHelpers.hashWorkload(params))

    suspend fun stringSorting(params: WorkloadParams): BenchmarkResult {
        val strings = BenchmarkHelpers.randomStrings(params.stringCount)
        val workload = BenchmarkHelpers.stringWorkload(strings)
        val list = strings.toMutableList()
        val (sorted, timeMs) = timed { withContext(highPriorityDispatcher) { parallelMergeSortMulticore(list, 0, list.size) } }
        return workload.result("Multi-Core", numThreads, timeMs, listOf(sorted)).also { stabilize() }
    }

    suspend fun rayTracing(params: WorkloadParams) = run(
        BenchmarkHelpers.rayWorkload(params) { rayTracingThreadResult(it, params.rayIterations, params.rayWidth, params.rayHeight, params.rayMaxDepth) },
    )

    suspend fun compression(params: WorkloadParams) = run(BenchmarkHelpers.compressionWorkload(params))

    suspend fun monteCarloPi(params: WorkloadParams) = run(BenchmarkHelpers.monteCarloWorkload(params))

    suspend fun jsonParsing(params: WorkloadParams) = run(BenchmarkHelpers.jsonWorkload(params))

    suspend fun nqueens(params: WorkloadParams) = run(BenchmarkHelpers.nqueensWorkload(params))

    /** Sorts list[left, right) in place and returns that range. */
    fun <T> insertionSort(list: MutableList<T>, left: Int, right: Int): List<T> {
        for (i in left + 1 until right) {
            val key = list[i]
            var j = i - 1
            while (j >= left && compareValues(list[j] as Comparable<*>, key as Comparable<*>) > 0) {
                list[j + 1] = list[j]
                j--
            }
            list[j + 1] = key
        }
        return list.subList(left, right)
    }

    /** Merges the sorted ranges list[left, mid) and list[mid, right) in place. */
    fun <T> mergeParallel(list: MutableList<T>, left: Int, mid: Int, right: Int) {
        val merged = ArrayList<T>(right - left)
        var i = left
        var j = mid
        while (i < mid || j < right) {
            val takeLeft = j >= right || (i < mid && compareValues(list[i] as Comparable<*>, list[j] as Comparable<*>) <= 0)
            merged.add(if (takeLeft) list[i++] else list[j++])
        }
        merged.forEachIndexed { k, value -> list[left + k] = value }
    }

    private suspend fun <T> run(workload: Workload<T>): BenchmarkResult {
        val (answers, timeMs) = timed {
            coroutineScope { (0 until numThreads).map { async(highPriorityDispatcher) { workload.run(it) } }.awaitAll() }
        }
        return workload.result("Multi-Core", numThreads, timeMs, answers).also { stabilize() }
    }

    /** Lets the CPU cool between multi-core tests of a full run; the pause is not measured. */
    private suspend fun stabilize() {
        if (!isTestRun) delay(1500L)
    }
}
