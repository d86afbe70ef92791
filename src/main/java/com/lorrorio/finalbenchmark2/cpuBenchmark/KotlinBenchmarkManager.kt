package com.lorrorio.finalbenchmark2.cpuBenchmark

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.MultiCoreBenchmarks
import com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms.SingleCoreBenchmarks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.exp
import kotlin.math.ln

data class BenchmarkRunResult(
    val testScores: Map<String, Double>,
    val singleCoreScore: Double,
    val multiCoreScore: Double,
    val finalScore: Double,
    val normalizedScore: Double,
    val detailedResultsJson: String,
    /**
     * One score per algorithm in the order of cpu_test_details' columns (prime number, fibonacci,
     * matrix multiplication, hash computing, string sorting, ray tracing, compression, monte
     * carlo, json parsing, n queens): the geometric mean of its single- and multi-core scores.
     */
    val algorithmScores: List<Double>,
)

/** The ten algorithms in cpu_test_details' column order; each runs as "Single-Core …" and "Multi-Core …". */
private val ALGORITHMS = listOf(
    "Prime Generation", "Fibonacci Recursive", "Matrix Multiplication", "Hash Computing", "String Sorting",
    "Ray Tracing", "Compression", "Monte Carlo π", "JSON Parsing", "N-Queens",
)

/**
 * Operations per second that score 100, per test (units as each workload counts them): measured
 * on this app's development machine (2 x86-64 cores shared with other builds, OpenJDK 17 under
 * Robolectric) with the "Medium" preset, in the second run of one JVM, rounded.
 */
internal val REFERENCE_OPS_PER_SECOND: Map<String, Double> = mapOf(
    "Single-Core Prime Generation" to 820_000.0,
    "Single-Core Fibonacci Recursive" to 5.0e8,
    "Single-Core Matrix Multiplication" to 7.8e9,
    "Single-Core Hash Computing" to 9.8e8,
    "Single-Core String Sorting" to 290_000.0,
    "Single-Core Ray Tracing" to 9.1e6,
    "Single-Core Compression" to 2.6e7,
    "Single-Core Monte Carlo π" to 1.1e8,
    "Single-Core JSON Parsing" to 290_000.0,
    "Single-Core N-Queens" to 1_550_000.0,
    "Multi-Core Prime Generation" to 1_000_000.0,
    "Multi-Core Fibonacci Recursive" to 4.9e8,
    "Multi-Core Matrix Multiplication" to 8.6e9,
    "Multi-Core Hash Computing" to 1.2e9,
    "Multi-Core String Sorting" to 265_000.0,
    "Multi-Core Ray Tracing" to 7.9e6,
    "Multi-Core Compression" to 2.1e7,
    "Multi-Core Monte Carlo π" to 7.1e7,
    "Multi-Core JSON Parsing" to 220_000.0,
    "Multi-Core N-Queens" to 670_000.0,
)

/** A test's score: its speed over the reference, times 100, floored at 0. */
internal fun testScore(result: BenchmarkResult): Double =
    (result.opsPerSecond / REFERENCE_OPS_PER_SECOND.getValue(result.name) * 100).coerceAtLeast(0.0)

/** Geometric mean of scores; each ratio to 100 is floored at 1e-9 so that a zero cannot zero the mean. */
internal fun geometricMean(scores: List<Double>): Double =
    exp(scores.sumOf { ln((it / 100).coerceAtLeast(1e-9)) } / scores.size) * 100

class KotlinBenchmarkManager {
    /**
     * Runs the ten single-core tests, then the ten multi-core ones, off the main thread, telling
     * [onProgress] before each test which one starts and how many are done. A test that throws
     * ends the run with its exception. Single-core ray tracing and string sorting have runner
     * classes private to their files, so SingleCoreBenchmarks runs them directly.
     */
    suspend fun runBenchmarks(
        params: WorkloadParams,
        isTestRun: Boolean = false,
        onProgress: (testName: String, completed: Int, total: Int) -> Unit = { _, _, _ -> },
    ): BenchmarkRunResult = withContext(Dispatchers.Default) {
        MultiCoreBenchmarks.isTestRun = isTestRun
        val tests = listOf(
            ::singlePrimeResult, ::singleFibResult, ::singleMatrixResult, ::singleHashResult, SingleCoreBenchmarks::stringSorting,
            SingleCoreBenchmarks::rayTracing, ::singleCompressionResult, ::singleMonteResult, ::singleJsonResult, ::singleNqueensResult,
        ).zip(ALGORITHMS.map { "Single-Core $it" }) + listOf(
            ::multiPrimeResult, ::multiFibResult, ::multiMatrixResult, ::multiHashResult, ::multiStringResult,
            ::multiRayResult, ::multiCompressionResult, ::multiMonteResult, ::multiJsonResult, ::multiNqueensResult,
        ).zip(ALGORITHMS.map { "Multi-Core $it" })
        val results = tests.mapIndexed { index, (test, name) ->
            onProgress(name, index, tests.size)
            SafeBenchmarkRun({ test(params) }, name)()
        }
        val single = results.take(ALGORITHMS.size)
        val multi = results.drop(ALGORITHMS.size)
        val singleScores = single.map(::testScore)
        val multiScores = multi.map(::testScore)
        val singleCoreScore = geometricMean(singleScores)
        val multiCoreScore = geometricMean(multiScores)
        // The geometric mean of all 20 test scores.
        val finalScore = geometricMean(listOf(singleCoreScore, multiCoreScore))
        val testScores = results.zip(singleScores + multiScores) { result, score -> result.name to score }.toMap()
        BenchmarkRunResult(
            testScores,
            singleCoreScore,
            multiCoreScore,
            finalScore,
            // 100 · final / (final + 100), for calculateRating to map 0–100 onto 0–5 stars: the
            // reference machine (final score 100) gets 50; faster devices near 100 but never pass it.
            100 * finalScore / (finalScore + 100),
            Gson().toJson(
                results.map {
                    mapOf(
                        "name" to it.name, "score" to testScores[it.name], "opsPerSecond" to it.opsPerSecond,
                        "executionTimeMs" to it.executionTimeMs, "isValid" to it.isValid, "metrics" to JsonParser.parseString(it.metricsJson),
                    )
                },
            ),
            singleScores.zip(multiScores) { singleScore, multiScore -> geometricMean(listOf(singleScore, multiScore)) },
        )
    }
}
