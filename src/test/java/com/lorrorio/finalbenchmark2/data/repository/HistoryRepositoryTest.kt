/*
 * Saves CPU runs through HistoryRepository on a fresh Room database and checks five things. Runs
 * come back in the list and by id, with their scores and parsed test details. Deleting a run
 * removes its cpu_test_details row. The highest score is the largest total. Each HistorySort
 * orders the runs as its name says.
 */
package com.lorrorio.finalbenchmark2.data.repository

import com.lorrorio.finalbenchmark2.data.database.AppDatabase
import com.lorrorio.finalbenchmark2.historyRepository
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity
import com.lorrorio.finalbenchmark2.ui.viewmodels.HistorySort
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HistoryRepositoryTest {
    // Starts from an empty database, whatever the test before left in the singleton.
    private val repository = historyRepository()
    /**
     * This is the same singleton the repository uses, opened here to run raw SQL against
     * cpu_test_details.
     */
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
    /**
     * The last value, 10.0, is the one read back as n_queens_score, so each details row can be
     * told from its run.
     */
    private val details = CpuTestDetailEntity(0, 0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0)

    /**
     * Scores are derived from the total so the assertions can predict them: a total of 2000 gives
     * single 500, multi 4000 and normalized 200.
     */
    private suspend fun save(totalScore: Double, timestamp: Long) = repository.saveBenchmarkResult(
        BenchmarkResultEntity(
            type = "CPU", totalScore = totalScore, timestamp = timestamp, deviceModel = "Robolectric",
            singleCoreScore = totalScore / 4, multiCoreScore = totalScore * 2, normalizedScore = totalScore / 10,
            detailedResultsJson = """[{"name":"Prime Generation","score":120.5,"opsPerSecond":3.2,"executionTimeMs":40.0,"isValid":true,"metrics":"{}"}]""",
            performanceMetricsJson = """{"power":[]}"""
        ),
        details
    )

    /** result_id and n_queens_score of every cpu_test_details row. */
    private fun detailRows(): List<Pair<Long, Double>> =
        db.openHelper.readableDatabase.query("SELECT result_id, n_queens_score FROM cpu_test_details").use {
            // Moves the cursor row by row until moveToNext returns false, pairing the two columns;
            // use closes the cursor afterwards.
            generateSequence { if (it.moveToNext()) it.getLong(0) to it.getDouble(1) else null }.toList()
        }

    @Test
    fun aSavedRunComesBackInTheListAndById() = runBlocking {
        val id = save(2000.0, 1_700_000_000_000)
        // single() fails unless exactly one run is listed, which proves the database started
        // empty.
        val item = repository.getAllResults().first().single()
        // The list and the lookup by id must build equal items.
        assertEquals(item, repository.getResultById(id))
        // finalScore carries the entity's totalScore, 2000.
        assertEquals(
            listOf(id, 500.0, 4000.0, 2000.0, 200.0, 1_700_000_000_000, """{"power":[]}"""),
            listOf(item.id, item.singleCoreScore, item.multiCoreScore, item.finalScore, item.normalizedScore, item.timestamp, item.performanceMetricsJson)
        )
        val test = item.detailedResults.single()
        // The detailed results JSON comes back parsed into maps keyed by the JSON field names.
        assertEquals(listOf("Prime Generation", 120.5, true), listOf(test["name"], test["score"], test["isValid"]))
        // The details row is linked to the new run's id.
        assertEquals(listOf(id to 10.0), detailRows())
    }

    @Test
    fun deletingAResultRemovesItsTestDetails() = runBlocking {
        val kept = save(1000.0, 1)
        val deleted = save(3000.0, 2)
        repository.deleteResult(deleted)
        assertNull(repository.getResultById(deleted))
        // Only the kept run's details row remains, so deleting a run also reaches its child table.
        assertEquals(listOf(kept to 10.0), detailRows())
    }

    @Test
    fun theHighestScoreIsTheLargestTotal() = runBlocking {
        // An empty table gives null, not a zero score.
        assertNull(repository.getHighestScore().first())
        save(1500.0, 1)
        save(4200.0, 2)
        save(800.0, 3)
        // 4200 wins though it was saved neither first nor last.
        assertEquals(4200.0, repository.getHighestScore().first()!!.totalScore, 0.0)
    }

    @Test
    fun eachSortOrdersAsItsNameSays() = runBlocking {
        save(1500.0, 1)
        save(4200.0, 2)
        save(800.0, 3)
        val items = repository.getAllResults().first()
        // The list comes back newest first.
        assertEquals(listOf(3L, 2L, 1L), items.map { it.timestamp })
        // Timestamps 1, 3, 2: an order none of the sorts gives.
        val mixed = listOf(items[2], items[0], items[1])
        // Each sort gets the same mixed list, so no sort can pass by keeping the input order.
        val orders = HistorySort.entries.associateWith { sort -> sort.sort(mixed).map { it.timestamp } }
        // Scores by timestamp are 1: 1500, 2: 4200 and 3: 800, which gives 2, 1, 3 for the highest
        // score first and 3, 1, 2 for the lowest.
        assertEquals(
            mapOf(
                HistorySort.DATE_NEWEST to listOf(3L, 2L, 1L),
                HistorySort.DATE_OLDEST to listOf(1L, 2L, 3L),
                HistorySort.SCORE_HIGHEST to listOf(2L, 1L, 3L),
                HistorySort.SCORE_LOWEST to listOf(3L, 1L, 2L)
            ),
            orders
        )
    }
}
