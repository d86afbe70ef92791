/*
 * Tests the result view in a Robolectric MainActivity in two ways: running the smallest workload
 * end to end from Home, and opening stored runs from History. The live run is checked against what
 * it saved in the history repository, so the expected texts are formatted from saved values rather
 * than fixed. Stored runs are built with saveRun and Gson-serialised ParsedPerformanceData, which
 * feed the graphs and averages the screen lists. The helpers open the stored run and scroll the
 * page's one scrollable container to the text being checked.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.google.gson.Gson
import com.lorrorio.finalbenchmark2.BenchmarkForegroundService
import com.lorrorio.finalbenchmark2.historyRepository
import com.lorrorio.finalbenchmark2.launchMainActivity
import com.lorrorio.finalbenchmark2.saveRun
import com.lorrorio.finalbenchmark2.ui.components.CpuDataPoint
import com.lorrorio.finalbenchmark2.ui.components.PowerDataPoint
import com.lorrorio.finalbenchmark2.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun openStoredResult() {
        launchMainActivity()
        compose.onNodeWithText("History").performClick()
        compose.waitForText("Score: 2000")
        compose.onNodeWithText("Score: 2000").performClick()
    }

    /**
     * onNode(hasScrollAction()) expects exactly one scrollable node. performScrollToNode fails if
     * no node with the text can be found.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))

    @Test
    fun startRunsTheSmallestWorkloadSavesItAndShowsItsResult() {
        val scenario = launchMainActivity()
        // Home preselects the first workload, the smallest.
        compose.onNodeWithText("Start Benchmark").performClick()
        compose.waitForText("Running Light benchmark")
        // The whole workload actually runs inside the test, hence the two-minute wait.
        compose.waitForText("Final Score", timeoutMillis = 120_000)
        // single() asserts that the run stored exactly one result.
        val saved = runBlocking { historyRepository().getAllResults().first() }.single()
        assertEquals(20, saved.detailedResults.size)
        // Each of the twenty tests checked its own output and scored above zero.
        assertEquals(List(20) { true }, saved.detailedResults.map { it["isValid"] == true && (it["score"] as Double) > 0 })
        // The expected texts are the saved scores formatted with no decimals, so 1234.6 would read
        // 1235.
        compose.onNodeWithText(String.format("Single-Core: %.0f", saved.singleCoreScore)).assertExists()
        compose.onNodeWithText(String.format("Multi-Core: %.0f", saved.multiCoreScore)).assertExists()
        compose.waitForText(String.format("%.0f", saved.finalScore))
        // The samples the run took reach its CPU graph.
        scrollTo("CPU Utilization")
        compose.onNodeWithText("No CPU data available").assertDoesNotExist()
        // The run held the benchmark mode: the foreground service started, and stopped with it.
        scenario.onActivity {
            val service = BenchmarkForegroundService::class.java.name
            // The shadow records started and stopped services in order, and the next of each must
            // name the foreground service.
            assertEquals(service, shadowOf(it).nextStartedService.component!!.className)
            assertEquals(service, shadowOf(it).nextStoppedService.component!!.className)
        }
    }

    @Test
    fun aStoredResultShowsItsScoresTestsAndGraphs() {
        // Power samples of 2 W and 4 W average to 3.00 W, and CPU samples of 40% and 80% average
        // to 60%. These are the figures scrolled to below.
        val metrics = ParsedPerformanceData(
            listOf(PowerDataPoint(1_000, 2f), PowerDataPoint(3_000, 4f)),
            listOf(CpuDataPoint(1_000, 40f), CpuDataPoint(3_000, 80f)),
            emptyList(), emptyList(),
        )
        saveRun(
            2000.0, single = 500.0, performanceMetricsJson = Gson().toJson(metrics),
            detailedResultsJson = """[{"name":"Single-Core Prime Generation","score":120.5}]""",
        )
        openStoredResult()
        compose.onNodeWithText("Single-Core: 500").assertExists()
        compose.onNodeWithText("Multi-Core: 4000").assertExists()
        // The counted-up score and the stored run's card.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("2000").fetchSemanticsNodes().size == 2 }
        scrollTo("Single-Core Prime Generation")
        scrollTo("60%")
        scrollTo("3.00 W")
    }

    @Test
    fun noMetricsShowTheEmptyGraphsAndNoSingleCoreScoreARatioOfOne() {
        // With single-core at 0 and no metrics JSON, the ratio falls back to 1.0x and both graphs
        // show their empty text.
        saveRun(2000.0, single = 0.0)
        openStoredResult()
        scrollTo("1.0x")
        scrollTo("No CPU data available")
        scrollTo("No power data available")
    }
}
