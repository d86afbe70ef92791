package com.lorrorio.finalbenchmark2.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "benchmark_results")
data class BenchmarkResultEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val type: String,
    @ColumnInfo(name = "total_score") val totalScore: Double,
    val timestamp: Long,
    @ColumnInfo(name = "device_model") val deviceModel: String,
    @ColumnInfo(name = "single_core_score") val singleCoreScore: Double,
    @ColumnInfo(name = "multi_core_score") val multiCoreScore: Double,
    @ColumnInfo(name = "normalized_score") val normalizedScore: Double,
    @ColumnInfo(name = "detailed_results_json") val detailedResultsJson: String,
    @ColumnInfo(name = "performance_metrics_json") val performanceMetricsJson: String
)
