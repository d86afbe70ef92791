package com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms

import com.lorrorio.finalbenchmark2.cpuBenchmark.BenchmarkResult
import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager
import com.lorrorio.finalbenchmark2.cpuBenchmark.WorkloadParams
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterInputStream
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.floor
import kotlin.random.Random

/**
 * One algorithm as both benchmark objects run it: [run] computes one thread's answer, which is
 * worth [operations] and must pass [isValid]; [metrics] describes it.
 */
internal class Workload<T>(
    private val name: String,
    private val operations: Double,
    private val isValid: (T) -> Boolean,
    private val metrics: (T) -> Map<String, Any>,
    val run: (threadId: Int) -> T,
) {
    /** The result of [answers] (one per thread that ran the whole work) found in [timeMs]. */
    fun result(prefix: String, threads: Int, timeMs: Double, answers: List<T>) = BenchmarkResult(
        "$prefix $name",
        timeMs,
        operations * answers.size * 1000 / timeMs,
        answers.all(isValid),
        JSONObject(metrics(answers.first()) + ("threads" to threads)).toString(),
    )
}

/** Runs [work] at maximum performance; returns its answer and the milliseconds it took. */
internal inline fun <T> timed(work: () -> T): Pair<T, Double> {
    CpuAffinityManager.setMaxPerformance()
    val start = System.nanoTime()
    val answer = work()
    val timeMs = (System.nanoTime() - start) / 1e6
    CpuAffinityManager.resetPerformance()
    return answer to timeMs
}

object BenchmarkHelpers {
    /** Solutions of the n-queens puzzle for n = 0..15. */
    private val QUEENS_SOLUTIONS = longArrayOf(1, 1, 0, 0, 2, 10, 4, 40, 92, 352, 724, 2680, 14200, 73712, 365596, 2279184)

    /** Perlin's permutation table, shuffled with a fixed seed and doubled to spare index wrapping. */
    private val permutation = (0..255).shuffled(Random(0)).let { p -> IntArray(512) { p[it and 255] } }

    /**
     * Counts the prime factors, with multiplicity, of every integer from 2 to [n], factoring each
     * with Pollard's rho; Miller-Rabin with bases 2, 3, 5, 7 (exact below 3.2 billion) tells
     * when a factor is prime.
     */
    fun countFactorsPollardRho(n: Int): Long = (2..n).sumOf { countPrimeFactors(it.toLong()).toLong() }

    private fun countPrimeFactors(n: Long): Int = when {
        n == 1L -> 0
        n % 2 == 0L -> 1 + countPrimeFactors(n / 2)
        isPrime(n) -> 1
        else -> pollardRho(n).let { countPrimeFactors(it) + countPrimeFactors(n / it) }
    }

    private fun isPrime(n: Long): Boolean {
        for (p in longArrayOf(2, 3, 5, 7)) if (n % p == 0L) return n == p
        var d = n - 1
        var s = 0
        while (d % 2 == 0L) {
            d /= 2
            s++
        }
        return longArrayOf(2, 3, 5, 7).all { a ->
            var x = powMod(a, d, n)
            var passes = x == 1L || x == n - 1
            repeat(s - 1) { if (!passes) x = x * x % n; passes = passes || x == n - 1 }
            passes
        }
    }

    private fun powMod(base: Long, exponent: Long, m: Long): Long {
        var result = 1L
        var b = base % m
        var e = exponent
        while (e > 0) {
            if (e and 1L == 1L) result = result * b % m
            b = b * b % m
            e = e shr 1
        }
        return result
    }

    /** A nontrivial factor of the odd composite [n] (Floyd's cycle finding on x² + c). */
    private fun pollardRho(n: Long): Long {
        var c = 1L
        while (true) {
            var x = 2L
            var y = 2L
            var d = 1L
            while (d == 1L) {
                x = (x * x + c) % n
                y = (y * y + c) % n
                y = (y * y + c) % n
                d = gcd(abs(x - y), n)
            }
            if (d != n) return d
            c++
        }
    }

    private tailrec fun gcd(a: Long, b: Long): Long = if (b == 0L) a else gcd(b, a % b)

    /**
     * Sums fractal Perlin noise over [iterations] frames of [width] × [height] samples, [maxDepth]
     * octaves each (frequency doubling, amplitude halving from 1/8 and 1); frame i lies at z = i.
     */
    fun performPerlinNoise(width: Int, height: Int, maxDepth: Int, iterations: Int): Double {
        var total = 0.0
        for (frame in 0 until iterations) for (y in 0 until height) for (x in 0 until width) {
            var amplitude = 1.0
            var frequency = 0.125
            repeat(maxDepth) {
                total += amplitude * perlin(x * frequency, y * frequency, frame.toDouble())
                amplitude /= 2
                frequency *= 2
            }
        }
        return total
    }

