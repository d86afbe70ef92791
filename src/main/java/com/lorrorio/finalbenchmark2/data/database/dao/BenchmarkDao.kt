/*
 * Room DAO for saved results. Inserts go through insertResultWithDetails, reads come by id or as
 * Flows that emit again whenever the table changes, and deletes go by id.
 */
package com.lorrorio.finalbenchmark2.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BenchmarkDao {
    @Insert
    suspend fun insertResult(result: BenchmarkResultEntity): Long

    @Insert
    suspend fun insertCpuTestDetail(details: CpuTestDetailEntity)

    /** Inserts the result and its per-test scores together; returns the result's new id. */
    @Transaction
    suspend fun insertResultWithDetails(result: BenchmarkResultEntity, details: CpuTestDetailEntity): Long {
        // Inside the transaction, a failure in either insert rolls back both.
        val id = insertResult(result)
        // Any resultId the caller set is replaced with the new row's id.
        insertCpuTestDetail(details.copy(resultId = id))
        return id
    }

    @Query("SELECT * FROM benchmark_results ORDER BY timestamp DESC")
    fun getAllResults(): Flow<List<BenchmarkResultEntity>>

    @Query("SELECT * FROM benchmark_results WHERE id = :id")
    suspend fun getResultById(id: Long): BenchmarkResultEntity?

    @Query("DELETE FROM benchmark_results WHERE id = :id")
    suspend fun deleteResult(id: Long)

    /**
     * On an empty table this emits null; among equal top scores the row returned is not specified.
     */
    @Query("SELECT * FROM benchmark_results ORDER BY total_score DESC LIMIT 1")
    fun getHighestScore(): Flow<BenchmarkResultEntity?>
}
