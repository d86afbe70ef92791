/*
 * Persists the theme choice by its enum name in a private SharedPreferences file and reads it
 * back.
 */
package com.lorrorio.finalbenchmark2.utils

import android.content.Context
import com.lorrorio.finalbenchmark2.ui.theme.ThemeMode

/** Keeps the chosen theme; null until the user has chosen one. */
class ThemePreferences(context: Context) {
    private val prefs = context.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE)

    /**
     * A stored name that matches no ThemeMode entry reads back as null, just like no choice at
     * all.
     */
    fun getThemeMode(): ThemeMode? =
        prefs.getString(KEY_THEME_MODE, null)?.let { name -> ThemeMode.entries.firstOrNull { it.name == name } }

    fun setThemeMode(mode: ThemeMode) {
        prefs.edit().putString(KEY_THEME_MODE, mode.name).apply()
    }

    private companion object {
        const val KEY_THEME_MODE = "theme_mode"
    }
}
