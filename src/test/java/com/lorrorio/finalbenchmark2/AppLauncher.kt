package com.lorrorio.finalbenchmark2

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorrorio.finalbenchmark2.ui.theme.ThemeMode
import com.lorrorio.finalbenchmark2.utils.ThemePreferences

/** Starts the app; unless firstStart, a theme is saved first so that the onboarding theme choice is skipped. */
fun launchMainActivity(firstStart: Boolean = false): ActivityScenario<MainActivity> {
    if (!firstStart) ThemePreferences(ApplicationProvider.getApplicationContext()).setThemeMode(ThemeMode.SYSTEM)
    return ActivityScenario.launch(MainActivity::class.java)
}