    /** Ken Perlin's improved noise; 0 at every integer lattice point. */
    private fun perlin(x: Double, y: Double, z: Double): Double {
        val p = permutation
        val xi = floor(x).toInt() and 255
        val yi = floor(y).toInt() and 255
        val zi = floor(z).toInt() and 255
        val xf = x - floor(x)
        val yf = y - floor(y)
        val zf = z - floor(z)
        val u = fade(xf)
        val v = fade(yf)
        val w = fade(zf)
        val a = p[xi] + yi
        val aa = p[a] + zi
        val ab = p[a + 1] + zi
        val b = p[xi + 1] + yi
        val ba = p[b] + zi
        val bb = p[b + 1] + zi
        return lerp(
            w,
            lerp(v, lerp(u, grad(p[aa], xf, yf, zf), grad(p[ba], xf - 1, yf, zf)), lerp(u, grad(p[ab], xf, yf - 1, zf), grad(p[bb], xf - 1, yf - 1, zf))),
            lerp(v, lerp(u, grad(p[aa + 1], xf, yf, zf - 1), grad(p[ba + 1], xf - 1, yf, zf - 1)), lerp(u, grad(p[ab + 1], xf, yf - 1, zf - 1), grad(p[bb + 1], xf - 1, yf - 1, zf - 1))),
        )
    }

    private fun fade(t: Double) = t * t * t * (t * (t * 6 - 15) + 10)

    private fun lerp(t: Double, a: Double, b: Double) = a + t * (b - a)

    private fun grad(hash: Int, x: Double, y: Double, z: Double): Double {
        val h = hash and 15
        val u = if (h < 8) x else y
        val v = if (h < 4) y else if (h == 12 || h == 14) x else z
        return (if (h and 1 == 0) u else -u) + (if (h and 2 == 0) v else -v)
    }

    private fun fibonacci(n: Int): Long = if (n < 2) n.toLong() else fibonacci(n - 1) + fibonacci(n - 2)

    private fun fibonacciIterative(n: Int): Long = (0 until n).fold(0L to 1L) { (a, b), _ -> b to a + b }.first

    internal fun primeWorkload(params: WorkloadParams) = Workload(
        "Prime Generation", params.primeRange.toDouble(), { it > 0 },
        { mapOf("total_prime_factors" to it, "range" to params.primeRange, "algorithm" to "Pollard's rho factorization") },
    ) { countFactorsPollardRho(params.primeRange) }

    /** Counted in calls: computing F(n) recursively takes 2·F(n+1) − 1 of them. */
    internal fun fibonacciWorkload(params: WorkloadParams) = params.fibonacciN.let { n ->
        Workload(
            "Fibonacci Recursive", 2.0 * fibonacciIterative(n + 1) - 1, { it == fibonacciIterative(n) },
            { mapOf("n" to n, "fibonacci" to it) },
        ) { fibonacci(n) }
    }

    /**
     * Multiplies A by its transpose, A[i][j] = (i·n + j) mod 10 + 1, counted in floating-point
     * operations (a multiply and an add per step).
     * The sum of all entries of the product must be the sum of the squared column sums of A.
     */
    internal fun matrixWorkload(params: WorkloadParams): Workload<Double> {
        val n = params.matrixSize
        val a = Array(n) { i -> DoubleArray(n) { j -> ((i * n + j) % 10 + 1).toDouble() } }
        val b = Array(n) { k -> DoubleArray(n) { j -> a[j][k] } }
        val expected = (0 until n).sumOf { k -> (0 until n).sumOf { a[it][k] }.let { it * it } }
        return Workload("Matrix Multiplication", 2.0 * n * n * n, { it == expected }, { mapOf("size" to n, "checksum" to it) }) {
            val c = Array(n) { DoubleArray(n) }
            for (i in 0 until n) for (k in 0 until n) {
                val aik = a[i][k]
                val row = c[i]
                val bk = b[k]
                for (j in 0 until n) row[j] += aik * bk[j]
            }
            c.sumOf { it.sum() }
        }
    }

    /**
     * SHA-256 over a buffer again and again, each digest written over the buffer's start; counted
     * in bytes. The digest must match an untimed rerun, made once the timed run is over.
     */
    internal fun hashWorkload(params: WorkloadParams): Workload<String> {
        val chain = {
            val sha256 = MessageDigest.getInstance("SHA-256")
            val data = ByteArray(params.hashDataSize) { it.toByte() }
            var digest = ByteArray(0)
            repeat(params.hashIterations) {
                digest = sha256.digest(data)
                digest.copyInto(data, endIndex = minOf(digest.size, data.size))
            }
            digest.joinToString("") { "%02x".format(it) }
        }
        val expected by lazy(chain)
        return Workload(
            "Hash Computing", params.hashDataSize.toDouble() * params.hashIterations, { it == expected },
            { mapOf("digest" to it, "bytes" to params.hashDataSize, "iterations" to params.hashIterations, "algorithm" to "SHA-256") },
        ) { chain() }
    }

