package com.lorrorio.finalbenchmark2.cpuBenchmark

/**
 * Sizes of the ten CPU tests. Each multi-core thread does the single-core test's whole work, as
 * primeGeneration does; string sorting sorts one list on all threads instead.
 */
data class WorkloadParams(
    val primeRange: Int,
    val fibonacciN: Int,
    val matrixSize: Int,
    val hashDataSize: Int,
    val hashIterations: Int,
    val stringCount: Int,
    val rayWidth: Int,
    val rayHeight: Int,
    val rayMaxDepth: Int,
    val rayIterations: Int,
    val compressionDataSize: Int,
    val monteCarloSamples: Int,
    val jsonElements: Int,
    val nqueensSize: Int,
) {
    companion object {
        /** The workloads Home offers, smallest first; "Light" runs all 20 tests in a few seconds. */
        val presets: Map<String, WorkloadParams> = mapOf(
            "Light" to WorkloadParams(50_000, 25, 96, 4096, 500, 20_000, 64, 64, 3, 4, 256 * 1024, 1_000_000, 2_000, 8),
            "Medium" to WorkloadParams(500_000, 38, 800, 4096, 50_000, 200_000, 256, 256, 4, 15, 8 * 1024 * 1024, 50_000_000, 100_000, 14),
            "Heavy" to WorkloadParams(2_000_000, 40, 1200, 4096, 150_000, 600_000, 256, 256, 5, 40, 16 * 1024 * 1024, 150_000_000, 300_000, 15),
        )

        fun forName(name: String): WorkloadParams = presets.getValue(name)
    }
}
