package com.lorrorio.finalbenchmark2.ui.screens

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/** The scores a result screen shows, read from the JSON that OpenResultAction writes. */
data class BenchmarkSummary(
    val finalScore: Double,
    val singleCoreScore: Double,
    val multiCoreScore: Double,
    val normalizedScore: Double,
    val timestamp: Long,
    /** The stored run's id. */
    val benchmarkId: Long,
    /** Per test: name, score, opsPerSecond, executionTimeMs, isValid, metrics. */
    val detailedResults: List<Map<String, Any>>,
) {
    companion object {
        fun fromJson(json: JsonObject) = BenchmarkSummary(
            finalScore = json["final_score"].asDouble,
            singleCoreScore = json["single_core_score"].asDouble,
            multiCoreScore = json["multi_core_score"].asDouble,
            normalizedScore = json["normalized_score"].asDouble,
            timestamp = json["timestamp"].asLong,
            benchmarkId = json["benchmark_id"].asLong,
            detailedResults = Gson().fromJson(json["detailed_results"], object : TypeToken<List<Map<String, Any>>>() {}.type),
        )
    }
}
