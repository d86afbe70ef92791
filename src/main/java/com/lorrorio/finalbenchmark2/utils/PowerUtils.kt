package com.lorrorio.finalbenchmark2.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlin.math.abs

/** Power drawn from the battery, from BatteryManager's current and the battery's voltage. */
object PowerUtils {
    /** power in W, voltage in V, current in mA. */
    data class PowerConsumptionInfo(val power: Float = 0f, val voltage: Float = 0f, val current: Float = 0f)

    fun getPowerConsumptionInfo(context: Context): PowerConsumptionInfo {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val voltage = (battery?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) ?: 0) / 1000f
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // CURRENT_NOW is in microamperes, its sign differs between devices, and Int.MIN_VALUE
        // means the device does not report it.
        val currentUa = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW).takeIf { it != Int.MIN_VALUE } ?: 0
        val currentMa = abs(currentUa) / 1000f
        val power = voltage * currentMa / 1000f * PowerConsumptionPreferences(context).multiplier
        return PowerConsumptionInfo(power, voltage, currentMa)
    }

    /** The battery's temperature in °C, 0 when it reports none. */
    fun getBatteryTemperature(context: Context): Float {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
    }
}
