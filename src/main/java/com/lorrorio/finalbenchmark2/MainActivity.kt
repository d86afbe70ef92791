/*
 * Hosts the Compose UI and sets up the benchmark's performance aids once, in onCreate: sustained
 * performance mode, a partial wake lock that is created but not held, keep-screen-on, display
 * thread priority, a hint session and a saved reading of cpu0's governor. startBenchmarkMode and
 * stopBenchmarkMode belong in pairs around each run. They hold and release the wake lock and start
 * and stop BenchmarkForegroundService. Where root is allowed, they also switch every core's
 * governor to performance and back. The getters at the end report each aid's live state.
 */
package com.lorrorio.finalbenchmark2

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PerformanceHintManager
import android.os.PowerManager
import android.os.Process
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager
import com.lorrorio.finalbenchmark2.data.database.AppDatabase
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import com.lorrorio.finalbenchmark2.ui.screens.KEY_USE_ROOT_ACCESS
import com.lorrorio.finalbenchmark2.ui.screens.MainScreen
import com.lorrorio.finalbenchmark2.ui.screens.SETTINGS_PREFERENCES
import com.lorrorio.finalbenchmark2.ui.theme.FinalBenchmark2Theme
import com.lorrorio.finalbenchmark2.ui.theme.ThemeMode
import com.lorrorio.finalbenchmark2.utils.RootUtils
import com.lorrorio.finalbenchmark2.utils.ThemePreferences
import java.io.File

/**
 * The app's single activity. Besides the Compose content it sets up what lets a benchmark run at
 * full speed, and reports the real state of each part to the Home screen's optimisations card.
 */
class MainActivity : ComponentActivity() {
    /**
     * Compose state, so updateTheme recomposes the content with the new mode without recreating
     * the activity.
     */
    private var themeMode by mutableStateOf(ThemeMode.SYSTEM)
    private var wakeLock: PowerManager.WakeLock? = null
    private var sustainedPerformanceActive = false
    private var performanceHintSession: Any? = null
    private var originalGovernor: String? = null
    private var governorHintApplied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themePreferences = ThemePreferences(this)
        // Falls back to SYSTEM when no mode has been saved.
        themeMode = themePreferences.getThemeMode() ?: ThemeMode.SYSTEM
        setUpPerformanceMode()
        val historyRepository = HistoryRepository(AppDatabase.getDatabase(this).benchmarkDao())
        setContent {
            FinalBenchmark2Theme(themeMode) {
                MainScreen(historyRepository)
            }
        }
    }

    private fun setUpPerformanceMode() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (powerManager.isSustainedPerformanceModeSupported) {
            window.setSustainedPerformanceMode(true)
            sustainedPerformanceActive = true
        }
        // Created here but held only during a run; isWakeLockReady and isWakeLockActive tell those
        // two states apart.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FinalBenchmark2:benchmark")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Affects only the calling thread, here the main thread; THREAD_PRIORITY_DISPLAY is below
        // THREAD_PRIORITY_DEFAULT, which is what isHighPriorityThreadingActive tests.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 60 fps frame budget; the session is null where the device offers no hint API.
            performanceHintSession = runCatching {
                getSystemService(PerformanceHintManager::class.java)
                    ?.createHintSession(intArrayOf(Process.myTid()), 16_666_667L)
            }.getOrNull()
        }
        // Only cpu0's governor is read, and later it is written back to every core; null, for
        // example when the file can't be read, disables the governor switch in startBenchmarkMode.
        originalGovernor = runCatching {
            File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor").readText().trim()
        }.getOrNull()
    }

    /** Called when a benchmark run starts; blocks on the root check, so call it off the main thread. */
    fun startBenchmarkMode() {
        // Acquired only if not already held, with a timeout of 30 · 60 · 1000 = 1,800,000 ms, so a
        // run that never reaches stopBenchmarkMode still lets it go.
        wakeLock?.takeIf { !it.isHeld }?.acquire(30 * 60 * 1000L)
        // A service started this way must call startForeground shortly, which onStartCommand does.
        startForegroundService(Intent(this, BenchmarkForegroundService::class.java))
        // Root is used only where Settings' "Root Access" switch allows it.
        val useRootAccess = getSharedPreferences(SETTINGS_PREFERENCES, MODE_PRIVATE).getBoolean(KEY_USE_ROOT_ACCESS, false)
        // The root check comes last, so it is skipped when there is nothing to restore or Root
        // Access is off.
        if (originalGovernor != null && useRootAccess && RootUtils.canExecuteRootCommandRobust()) {
            governorHintApplied = setGovernor("performance")
        }
    }

    /** Called when a benchmark run ends, however it ends. */
    fun stopBenchmarkMode() {
        wakeLock?.takeIf { it.isHeld }?.release()
        stopService(Intent(this, BenchmarkForegroundService::class.java))
        // Set only after a successful switch, which required originalGovernor to be non-null, so
        // the !! holds.
        if (governorHintApplied) {
            setGovernor(originalGovernor!!)
            governorHintApplied = false
        }
    }

    private fun setGovernor(governor: String): Boolean = runCatching {
        // \$f is escaped so the shell, not Kotlin, expands it; the loop writes the same governor
        // to every core's file.
        val command = "for f in /sys/devices/system/cpu/cpu*/cpufreq/scaling_governor; do echo $governor > \$f; done"
        // True only when su exits with 0; any exception, such as a missing su binary, yields
        // false.
        Runtime.getRuntime().exec(arrayOf("su", "-c", command)).waitFor() == 0
    }.getOrDefault(false)

    fun updateTheme(mode: ThemeMode) {
        themeMode = mode
    }

    fun isSustainedPerformanceModeActive(): Boolean = sustainedPerformanceActive
    fun isWakeLockActive(): Boolean = wakeLock?.isHeld == true
    fun isWakeLockReady(): Boolean = wakeLock != null
    fun isScreenAlwaysOnActive(): Boolean =
        window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
    /**
     * Reads the calling thread's priority, so it reflects setUpPerformanceMode only when called on
     * the main thread.
     */
    fun isHighPriorityThreadingActive(): Boolean =
        Process.getThreadPriority(Process.myTid()) < Process.THREAD_PRIORITY_DEFAULT
    fun isPerformanceHintActive(): Boolean = performanceHintSession != null
    fun isCpuAffinityActive(): Boolean = CpuAffinityManager.isMaxPerformanceActive
    fun getBigCoreCount(): Int = CpuAffinityManager.bigCores.size
    fun getMidCoreCount(): Int = CpuAffinityManager.midCores.size
    fun getLittleCoreCount(): Int = CpuAffinityManager.littleCores.size
    fun isForegroundServiceActive(): Boolean = BenchmarkForegroundService.isRunning
    fun isGovernorHintApplied(): Boolean = governorHintApplied
    /**
     * "Unknown" when cpu0's governor could not be read.
     */
    fun getOriginalGovernor(): String = originalGovernor ?: "Unknown"
}
