/*
 * Opens the Rankings screen of a Robolectric MainActivity and checks its listed entries, a
 * category chip filter, and the comparison between a chosen entry and this device's stored run.
 * Scores are planted with saveRun before launch, so "Your Device" joins the list only when a run
 * exists. Each comparison is checked through the signed percentages it shows.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lorrorio.finalbenchmark2.launchMainActivity
import com.lorrorio.finalbenchmark2.saveRun
import com.lorrorio.finalbenchmark2.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tall screen, so that the whole ranking is composed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class RankingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * waitFor names an entry expected in the list, so the test goes on only once the ranking has
     * loaded.
     */
    private fun openRankings(waitFor: String) {
        launchMainActivity()
        compose.onNodeWithText("Rankings").performClick()
        compose.waitForText(waitFor)
    }

    @Test
    fun rankingsListsTheFilesEntriesAndACategoryChipNarrowsThem() {
        openRankings(waitFor = "Snapdragon 8 Gen 3")
        compose.onNodeWithText("Helio G99").assertExists()
        compose.onNodeWithText("Budget").performClick()
        compose.onNodeWithText("Helio G99").assertExists()
        compose.onNodeWithText("Snapdragon 8 Gen 3").assertDoesNotExist()
    }

    @Test
    fun yourDeviceJoinsWithItsBestRunAndAnEntryComparesWithItInSignedPercent() {
        // Against Snapdragon 7 Gen 3, single-core 112 vs 100 is +12%, multi-core 243.2 (shown as
        // 243) vs 256 is about -5%, and total 160 vs 160 is 0%. So 160 appears for both sides.
        saveRun(single = 112.0, multi = 243.2, total = 160.0)
        openRankings(waitFor = "Your Device")
        compose.onNodeWithText("Snapdragon 7 Gen 3").performClick()
        compose.onAllNodesWithText("Your Device").assertCountEquals(3)
        listOf("112", "100", "+12%", "243", "256", "-5%", "0%").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onAllNodesWithText("160").assertCountEquals(2)
    }

    @Test
    fun thisDevicesOwnEntryWithAZeroScoreComparesAtZeroPercent() {
        // Comparing this device's entry with itself gives 0% on all three scores, including the
        // two that are zero.
        saveRun(single = 0.0, multi = 243.2, total = 0.0)
        openRankings(waitFor = "Your Device")
        compose.onNodeWithText("Your Device").performClick()
        compose.onAllNodesWithText("0%").assertCountEquals(3)
    }

    @Test
    fun withoutAStoredRunYourDeviceIsNotListedAndTheComparisonSaysYourDeviceWithNoScore() {
        // With no run saved, each of this device's three scores counts as nothing, so every
        // difference against Tensor G3 is -100%.
        openRankings(waitFor = "Tensor G3")
        compose.onNodeWithText("Your Device").assertDoesNotExist()
        compose.onNodeWithText("Tensor G3").performClick()
        compose.onAllNodesWithText("Your Device").assertCountEquals(3)
        compose.onAllNodesWithText("-100%").assertCountEquals(3)
    }
}
