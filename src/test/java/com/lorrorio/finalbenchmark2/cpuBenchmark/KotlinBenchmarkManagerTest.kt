/*
 * Checks the scoring rules: a result at its reference speed scores 100, an invalid one scores 0,
 * and the geometric mean stays above zero when one score is zero.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KotlinBenchmarkManagerTest {
    @Test
    fun aResultEqualToItsReferenceScores100AndAZeroDoesNotZeroTheMean() {
        val (name, reference) = REFERENCE_OPS_PER_SECOND.entries.first()
        assertEquals(100.0, testScore(BenchmarkResult(name, 1.0, reference, true, "{}")), 1e-9)
        assertEquals(0.0, testScore(BenchmarkResult("Single-Core N-Queens", 1.0, -1.0, false, "{}")), 0.0)
        // sqrt(400 × 25) = sqrt(10000) = 100.
        assertEquals(100.0, geometricMean(listOf(400.0, 25.0)), 1e-9)
        assertTrue(geometricMean(listOf(100.0, 0.0)) > 0)
    }
}
