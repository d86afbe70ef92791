package com.lorrorio.finalbenchmark2.cpuBenchmark

import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KotlinBenchmarkManagerTest {
    @Test
    fun runsAllTwentyTestsOnTheSmallestPreset() = runBlocking {
        val started = mutableListOf<String>()
        val run = KotlinBenchmarkManager().runBenchmarks(WorkloadParams.presets.values.first(), isTestRun = true) { name, _, _ -> started += name }
        val results = run.singleCoreResults + run.multiCoreResults
        assertEquals(started, results.map { it.name })
        assertEquals(20, run.testScores.size)
        assertTrue(results.all { it.isValid } && run.testScores.values.all { it > 0 } && run.finalScore > 0)
        assertEquals(10, run.algorithmScores.size)
        assertEquals(20, JSONArray(run.detailedResultsJson).length())
    }

    @Test
    fun aResultEqualToItsReferenceScores100AndAZeroDoesNotZeroTheMean() {
        for ((name, reference) in REFERENCE_OPS_PER_SECOND) {
            assertEquals(100.0, testScore(BenchmarkResult(name, 1.0, reference, true, "{}")), 1e-9)
        }
        assertEquals(0.0, testScore(BenchmarkResult("Single-Core N-Queens", 1.0, -1.0, false, "{}")), 0.0)
        assertEquals(100.0, geometricMean(listOf(400.0, 25.0)), 1e-9)
        assertTrue(geometricMean(listOf(100.0, 0.0)) > 0)
    }
}
