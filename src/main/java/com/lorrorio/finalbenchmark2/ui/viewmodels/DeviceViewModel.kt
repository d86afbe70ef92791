/*
 * Keeps the Device screen's state for the life of the ViewModel: device facts read once on
 * creation, and a loop in viewModelScope that polls ActivityManager each second. Each poll
 * refreshes a 30-second window of used-RAM percentages and a memory summary. The loop ends when
 * viewModelScope is cancelled as the ViewModel is cleared.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorrorio.finalbenchmark2.ui.components.MemoryDataPoint
import com.lorrorio.finalbenchmark2.ui.components.SystemInfoSummary
import com.lorrorio.finalbenchmark2.utils.DeviceInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The Device screen's data: the device's facts, and its memory use sampled each second. */
class DeviceViewModel(application: Application) : AndroidViewModel(application) {
    private val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    val deviceInfo: State<DeviceInfo> = mutableStateOf(DeviceInfo.read(application))

    private val _memoryHistory = mutableStateOf(emptyList<MemoryDataPoint>())
    /** Used RAM in percent, one point a second over the last 30 s. */
    val memoryHistory: State<List<MemoryDataPoint>> = _memoryHistory

    private val _systemInfoSummary = mutableStateOf<SystemInfoSummary?>(null)
    val systemInfoSummary: State<SystemInfoSummary?> = _systemInfoSummary

    init {
        viewModelScope.launch {
            while (true) {
                val memory = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
                val used = memory.totalMem - memory.availMem
                // Guards a zero total; with 8 GB total and 2 GB available, 6 GB are used and the
                // point is 75.
                val percent = if (memory.totalMem > 0) used * 100f / memory.totalMem else 0f
                val now = System.currentTimeMillis()
                // Appends the new point and keeps only those newer than 30 s, which is about 30
                // points at one per second.
                _memoryHistory.value = (_memoryHistory.value + MemoryDataPoint(now, percent)).filter { it.timestamp > now - 30_000 }
                _systemInfoSummary.value =
                    SystemInfoSummary(used, percent, memory.threshold, memory.lowMemory, activityManager.memoryClass)
                delay(1000)
            }
        }
    }
}
