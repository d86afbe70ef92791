/*
 * Shows one saved CPU run from a URL-encoded JSON argument. The string is parsed once into a
 * BenchmarkSummary and the four performance series, and both feed a lazy list: the score card, the
 * history card, the summary items, one row per test and two graphs. One effect starts the fade and
 * score animations and then looks up the stored entity by benchmarkId; when it arrives, the
 * history card is added. The top bar pops back, shares a text summary through the system chooser,
 * or raises a dialog whose confirmation deletes the row by the same id and then pops.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import com.lorrorio.finalbenchmark2.ui.components.CpuDataPoint
import com.lorrorio.finalbenchmark2.ui.components.PowerDataPoint
import com.lorrorio.finalbenchmark2.ui.components.ResultCpuGraph
import com.lorrorio.finalbenchmark2.ui.components.ResultPowerGraph
import com.lorrorio.finalbenchmark2.ui.components.TemperatureDataPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URLDecoder

/** A stored run's result, from the JSON OpenResultAction writes, with its history card, back, share and delete. */
@Composable
fun ResultScreen(json: String, historyRepository: HistoryRepository, navController: NavController) {
    val context = LocalContext.current
    // Navigation has decoded the %-escapes; the spaces URLEncoder wrote as "+" are still "+".
    val root = remember(json) { JsonParser.parseString(URLDecoder.decode(json, "UTF-8")).asJsonObject }
    val summary = remember(root) { BenchmarkSummary.fromJson(root) }
    // root must hold a performance_metrics object, because parsePerformanceData takes a non-null
    // JsonObject; inside it, absent series become empty lists.
    val performance = remember(root) { parsePerformanceData(root.getAsJsonObject("performance_metrics")) }
    // Starts at 0, so the whole column is transparent until launchResultAnimations moves it.
    val fadeAnim = remember { Animatable(0f) }
    // The big number shows this value rather than a summary field, so it follows whatever
    // launchResultAnimations animates it to.
    val scoreAnim = remember { Animatable(0f) }
    // Null until the repository lookup returns; a missing row keeps it null, and the history card
    // is left out.
    val entity = remember { mutableStateOf<BenchmarkResultEntity?>(null) }
    // Shared by the top-bar actions, which open the dialog, and by the confirm and cancel buttons,
    // which close it.
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Tied to this composition, so a delete still running when the screen leaves composition is
    // cancelled.
    val scope = rememberCoroutineScope()
    // Keyed on summary, which is itself remembered per root, so the animations and the lookup
    // rerun only when a different JSON arrives.
    LaunchedEffect(summary) {
        launchResultAnimations(fadeAnim, scoreAnim, summary)
        entity.value = historyRepository.getResultEntityById(summary.benchmarkId)
    }

    // The alpha is read inside the graphicsLayer block, so each animation frame redraws the layer
    // without recomposing the list.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .graphicsLayer { alpha = fadeAnim.value },
    ) {
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            HistoryDetailBackButton { navController.popBackStack() }
            Text("Benchmark Result", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            HistoryDetailActions(shareBenchmark = { shareResult(context, summary) }, showDeleteDialog = showDeleteDialog)
        }
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text("Final Score", style = MaterialTheme.typography.titleMedium)
                        // %.0f rounds half up and drops the decimals: a value of 1234.5 shows as
                        // 1235.
                        Text(
                            String.format("%.0f", scoreAnim.value),
                            style = MaterialTheme.typography.displayMedium,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(String.format("Single-Core: %.0f", summary.singleCoreScore))
                        Text(String.format("Multi-Core: %.0f", summary.multiCoreScore))
                    }
                }
            }
            // HistoryDetailItem returns a function of the item scope, which is invoked here with
            // this item's scope; the item exists only once entity is loaded.
            entity.value?.let { item { HistoryDetailItem(it)(this) } }
            item { SummaryAnimationItem(summary) }
            item { SummaryRatioItem(summary) }
            // Each test is a map: name is printed with toString, so an absent name shows as null,
            // and score must be a Double or the cast throws.
            items(summary.detailedResults) { test ->
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                    Text(test["name"].toString(), modifier = Modifier.weight(1f))
                    Text(String.format("%.1f", test["score"] as Double), fontWeight = FontWeight.Bold)
                }
            }
            item { ResultCpuGraph(performance.cpuUsageData) }
            item { ResultPowerGraph(performance.powerData) }
        }
    }

    // Dismissing outside the dialog clears the flag; the confirm and cancel buttons receive the
    // same flag.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            title = { Text("Delete Result") },
            text = { Text("Delete this benchmark result from the history?") },
            confirmButton = {
                HistoryDetailConfirmDeleteButton(
                    deleteBenchmark = {
                        // Main: the navigation must not resume on the database's thread.
                        scope.launch(Dispatchers.Main) {
                            // The pop waits for deleteResult to return; if it throws, the
                            // coroutine ends there and the screen stays.
                            historyRepository.deleteResult(summary.benchmarkId)
                            navController.popBackStack()
                        }
                    },
                    showDeleteDialog = showDeleteDialog,
                )
            },
            dismissButton = { HistoryDetailCancelDeleteButton(showDeleteDialog) },
        )
    }
}

/** The four series as RunScreen writes them (ParsedPerformanceData through Gson); a missing one is empty. */
internal fun parsePerformanceData(metrics: JsonObject): ParsedPerformanceData {
    // Looks up an array by name and maps each element to type with a fresh Gson; an absent name
    // gives an empty list. The names must match ParsedPerformanceData's property names, which Gson
    // used as keys when RunScreen serialized it.
    fun <T> series(name: String, type: Class<T>): List<T> =
        metrics.getAsJsonArray(name)?.map { Gson().fromJson(it, type) } ?: emptyList()
    // Argument order follows ParsedPerformanceData's constructor: power, CPU usage, CPU
    // temperature, battery temperature.
    return ParsedPerformanceData(
        series("powerData", PowerDataPoint::class.java),
        series("cpuUsageData", CpuDataPoint::class.java),
        series("cpuTempData", TemperatureDataPoint::class.java),
        series("batteryTempData", TemperatureDataPoint::class.java),
    )
}

/**
 * Formats the summary's four scores with no decimals, plus formatDate of its timestamp, one per
 * line, and offers that text to any app that accepts plain text.
 */
private fun shareResult(context: Context, summary: BenchmarkSummary) {
    val text = String.format(
        "FinalBenchmark2 CPU result\nFinal score: %.0f\nSingle-core: %.0f\nMulti-core: %.0f\nNormalized: %.0f\n%s",
        summary.finalScore, summary.singleCoreScore, summary.multiCoreScore, summary.normalizedScore,
        formatDate(summary.timestamp),
    )
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // The chooser makes the system ask which app receives the text on every share, instead of
    // using a remembered default.
    context.startActivity(Intent.createChooser(intent, "Share Results"))
}
