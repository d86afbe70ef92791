/*
 * Gives each RAM test a label and a unit, and converts measurements into scores against a
 * reference set that can be replaced. Bandwidth tests score higher when faster. Random access
 * latency is lower-is-better, so its ratio is the reference divided by the measurement. score and
 * calculateRamGeometricMean both read RAM_REFERENCE, so reassigning it rescales every score and
 * the combined mean together.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.math.MathKt;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class RamBenchmarkViewModelKt {
    private static final long MEASURE_DUR_MS = 2000;
    /**
     * Reference values in each test's unit: ns/op for the latency entry and MB/s for the others.
     */
    private static final Map<RamTest, Double> RAM_REFERENCE_JVM = MapsKt.mapOf(new Pair(RamTest.SEQ_READ, 6500.0d), new Pair(RamTest.SEQ_WRITE, 3200.0d), new Pair(RamTest.RAND_ACCESS, 530.0d), new Pair(RamTest.MEM_COPY, 11000.0d), new Pair(RamTest.MULTI_THREAD, 11500.0d));
    // Reference set in use; starts with the JVM values.
    static Map<RamTest, Double> RAM_REFERENCE = RAM_REFERENCE_JVM;
    /**
     * Alternative reference set. Its random access latency is below the JVM value, so the same
     * measurement scores lower against it.
     */
    static final Map<RamTest, Double> RAM_REFERENCE_NATIVE = MapsKt.mapOf(new Pair(RamTest.SEQ_READ, 34112.0d), new Pair(RamTest.SEQ_WRITE, 20864.0d), new Pair(RamTest.RAND_ACCESS, 93.2d), new Pair(RamTest.MEM_COPY, 20071.0d), new Pair(RamTest.MULTI_THREAD, 49720.0d));
    static final List<RamTest> RAM_TESTS = ArraysKt.toList(RamTest.values());
    private static final long TICK_MS = 100;
    private static final long WARMUP_DUR_MS = 600;

    /**
     * Only random access is lower-is-better, and both scoring paths invert its ratio.
     */
    static final boolean isLowerBetter(RamTest test) {
        return test == RamTest.RAND_ACCESS;
    }

    static final String displayName(RamTest test) {
        switch (test) {
            case SEQ_READ:
                return "Sequential Read";
            case SEQ_WRITE:
                return "Sequential Write";
            case RAND_ACCESS:
                return "Random Access Latency";
            case MEM_COPY:
                return "Memory Copy (arraycopy)";
            case MULTI_THREAD:
                return "Multi-threaded Bandwidth";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    static final String unit(RamTest test) {
        return test == RamTest.RAND_ACCESS ? "ns/op" : "MB/s";
    }

    /**
     * With the JVM set, a latency of 265 ns/op gives 530 / 265 = 2.0, a score of 200. A sequential
     * read of 3250 MB/s gives 3250 / 6500 = 0.5, a score of 50.
     */
    static final int score(RamTest test, double score) {
        Double reference = RAM_REFERENCE.get(test);
        if (reference == null) {
            return 0;
        }
        double ref = reference.doubleValue();
        // A latency below 0.1 ns is raised to 0.1, so a zero reading cannot divide by zero.
        int n = MathKt.roundToInt((isLowerBetter(test) ? ref / (score < 0.1d ? 0.1d : score) : score / ref) * 100.0d);
        return n < 0 ? 0 : n;
    }

    // Geometric mean of the per-test ratios to the reference values, scaled to 100;
    // for latency tests the ratio is inverted so that higher is always better.
    static final double calculateRamGeometricMean(List<RamTestResult> list) {
        List<Double> ratios = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<RamTestResult> it = list.iterator();
        while (it.hasNext()) {
            RamTestResult result = it.next();
            // A test without a reference adds a neutral 1.0, unlike the productivity mean, which
            // uses the raw value.
            double ratio = 1.0d;
            Double ref = RAM_REFERENCE.get(result.getTest());
            if (ref != null) {
                double r = ref.doubleValue();
                if (isLowerBetter(result.getTest())) {
                    double value = result.getValue();
                    ratio = r / (value < 0.1d ? 0.1d : value);
                } else {
                    ratio = result.getValue() / r;
                }
            }
            ratios.add(ratio);
        }
        // Returns before the product, so an empty list yields 0 rather than Math.pow(1, infinity),
        // which is NaN.
        if (ratios.isEmpty()) {
            return 0.0d;
        }
        double product = 1.0d;
        Iterator<Double> it2 = ratios.iterator();
        while (it2.hasNext()) {
            double ratio = it2.next().doubleValue();
            // The 1e-9 floor is applied while multiplying, so a zero or negative bandwidth cannot
            // zero the product or make the root NaN.
            product *= ratio < 1.0E-9d ? 1.0E-9d : ratio;
        }
        return Math.pow(product, 1.0d / ratios.size()) * 100.0d;
    }
}
