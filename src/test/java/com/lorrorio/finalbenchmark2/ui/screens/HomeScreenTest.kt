/*
 * Checks the Home screen in a Robolectric MainActivity: what it shows at start, the header swipe
 * from the greeting to the stored high score, the live stats read from a faked battery, and the
 * card that mirrors the activity's performance state. Battery values are set up before launch with
 * a sticky ACTION_BATTERY_CHANGED broadcast and the BatteryManager shadow, so they are already in
 * place when the screen reads them. Expected optimisation values come from the activity's own
 * getters, so that test holds whatever the host machine reports.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import com.lorrorio.finalbenchmark2.MainActivity
import com.lorrorio.finalbenchmark2.launchMainActivity
import com.lorrorio.finalbenchmark2.saveRun
import com.lorrorio.finalbenchmark2.waitForText
import com.lorrorio.finalbenchmark2.utils.CpuUtilizationUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnHomeWithTheBody() {
        launchMainActivity()
        compose.onNodeWithText("Start Benchmark").assertIsDisplayed()
        compose.onNodeWithText("Benchmark Tips").assertExists()
        compose.onNodeWithText("FinalBenchmark2").assertExists()
    }

    @Test
    fun aLongSwipeShowsTheHighScoreCardAndAShortOneKeepsTheGreeting() {
        // Stores a run scoring 1234 before launch; the high-score card must show this value.
        saveRun(1234.0)
        launchMainActivity()
        compose.waitForIdle()
        // The swipes are centred on the greeting's own node, so they start inside the header.
        val greeting = compose.onNodeWithText("FinalBenchmark2").fetchSemanticsNode().boundsInRoot.center
        // The swipe threshold is 100 dp; at Robolectric's density 1 that is 100 px.
        fun swipeBy(distance: Float) = compose.onRoot().performTouchInput {
            // Moves leftwards by distance around the greeting's centre. For example, swipeBy(60f)
            // goes from x+30 to x-30.
            swipe(Offset(greeting.x + distance / 2, greeting.y), Offset(greeting.x - distance / 2, greeting.y))
        }
        swipeBy(60f)
        compose.waitForIdle()
        // 60 px stays under the threshold, so the greeting remains. The 200 px swipe below passes
        // it.
        compose.onNodeWithText("FinalBenchmark2").assertExists()
        swipeBy(200f)
        compose.waitForText("Highest Score")
        compose.onNodeWithText("1234").assertExists()
    }

    @Test
    fun liveStatsShowWhatTheBatteryReports() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // BatteryManager reports temperature in tenths of a degree and voltage in millivolts, so
        // 351 and 4000 should read 35.1°C and 4.00 V.
        context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 351)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000),
        )
        // Current is in microamperes, so -500_000 is 500 mA. 4.00 V times 0.5 A gives the 2.0W
        // that POWER must show, with the sign dropped.
        shadowOf(context.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -500_000)
        launchMainActivity()
        compose.waitForText("POWER")
        compose.onNodeWithText("2.0W").assertExists()
        // No CPU thermal zone reads as 0 and shows "--°C".
        val cpuTemp = CpuUtilizationUtils().getCpuTemperature()
        compose.onNodeWithText(if (cpuTemp > 0) "$cpuTemp°C" else "--°C").performScrollTo()
            // Its lower part lies under the bottom bar.
            .performTouchInput { click(Offset(centerX, top + 10f)) }
        // Clicking the CPU temperature card brings up the battery figures checked below.
        compose.waitForText("Battery Temperature")
        compose.onNodeWithText("35.1°C").assertExists()
        compose.onNodeWithText("4.00 V").assertExists()
        compose.onNodeWithText("500 mA").assertExists()
    }

    @Test
    fun theOptimisationsCardShowsTheActivitysStates() {
        val scenario = launchMainActivity()
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        // The activity already holds the screen on right after launch.
        assertEquals(true, activity.isScreenAlwaysOnActive())
        compose.onNodeWithText("Performance Optimizations").assertExists()
        compose.onNodeWithText("Wake Lock").assertExists()
        compose.onNodeWithText("Ready").assertExists()
        compose.onNodeWithText(activity.getOriginalGovernor()).assertExists()
        // The card shows the core counts as big / mid / little, for example "4 / 3 / 1".
        val cores = "${activity.getBigCoreCount()} / ${activity.getMidCoreCount()} / ${activity.getLittleCoreCount()}"
        compose.onNodeWithText(cores).assertExists()
    }
}
