package com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms

import android.util.Log
import com.lorrorio.finalbenchmark2.cpuBenchmark.BenchmarkResult
import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager
import com.lorrorio.finalbenchmark2.cpuBenchmark.WorkloadParams
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.json.JSONObject

internal suspend fun primeGeneration(params: WorkloadParams, isTestRun: Boolean): BenchmarkResult =
    coroutineScope {
        Log.d("MultiCoreBenchmarks", "Starting Multi-Core Prime Generation - Fixed Work Per Core (range: ${params.primeRange}, threads: ${MultiCoreBenchmarks.numThreads})")

        // Force CPU to maximum performance mode before heavy multi-threaded work
        CpuAffinityManager.setMaxPerformance()

        // Fixed Work Per Core: each thread processes the full range
        val workPerCore = params.primeRange
        // Widened to Long so the product cannot overflow Int. For example, a range of 2,000,000
        // across 8 threads gives 16,000,000.
        val totalWork = workPerCore.toLong() * MultiCoreBenchmarks.numThreads

        // Timing starts after setMaxPerformance, so the mode switch is not measured.
        val startTime = System.nanoTime()

        // Launch parallel prime generation work - each job processes the full range
        // Using the high priority dispatcher
        val jobs = (0 until MultiCoreBenchmarks.numThreads).map { threadId ->
            async(MultiCoreBenchmarks.highPriorityDispatcher) {
                Log.d("MultiCoreBenchmarks", "Thread $threadId processing range 1 to $workPerCore")
                BenchmarkHelpers.countFactorsPollardRho(workPerCore)
            }
        }

        // Wait for all jobs to complete and sum the results
        val totalCount = jobs.awaitAll().sum()

        val endTime = System.nanoTime()
        // Calculate times
        val timeNanos = endTime - startTime
        // Kept below the millisecond, for example 1,234,567,890 ns becomes 1234.56789 ms, so a run
        // that ends within one millisecond does not divide by zero.
        val timeMS = timeNanos / 1000000.0

        // Calculate Mops/s from the total work
        // Since each thread processes full range, total operations = NUM_THREADS * N
        val mopsNum = totalWork.toDouble()
        // For example, 1234.56789 ms gives 1.23456789 s.
        val seconds = timeMS / 1000.0
        // For example, 16,000,000 / 2.0 s gives 8,000,000 per second.
        val mopsPerSecondResult = mopsNum / seconds

        // Reset CPU performance mode
        CpuAffinityManager.resetPerformance()

        // Add stabilization pause between workloads (only for full benchmark, not test run)
        if (!isTestRun) {
            // This pause runs after endTime and the reset, so it never counts toward the measured
            // time.
            delay(1500L)
        }

        val detail: JSONObject = JSONObject().apply {
            put("total_primes", totalCount)
            put("range_per_thread", workPerCore)
            put("threads", MultiCoreBenchmarks.numThreads)
            put("total_range", totalWork)
            put("algorithm", "Sieve of Eratosthenes")
            put("complexity", "O(N log log N)")
            put("implementation", "Fixed Work Per Core")
            put("workload_approach", "Each thread processes full range - total work scales with cores")
            put("description", "Fixed Work Per Core: ensures similar execution time and Mops/s as single-core")
        }

        // The run counts as passed only when the summed count from all threads is positive.
        BenchmarkResult("Multi-Core Prime Generation", timeMS, mopsPerSecondResult, totalCount > 0, detail.toString())
    }