    internal fun randomStrings(count: Int): List<String> {
        val random = Random(42)
        return List(count) { String(CharArray(16) { 'a' + random.nextInt(26) }) }
    }

    /** Sorts [strings]; counted in strings. */
    internal fun stringWorkload(strings: List<String>) = Workload(
        "String Sorting", strings.size.toDouble(),
        { sorted -> sorted.size == strings.size && sorted.zipWithNext().all { (a, b) -> a <= b } },
        { mapOf("strings" to it.size, "first" to it.first(), "last" to it.last()) },
    ) { strings.sorted() }

    /** Counted in noise samples; the sum must match an untimed rerun, made once the timed run is over. */
    internal fun rayWorkload(
        params: WorkloadParams,
        run: (threadId: Int) -> Double = { performPerlinNoise(params.rayWidth, params.rayHeight, params.rayMaxDepth, params.rayIterations) },
    ): Workload<Double> {
        val expected by lazy { performPerlinNoise(params.rayWidth, params.rayHeight, params.rayMaxDepth, params.rayIterations) }
        return Workload(
            "Ray Tracing", params.rayWidth.toDouble() * params.rayHeight * params.rayMaxDepth * params.rayIterations, { it == expected },
            { mapOf("noise_sum" to it, "width" to params.rayWidth, "height" to params.rayHeight, "octaves" to params.rayMaxDepth, "frames" to params.rayIterations, "algorithm" to "Perlin noise") },
            run,
        )
    }

    /** Deflates text of random words and inflates it again; counted in bytes, must come back unchanged. */
    internal fun compressionWorkload(params: WorkloadParams): Workload<Pair<Int, Boolean>> {
        val random = Random(7)
        val words = listOf("cpu", "core", "thread", "cache", "bench", "mark", "score", "result")
        val text = StringBuilder()
        while (text.length < params.compressionDataSize) text.append(words[random.nextInt(words.size)]).append(' ')
        val data = text.substring(0, params.compressionDataSize).toByteArray()
        return Workload(
            "Compression", data.size.toDouble(), { it.second },
            { mapOf("original_size" to data.size, "compressed_size" to it.first, "algorithm" to "Deflate") },
        ) {
            val compressed = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(data) } }.toByteArray()
            compressed.size to InflaterInputStream(compressed.inputStream()).use { it.readBytes() }.contentEquals(data)
        }
    }

    /** Each thread draws its own points (seeded by its id); counted in points. */
    internal fun monteCarloWorkload(params: WorkloadParams) = Workload(
        "Monte Carlo π", params.monteCarloSamples.toDouble(), { abs(it - PI) < 0.01 },
        { mapOf("pi_estimate" to it, "samples" to params.monteCarloSamples) },
    ) { threadId ->
        val random = Random(threadId)
        var inside = 0
        repeat(params.monteCarloSamples) {
            val x = random.nextDouble()
            val y = random.nextDouble()
            if (x * x + y * y <= 1.0) inside++
        }
        4.0 * inside / params.monteCarloSamples
    }

    /** Parses an array of objects with ids 0..n-1 and sums the ids; counted in objects. */
    internal fun jsonWorkload(params: WorkloadParams): Workload<Long> {
        val n = params.jsonElements
        val document = JSONArray((0 until n).map { JSONObject(mapOf("id" to it, "name" to "item$it", "value" to it * 0.5, "tags" to JSONArray(listOf("cpu", "json")))) }).toString()
        return Workload("JSON Parsing", n.toDouble(), { it == n.toLong() * (n - 1) / 2 }, { mapOf("elements" to n, "id_sum" to it) }) {
            val array = JSONArray(document)
            (0 until array.length()).sumOf { array.getJSONObject(it).getLong("id") }
        }
    }

    /** Counted in solutions found. */
    internal fun nqueensWorkload(params: WorkloadParams): Workload<Long> {
        val n = params.nqueensSize
        val known = QUEENS_SOLUTIONS.getOrElse(n) { 0 }
        return Workload("N-Queens", known.toDouble(), { it == known }, { mapOf("n" to n, "solutions" to it) }) { queens(n, 0, 0, 0) }
    }

    /** Backtracking over bit masks of the taken columns and both diagonals. */
    private fun queens(n: Int, columns: Int, left: Int, right: Int): Long {
        if (columns == (1 shl n) - 1) return 1
        var count = 0L
        var free = ((1 shl n) - 1) and (columns or left or right).inv()
        while (free != 0) {
            val bit = free and -free
            free -= bit
            count += queens(n, columns or bit, (left or bit) shl 1, (right or bit) shr 1)
        }
        return count
    }
}
