package com.lorrorio.finalbenchmark2

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorrorio.finalbenchmark2.data.database.AppDatabase
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import com.lorrorio.finalbenchmark2.ui.theme.ThemeMode
import com.lorrorio.finalbenchmark2.utils.ThemePreferences
import kotlinx.coroutines.runBlocking

private var databaseOwner: Application? = null

/**
 * The app's history on its own database. Robolectric gives each test a new application and file
 * system, but AppDatabase's singleton outlives them, so the first call in a test drops it.
 */
fun historyRepository(): HistoryRepository {
    val app = ApplicationProvider.getApplicationContext<Application>()
    if (databaseOwner !== app) {
        val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
        databaseOwner = app
    }
    return HistoryRepository(AppDatabase.getDatabase(app).benchmarkDao())
}

/** Saves a CPU run in the app's history; returns its id. */
fun saveRun(
    total: Double,
    single: Double = total / 4,
    multi: Double = total * 2,
    timestamp: Long = 1_000,
    detailedResultsJson: String = "[]",
    performanceMetricsJson: String = "",
): Long = runBlocking {
    historyRepository().saveBenchmarkResult(
        BenchmarkResultEntity(0, "CPU", total, timestamp, "Robolectric", single, multi, 50.0, detailedResultsJson, performanceMetricsJson),
        CpuTestDetailEntity(0, 0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0),
    )
}

/** Starts the app as the host does; unless [firstStart], a theme has been chosen before. */
fun launchMainActivity(firstStart: Boolean = false): ActivityScenario<MainActivity> {
    historyRepository()
    if (!firstStart) ThemePreferences(ApplicationProvider.getApplicationContext()).setThemeMode(ThemeMode.SYSTEM)
    return ActivityScenario.launch(MainActivity::class.java)
}

/**
 * Waits until a node shows [text]. Unlike ComposeTestRule.waitUntil it idles the main looper on
 * each round, so that work resumed from background threads (Room, Dispatchers.IO) lands.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 20_000) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isEmpty()) {
        check(System.currentTimeMillis() < end) { "\"$text\" did not show within $timeoutMillis ms" }
        Thread.sleep(50)
        waitForIdle()
    }
}
