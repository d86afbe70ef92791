package com.lorrorio.finalbenchmark2.ui.viewmodels

/**
 * One stored run as the history screens show it. detailedResults holds the per-test results
 * decoded from the row's detailed_results_json (name, score, opsPerSecond, executionTimeMs,
 * isValid, metrics).
 */
data class HistoryUiModel(
    val id: Long,
    val singleCoreScore: Double,
    val multiCoreScore: Double,
    val finalScore: Double,
    val normalizedScore: Double,
    val timestamp: Long,
    val performanceMetricsJson: String,
    val detailedResults: List<Map<String, Any>>
)
