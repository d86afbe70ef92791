/*
 * Drives one benchmark run from a composable effect. It switches the activity into benchmark mode
 * and runs KotlinBenchmarkManager while a sibling coroutine appends device readings to
 * PerformanceSamples each second; a finally block leaves benchmark mode on every exit. Progress
 * callbacks write the test name and counts that the column shows; an exception other than
 * cancellation becomes the error text instead. A result is saved with the samples' JSON and a
 * per-test row, read back by its id and opened after this screen is popped.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.gson.Gson
import com.lorrorio.finalbenchmark2.MainActivity
import com.lorrorio.finalbenchmark2.cpuBenchmark.KotlinBenchmarkManager
import com.lorrorio.finalbenchmark2.cpuBenchmark.WorkloadParams
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.database.entities.CpuTestDetailEntity
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import com.lorrorio.finalbenchmark2.ui.components.CpuDataPoint
import com.lorrorio.finalbenchmark2.ui.components.PowerDataPoint
import com.lorrorio.finalbenchmark2.ui.components.TemperatureDataPoint
import com.lorrorio.finalbenchmark2.utils.CpuUtilizationUtils
import com.lorrorio.finalbenchmark2.utils.PowerUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the 20 CPU tests with the workload's sizes while sampling the device each second, saves
 * the run and replaces itself with its result. A failed run ends on its message and is not saved.
 */
@Composable
fun RunScreen(workload: String, historyRepository: HistoryRepository, navController: NavController) {
    val context = LocalContext.current
    val testName = remember { mutableStateOf("Preparing…") }
    val completed = remember { mutableStateOf(0) }
    // Starts at 20, so the bar and counter read 0 / 20 before the first progress callback.
    val total = remember { mutableStateOf(20) }
    val error = remember { mutableStateOf<String?>(null) }

    // Keyed on workload; leaving the screen cancels this coroutine, which cancels the run and
    // still reaches the finally block.
    LaunchedEffect(workload) {
        // The screen must be hosted by MainActivity; any other Context makes this cast throw
        // before benchmark mode starts.
        val activity = context as MainActivity
        val samples = PerformanceSamples(context)
        val result = try {
            withContext(Dispatchers.IO) { activity.startBenchmarkMode() }
            // coroutineScope returns only when its children finish, so the endless sampling job
            // has to be cancelled or the run would never complete; if the benchmark throws, the
            // scope cancels the sampling job itself.
            coroutineScope {
                val sampling = launch(Dispatchers.IO) {
                    while (true) {
                        // The delay comes first, so the first sample lands one second in, and a
                        // run shorter than a second records no points.
                        delay(1000)
                        samples.take()
                    }
                }
                // The callback passes the current test's name, the number of tests done and their
                // count; for example, 5 of 20 gives a bar at 0.25.
                KotlinBenchmarkManager().runBenchmarks(WorkloadParams.forName(workload)) { name, done, count ->
                    testName.value = name
                    completed.value = done
                    total.value = count
                }.also { sampling.cancel() }
            }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled run is not shown as a failure.
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: e.toString()
            // A null result skips saving and navigation, and the column then shows the message.
            null
        } finally {
            // NonCancellable lets this suspend even when the effect was cancelled; without it,
            // withContext would throw at once and benchmark mode would stay on.
            withContext(NonCancellable + Dispatchers.IO) { activity.stopBenchmarkMode() }
        }
        if (result != null) {
            // The detail row reads indices 0 to 9, so algorithmScores needs at least ten entries.
            val scores = result.algorithmScores
            val id = historyRepository.saveBenchmarkResult(
                BenchmarkResultEntity(
                    type = "CPU",
                    totalScore = result.finalScore,
                    timestamp = System.currentTimeMillis(),
                    deviceModel = Build.MODEL,
                    singleCoreScore = result.singleCoreScore,
                    multiCoreScore = result.multiCoreScore,
                    normalizedScore = result.normalizedScore,
                    detailedResultsJson = result.detailedResultsJson,
                    performanceMetricsJson = samples.toJson(),
                ),
                CpuTestDetailEntity(
                    0, 0, scores[0], scores[1], scores[2], scores[3], scores[4],
                    scores[5], scores[6], scores[7], scores[8], scores[9],
                ),
            )
            // Reads the row back by the id that saveBenchmarkResult returned; the !! throws if the
            // row is not found.
            val saved = historyRepository.getResultById(id)!!
            // Main: the navigation must not resume on the database's thread.
            withContext(Dispatchers.Main) {
                // Popping first removes this screen, so the run screen is not left beneath the
                // result.
                navController.popBackStack()
                OpenResultAction(saved, navController)()
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val message = error.value
        if (message == null) {
            Text("Running $workload benchmark", style = MaterialTheme.typography.titleLarge)
            Text(testName.value)
            LinearProgressIndicator(
                progress = { completed.value.toFloat() / total.value },
                modifier = Modifier.fillMaxWidth(),
            )
            Text("${completed.value} / ${total.value}")
        } else {
            Text("Benchmark failed", style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.error)
            Text(message)
            Button(onClick = { navController.popBackStack() }) { Text("Back") }
        }
    }
}

/** The device samples of a run, written as ParsedPerformanceData's JSON. */
private class PerformanceSamples(private val context: Context) {
    // The first reading primes the utilization deltas.
    private val cpuUtils = CpuUtilizationUtils().apply { getUtilization() }
    /**
     * take appends to all four lists at once with one timestamp, so index i of each list is the
     * same moment.
     */
    private val power = mutableListOf<PowerDataPoint>()
    private val cpuUsage = mutableListOf<CpuDataPoint>()
    private val cpuTemp = mutableListOf<TemperatureDataPoint>()
    private val batteryTemp = mutableListOf<TemperatureDataPoint>()

    /**
     * Runs on the sampling coroutine. The lists have no locking, and toJson reads them only after
     * coroutineScope has waited for that coroutine to end.
     */
    fun take() {
        val now = System.currentTimeMillis()
        power += PowerDataPoint(now, PowerUtils.getPowerConsumptionInfo(context).power)
        cpuUsage += CpuDataPoint(now, cpuUtils.getUtilization().first)
        cpuTemp += TemperatureDataPoint(now, cpuUtils.getCpuTemperature())
        batteryTemp += TemperatureDataPoint(now, PowerUtils.getBatteryTemperature(context))
    }

    /**
     * Gson writes the lists under ParsedPerformanceData's property names, which
     * parsePerformanceData reads back when the result is shown.
     */
    fun toJson(): String = Gson().toJson(ParsedPerformanceData(power, cpuUsage, cpuTemp, batteryTemp))
}
