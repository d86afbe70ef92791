/*
 * Runs each single- and multi-core benchmark on tiny inputs and compares the answer stored in its
 * metrics JSON with a value known in advance. It then checks that the parallel merge sort returns
 * a fully sorted list.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms

import com.lorrorio.finalbenchmark2.cpuBenchmark.BenchmarkResult
import com.lorrorio.finalbenchmark2.cpuBenchmark.WorkloadParams
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.PI
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class BenchmarkAlgorithmsTest {
    /**
     * Sizes are small enough to make each answer easy to know: primes up to 100, Fibonacci 20, a
     * 2×2 matrix, an empty hash input, 100 JSON elements and 8 queens.
     */
    private val params = WorkloadParams(
        primeRange = 100, fibonacciN = 20, matrixSize = 2, hashDataSize = 0, hashIterations = 1, stringCount = 1000,
        rayWidth = 1, rayHeight = 1, rayMaxDepth = 4, rayIterations = 3, compressionDataSize = 10_000,
        monteCarloSamples = 1_000_000, jsonElements = 100, nqueensSize = 8,
    )

    /**
     * Fails with the benchmark's name if the benchmark marked itself invalid, then parses its
     * metrics to get the answer.
     */
    private fun answer(result: BenchmarkResult) = JSONObject(result.metricsJson).also { assertTrue(result.name, result.isValid) }

    @Test
    fun eachAlgorithmGivesTheKnownAnswer() = runBlocking {
        MultiCoreBenchmarks.isTestRun = true
        // Prime factors of 2..100 counted with multiplicity (4 = 2·2 counts twice).
        assertEquals(239, answer(SingleCoreBenchmarks.primeGeneration(params)).getLong("total_prime_factors"))
        val multiPrimes = MultiCoreBenchmarks.primeGeneration(params)
        // Each thread covers the whole range, so the total is the single-core count times
        // numThreads.
        assertEquals(239L * MultiCoreBenchmarks.numThreads, answer(multiPrimes).getLong("total_primes"))
        // Timed below the millisecond, so a run that ends within one still scores a finite speed.
        assertTrue("${multiPrimes.executionTimeMs} ms", multiPrimes.executionTimeMs % 1.0 != 0.0)
        // F(20) = 6765.
        assertEquals(6765, answer(MultiCoreBenchmarks.fibonacciRecursive(params)).getLong("fibonacci"))
        // [[1, 2], [3, 4]] times its transpose is [[5, 11], [11, 25]].
        assertEquals(52.0, answer(SingleCoreBenchmarks.matrixMultiplication(params)).getDouble("checksum"), 0.0)
        // SHA-256 of no bytes.
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855", answer(SingleCoreBenchmarks.hashComputing(params)).getString("digest"))
        // The 10,000-byte input only has to shrink; the exact compressed size is left open.
        assertTrue(answer(SingleCoreBenchmarks.compression(params)).getInt("compressed_size") < 10_000)
        // With a million samples the estimate is expected within 0.01 of π.
        assertEquals(PI, answer(MultiCoreBenchmarks.monteCarloPi(params)).getDouble("pi_estimate"), 0.01)
        // Ids 0 to 99 sum to 99 × 100 / 2 = 4950.
        assertEquals(4950, answer(SingleCoreBenchmarks.jsonParsing(params)).getLong("id_sum"))
        // The 8-queens puzzle has 92 solutions.
        assertEquals(92, answer(SingleCoreBenchmarks.nqueens(params)).getLong("solutions"))
        // Perlin noise is 0 at lattice points; one pixel per frame samples only those.
        assertEquals(0.0, answer(MultiCoreBenchmarks.rayTracing(params)).getDouble("noise_sum"), 0.0)
    }

    @Test
    fun parallelMergeSortSortsTheWholeList() = runBlocking {
        // A fixed seed makes the shuffle repeatable, so a failure can be reproduced.
        val list = (0 until 1000).shuffled(Random(1)).toMutableList()
        // The end index is exclusive, so list.size covers every element.
        assertEquals((0 until 1000).toList(), parallelMergeSortMulticore(list, 0, list.size))
    }
}
