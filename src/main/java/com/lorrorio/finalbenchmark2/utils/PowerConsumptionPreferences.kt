package com.lorrorio.finalbenchmark2.utils

import android.content.Context

/** The factor that scales the power reading shown on Home (some devices report it off by a factor). */
class PowerConsumptionPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("power_consumption_preferences", Context.MODE_PRIVATE)

    var multiplier: Float
        get() = prefs.getFloat("multiplier", 1f)
        set(value) = prefs.edit().putFloat("multiplier", value).apply()
}
