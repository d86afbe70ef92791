package com.lorrorio.finalbenchmark2.cpuBenchmark

/** One test's outcome; isValid tells whether its answer checked out, metricsJson holds the answer. */
data class BenchmarkResult(
    val name: String,
    val executionTimeMs: Double,
    val opsPerSecond: Double,
    val isValid: Boolean,
    val metricsJson: String,
)
