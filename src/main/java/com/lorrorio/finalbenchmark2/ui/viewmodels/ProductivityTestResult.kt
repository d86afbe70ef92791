package com.lorrorio.finalbenchmark2.ui.viewmodels

/**
 * durationMs is 0 unless the caller supplies a measured duration.
 */
data class ProductivityTestResult(
    val test: ProductivityTest,
    val displayName: String,
    /** Absolute performance value. */
    val value: Double,
    /** Unit label for the value. */
    val unit: String,
    /** Normalized score. */
    val score: Int,
    /** Measurement duration in milliseconds. */
    val durationMs: Long = 0L
)
