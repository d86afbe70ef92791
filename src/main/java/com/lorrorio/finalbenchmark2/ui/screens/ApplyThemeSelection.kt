/*
 * Saves the chosen theme, runs the next-step callback, then after a short pause applies the theme
 * live if the activity is MainActivity.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.activity.ComponentActivity
import com.lorrorio.finalbenchmark2.MainActivity
import com.lorrorio.finalbenchmark2.ui.theme.ThemeMode
import com.lorrorio.finalbenchmark2.utils.ThemePreferences
import kotlinx.coroutines.delay

internal suspend fun applyThemeSelection(
    themePreferences: ThemePreferences,
    selectedTheme: ThemeMode,
    onNextClicked: () -> Unit,
    activity: ComponentActivity
) {
    themePreferences.setThemeMode(selectedTheme)
    onNextClicked()
    // The live theme update waits 200 ms, so it lands after onNextClicked has run.
    delay(200L)
    if (activity is MainActivity) {
        activity.updateTheme(selectedTheme)
    }
}
