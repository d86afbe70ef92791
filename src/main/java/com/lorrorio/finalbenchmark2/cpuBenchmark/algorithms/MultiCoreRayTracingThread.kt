/*
 * Runs one thread's share of the workload, passing its iteration count to performPerlinNoise and
 * returning that noise value, or 0.0 when the share is empty.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms

import android.util.Log

internal fun rayTracingThreadResult(
    threadId: Int,
    iterationsPerThread: Int,
    width: Int,
    height: Int,
    maxDepth: Int
): Double {
    val startIteration = threadId * iterationsPerThread + 4
    val endIteration = iterationsPerThread + startIteration

    // This equals iterationsPerThread whatever threadId is; for example, thread 2 with 10 per
    // thread spans 24 to 34, so 10.
    val actualIterations = endIteration - startIteration

    if (actualIterations <= 0) {
        Log.d("MultiCoreBenchmarks", "Thread $threadId: No work assigned")
        return 0.0
    }

    Log.d("MultiCoreBenchmarks", "Thread $threadId starting $actualIterations iterations")

    // Call the existing Perlin Noise benchmark with per-thread iterations
    val noise = BenchmarkHelpers.performPerlinNoise(width, height, maxDepth, actualIterations)

    Log.d("MultiCoreBenchmarks", "Thread $threadId completed, noise: $noise")
    return noise
}
