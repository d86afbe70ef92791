/*
 * Tests the History screen inside a Robolectric MainActivity. Each test stores its runs with
 * saveRun before launching, so the list already holds them, then opens History from the navigation
 * and checks the list, the detail view, sharing, deletion and sorting. The compose rule is created
 * empty because launchMainActivity starts the activity; the rule only finds and clicks nodes in
 * what it shows. runBlocking makes the test thread wait for the repository reads.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lorrorio.finalbenchmark2.historyRepository
import com.lorrorio.finalbenchmark2.launchMainActivity
import com.lorrorio.finalbenchmark2.saveRun
import com.lorrorio.finalbenchmark2.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Returns the ActivityScenario, so a test can reach the activity after clicking the History
     * tab.
     */
    private fun openHistory() = launchMainActivity().also {
        compose.onNodeWithText("History").performClick()
    }

    /**
     * Waits first, so the click does not fail on a node that has not appeared yet.
     */
    private fun open(text: String) {
        compose.waitForText(text)
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun historyListsBothRunsAndOpensOne() {
        saveRun(1000.0, timestamp = 1_000)
        saveRun(2000.0, timestamp = 2_000)
        openHistory()
        // Both stored runs are listed; the older one is checked before the newer one is opened.
        compose.waitForText("Score: 1000")
        open("Score: 2000")
        compose.waitForText("Single-Core: 500")
    }

    @Test
    fun shareSendsTheResultsText() {
        saveRun(2000.0, timestamp = 2_000)
        val scenario = openHistory()
        open("Score: 2000")
        compose.onNodeWithContentDescription("Share Results").performClick()
        scenario.onActivity {
            val chooser = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the real send intent in EXTRA_INTENT. The first three lines of its
            // text are the header, the final score and the single-core score.
            val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertEquals(listOf("FinalBenchmark2 CPU result", "Final score: 2000", "Single-core: 500"), text.lines().take(3))
        }
    }

    @Test
    fun deleteAsksFirstAndCancelKeepsTheRun() {
        val id = saveRun(2000.0, timestamp = 2_000)
        openHistory()
        open("Score: 2000")
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Cancel").performClick()
        // The dialog is gone, and the next assertion shows the stored run is untouched.
        compose.onNodeWithText("Cancel").assertDoesNotExist()
        assertNotNull(runBlocking { historyRepository().getResultById(id) })
        compose.onNodeWithContentDescription("Delete").performClick()
        // Found by text, this is the dialog's confirm button, not the icon, which is matched by
        // content description.
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("No benchmark history yet")
        assertNull(runBlocking { historyRepository().getResultById(id) })
    }

    @Test
    fun theListIsNewestFirstUntilTheSortMenuChoosesAnotherOrder() {
        saveRun(1500.0, timestamp = 1_000)
        saveRun(4200.0, timestamp = 2_000)
        saveRun(800.0, timestamp = 3_000)
        openHistory()
        compose.waitForText("Score: 1500")
        // Matches every node whose text contains "Score: " in the unmerged tree. single() expects
        // one string per node, and the prefix is stripped so only the number is compared.
        fun shown() = compose.onAllNodes(hasText("Score: ", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].single().text.removePrefix("Score: ") }
        // Saved at timestamps 1000, 2000 and 3000 with scores 1500, 4200 and 800, the runs come
        // out newest first as 800, 4200, 1500.
        assertEquals(listOf("800", "4200", "1500"), shown())
        // Each order's rule is HistoryRepositoryTest's; here the menu applies one.
        compose.onNodeWithContentDescription("Sort").performClick()
        compose.onNodeWithText("Highest Score").performClick()
        // Highest Score puts the same three runs in the order 4200, 1500, 800.
        assertEquals(listOf("4200", "1500", "800"), shown())
    }
}
