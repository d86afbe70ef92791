package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.lorrorio.finalbenchmark2.data.database.AppDatabase
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
    private val repository = HistoryRepository(db.benchmarkDao())

    @After
    fun closeDatabase() {
        db.close()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun save(finalScore: Double, timestamp: Long) = runBlocking {
        repository.saveBenchmarkResult(
            BenchmarkResultEntity(
                type = "CPU", totalScore = finalScore, timestamp = timestamp, deviceModel = "Robolectric",
                singleCoreScore = finalScore / 4, multiCoreScore = finalScore * 2, normalizedScore = 50.0,
                detailedResultsJson = """[{"name":"Single-Core Prime Generation","score":120.5}]""",
                performanceMetricsJson = "",
            ),
            CpuTestDetailEntity(0, 0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0),
        )
    }

    private fun openHistory(): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, "history") {
                composable("history") { HistoryScreen(repository, nav) }
                composable("result/{json}") { ResultScreen(it.arguments!!.getString("json")!!, repository, nav) }
            }
        }
        return activity
    }

    /** Waits for the text, which may come from Room's executor, and returns its node. */
    private fun waitFor(text: String) = compose.onNodeWithText(text).also {
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun historyListsBothRunsAndOpensOne() {
        save(1000.0, 1_000)
        save(2000.0, 2_000)
        openHistory()
        waitFor("Score: 1000")
        waitFor("Score: 2000").performClick()
        waitFor("Single-Core: 500")
    }

    @Test
    fun shareSendsTheResultsText() {
        save(2000.0, 2_000)
        val activity = openHistory()
        waitFor("Score: 2000").performClick()
        compose.onNodeWithContentDescription("Share Results").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals("FinalBenchmark2 CPU result\nFinal score: 2000", text.lines().take(2).joinToString("\n"))
    }

    @Test
    fun deleteAsksFirstAndCancelKeepsTheRun() {
        val id = save(2000.0, 2_000)
        openHistory()
        waitFor("Score: 2000").performClick()
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Cancel").assertDoesNotExist()
        assertNotNull(runBlocking { repository.getResultById(id) })
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Delete").performClick()
        waitFor("No benchmark history yet")
        assertNull(runBlocking { repository.getResultById(id) })
    }

    @Test
    fun eachSortOrdersTheList() {
        save(1500.0, 1_000)
        save(4200.0, 2_000)
        save(800.0, 3_000)
        openHistory()
        waitFor("Score: 800")
        fun shown() = compose.onAllNodes(hasText("Score: ", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text.removePrefix("Score: ") }
        assertEquals(listOf("800", "4200", "1500"), shown())
        val orders = listOf("Oldest First", "Highest Score", "Lowest Score", "Newest First").map { label ->
            compose.onNodeWithContentDescription("Sort").performClick()
            compose.onNodeWithText(label).performClick()
            shown()
        }
        assertEquals(
            listOf(listOf("1500", "4200", "800"), listOf("4200", "1500", "800"), listOf("800", "1500", "4200"), listOf("800", "4200", "1500")),
            orders,
        )
    }

    @Test
    fun ratingAndDateFormat() {
        assertEquals(listOf(0, 0, 3, 5, 5), listOf(0.0, 9.9, 50.0, 90.0, 100.0).map { calculateRating(it) })
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            assertEquals("Jan 02, 1970 03:04", formatDate(((24 + 3) * 60 + 4) * 60_000L))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
