/*
 * Covers the Settings screen and the first-start theme choice in a Robolectric MainActivity:
 * picking a theme and its drawn result, the power multiplier's effect on Home, the root switch,
 * the onboarding card and an About link. Native graphics mode lets the background helper draw the
 * decor view into a bitmap and read a real pixel, so a theme is checked both in ThemePreferences
 * and on screen. Each scenario is closed with use, so a second launch within one test starts a
 * fresh activity that reads what the first one saved. Root availability is forced through a
 * private static cache, which is reset after each test.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorrorio.finalbenchmark2.MainActivity
import com.lorrorio.finalbenchmark2.launchMainActivity
import com.lorrorio.finalbenchmark2.ui.theme.DraculaBg
import com.lorrorio.finalbenchmark2.ui.theme.GruvboxLightBg
import com.lorrorio.finalbenchmark2.ui.theme.ThemeMode
import com.lorrorio.finalbenchmark2.utils.RootAccessManager
import com.lorrorio.finalbenchmark2.utils.ThemePreferences
import com.lorrorio.finalbenchmark2.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The application context; its shared preferences are read both by the app and by the
     * assertions.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The Scaffold's background in the top-left corner, where no screen draws. */
    private fun ActivityScenario<MainActivity>.background(): Color {
        // Lets pending composition and layout settle first, so the drawn frame shows the current
        // theme.
        compose.waitForIdle()
        var pixel = 0
        onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            pixel = bitmap.getPixel(1, 1)
        }
        // getPixel returns a packed ARGB int, which Color(Int) takes as is, so it compares
        // directly with the theme colours.
        return Color(pixel)
    }

    /** Whether root runs here depends on the machine (as root, su works), so the tests set RootAccessManager's cache. */
    private fun rootRuns(runs: Boolean) =
        RootAccessManager::class.java.getDeclaredField("cachedRootState").apply { isAccessible = true }.set(null, runs)

    @After
    fun forgetRoot() = RootAccessManager.reset()

    @Test
    fun firstStartAsksForATheme_nextSavesAndAppliesIt_andTheNextStartGoesHome() {
        // Nothing is saved yet, so this launch shows the theme choice.
        launchMainActivity(firstStart = true).use {
            compose.onNodeWithText("Gruvbox").performClick().assertIsSelected()
            compose.onNodeWithText("Next").performClick()
            compose.waitForText("Start Benchmark")
            // The theme switches 200 ms after the screen has left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // After that delay, both the saved mode and the drawn background are Gruvbox's.
            assertEquals(ThemeMode.GRUVBOX, ThemePreferences(app).getThemeMode())
            assertEquals(GruvboxLightBg, it.background())
        }
        // Same flag again, but a theme is now saved, so the app skips the choice and opens on
        // Home.
        launchMainActivity(firstStart = true).use {
            compose.onNodeWithText("Start Benchmark").assertExists()
            compose.onNodeWithText("Next").assertDoesNotExist()
        }
    }

    @Test
    fun changingTheThemeInSettingsSavesAndAppliesIt() {
        launchMainActivity().use {
            compose.onNodeWithText("Settings").performClick()
            // The theme row shows the current mode, System. Clicking it makes Dracula available to
            // pick.
            compose.onNodeWithText("System").performClick()
            compose.onNodeWithText("Dracula").performClick()
            assertEquals(ThemeMode.DRACULA, ThemePreferences(app).getThemeMode())
            assertEquals(DraculaBg, it.background())
        }
    }

    @Test
    fun theMultiplierScalesHomesPowerReading_andTextThatIsNoNumberKeepsTheLastOne() {
        // 4000 mV and 500_000 µA give 4.00 V × 0.5 A = 2.0W before any multiplier is applied.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_VOLTAGE, 4000))
        shadowOf(app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 500_000)
        launchMainActivity().use {
            compose.waitForText("2.0W")
            compose.onNodeWithText("Settings").performClick()
            // Replacing the whole text gives 1.5. Appending x then makes 1.5x, which is no number,
            // so 1.5 stays in effect.
            compose.onNodeWithText("Multiplier").performScrollTo().performTextReplacement("1.5")
            compose.onNodeWithText("Multiplier").performTextInput("x")
            compose.onNodeWithText("Home").performClick()
            // 2.0W × 1.5 = 3.0W once Home is shown again.
            compose.waitForText("3.0W")
        }
    }

    @Test
    fun theRootSwitchStaysOffWhereRootDoesNotRun_evenWhenSavedOn_andWhereItRunsItSavesTheChoice() {
        val settings = app.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE)
        // The preference is saved as on, yet with root forced unavailable the switch must show off
        // and be disabled.
        settings.edit().putBoolean(KEY_USE_ROOT_ACCESS, true).apply()
        rootRuns(false)
        launchMainActivity().use {
            compose.onNodeWithText("Settings").performClick()
            compose.waitForText("Root access is not available on this device")
            compose.onNode(isToggleable()).assertIsOff().assertIsNotEnabled()
        }
        rootRuns(true)
        launchMainActivity().use {
            compose.onNodeWithText("Settings").performClick()
            compose.waitForText("Root access granted")
            compose.onNode(isToggleable()).assertIsOn().performClick().assertIsOff()
            // The default is true, so false can only come from the click having been saved.
            assertFalse(settings.getBoolean(KEY_USE_ROOT_ACCESS, true))
        }
    }

    @Test
    fun theOnboardingCardOpensTheThemeChoiceOnTheSavedTheme_andNextGoesHome() {
        launchMainActivity().use {
            compose.onNodeWithText("Settings").performClick()
            compose.onNodeWithText("Open Theme Selection").performScrollTo().performClick()
            // Nothing is saved in this test, so System is the preselected choice.
            compose.onNodeWithText("System").assertIsSelected()
            compose.onNodeWithText("Next").performClick()
            compose.waitForText("Start Benchmark")
        }
    }

    @Test
    fun anAboutLinkOpensItsAddress() {
        launchMainActivity().use {
            compose.onNodeWithText("Settings").performClick()
            compose.onNodeWithText("GitHub").performScrollTo().performClick()
            // The link sends an ACTION_VIEW intent whose data is the item's address.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://github.com", intent.dataString)
        }
    }
}
