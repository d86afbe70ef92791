package com.lorrorio.finalbenchmark2.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrorio.finalbenchmark2.data.database.dao.BenchmarkDao
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity
import com.lorrorio.finalbenchmark2.ui.viewmodels.HistoryUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HistoryRepository(private val dao: BenchmarkDao) {
    private val detailedResultsType = object : TypeToken<List<Map<String, Any>>>() {}.type

    /** Saves the run and its per-test scores in one transaction; returns the run's id. */
    suspend fun saveBenchmarkResult(result: BenchmarkResultEntity, details: CpuTestDetailEntity): Long =
        dao.insertResultWithDetails(result, details)

    /** Newest first. */
    fun getAllResults(): Flow<List<HistoryUiModel>> =
        dao.getAllResults().map { results -> results.map { it.toUiModel() } }

    suspend fun getResultById(id: Long): HistoryUiModel? = dao.getResultById(id)?.toUiModel()

    suspend fun getResultEntityById(id: Long): BenchmarkResultEntity? = dao.getResultById(id)

    /** The run's cpu_test_details rows go with it (ON DELETE CASCADE). */
    suspend fun deleteResult(id: Long) = dao.deleteResult(id)

    fun getHighestScore(): Flow<BenchmarkResultEntity?> = dao.getHighestScore()

    private fun BenchmarkResultEntity.toUiModel() = HistoryUiModel(
        id = id,
        singleCoreScore = singleCoreScore,
        multiCoreScore = multiCoreScore,
        finalScore = totalScore,
        normalizedScore = normalizedScore,
        timestamp = timestamp,
        performanceMetricsJson = performanceMetricsJson,
        detailedResults = Gson().fromJson(detailedResultsJson, detailedResultsType) ?: emptyList()
    )
}
