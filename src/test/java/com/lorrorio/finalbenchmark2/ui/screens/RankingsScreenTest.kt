package com.lorrorio.finalbenchmark2.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lorrorio.finalbenchmark2.data.database.AppDatabase
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import com.lorrorio.finalbenchmark2.ui.viewmodels.RankingViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A tall screen, so that the whole ranking is composed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class RankingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
    private val repository = HistoryRepository(db.benchmarkDao())

    @After
    fun closeDatabase() {
        db.close()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun saveRun(single: Double, multi: Double, total: Double) = runBlocking {
        repository.saveBenchmarkResult(
            BenchmarkResultEntity(
                type = "CPU", totalScore = total, timestamp = 1, deviceModel = "Robolectric", singleCoreScore = single,
                multiCoreScore = multi, normalizedScore = total, detailedResultsJson = "[]", performanceMetricsJson = "{}"
            ),
            CpuTestDetailEntity(0, 0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0)
        )
    }

    private fun showRankings(viewModel: RankingViewModel? = null) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            if (viewModel == null) RankingsScreen(repository) else RankingsScreen(repository, viewModel = viewModel)
        }
    }

    private fun waitFor(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun rankingsListsTheFilesEntriesAndACategoryChipNarrowsThem() {
        showRankings()
        waitFor("Snapdragon 8 Gen 3")
        compose.onNodeWithText("Budget").performClick()
        compose.onNodeWithText("Helio G99").assertExists()
        compose.onNodeWithText("Snapdragon 8 Gen 3").assertDoesNotExist()
    }

    @Test
    fun yourDeviceJoinsWithItsBestRunAndAnEntryComparesWithItInSignedPercent() {
        saveRun(single = 112.0, multi = 243.2, total = 160.0)
        showRankings()
        waitFor("Your Device")
        compose.onNodeWithText("Snapdragon 7 Gen 3").performClick()
        compose.onAllNodesWithText("Your Device").assertCountEquals(3)
        listOf("112", "100", "+12%", "243", "256", "-5%", "0%").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onAllNodesWithText("160").assertCountEquals(2)
    }

    @Test
    fun aCategoryWithNoEntriesShowsNoneAndNotYourDevice() {
        saveRun(single = 112.0, multi = 114.0, total = 110.0)
        val json = """[{"name": "Tensor G3", "category": "Flagship", "singleCoreScore": 121, "multiCoreScore": 256, "totalScore": 176}]"""
        showRankings(RankingViewModel(repository) { json.byteInputStream() })
        waitFor("Your Device")
        compose.onNodeWithText("Budget").performClick()
        compose.onNodeWithText("Tensor G3").assertDoesNotExist()
        compose.onNodeWithText("Your Device").assertDoesNotExist()
    }

    @Test
    fun withoutAStoredRunYourDeviceIsNotListedAndTheComparisonSaysYourDeviceWithNoScore() {
        showRankings()
        waitFor("Tensor G3")
        compose.onNodeWithText("Your Device").assertDoesNotExist()
        compose.onNodeWithText("Tensor G3").performClick()
        compose.onAllNodesWithText("Your Device").assertCountEquals(3)
        compose.onAllNodesWithText("-100%").assertCountEquals(3)
    }
}
