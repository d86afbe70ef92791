package com.lorrorio.finalbenchmark2.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "cpu_test_details",
    foreignKeys = [
        ForeignKey(
            entity = BenchmarkResultEntity::class,
            parentColumns = ["id"],
            childColumns = ["result_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["result_id"])]
)
data class CpuTestDetailEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "result_id") val resultId: Long,
    @ColumnInfo(name = "prime_number_score") val primeNumberScore: Double,
    @ColumnInfo(name = "fibonacci_score") val fibonacciScore: Double,
    @ColumnInfo(name = "matrix_multiplication_score") val matrixMultiplicationScore: Double,
    @ColumnInfo(name = "hash_computing_score") val hashComputingScore: Double,
    @ColumnInfo(name = "string_sorting_score") val stringSortingScore: Double,
    @ColumnInfo(name = "ray_tracing_score") val rayTracingScore: Double,
    @ColumnInfo(name = "compression_score") val compressionScore: Double,
    @ColumnInfo(name = "monte_carlo_score") val monteCarloScore: Double,
    @ColumnInfo(name = "json_parsing_score") val jsonParsingScore: Double,
    @ColumnInfo(name = "n_queens_score") val nQueensScore: Double
)
