/*
 * Gives each productivity test a label, a unit and a reference throughput, and turns measured
 * values into scores. A single test scores its value as a percentage of the reference, rounded and
 * floored at zero. The combined score is the geometric mean of the per-test ratios, times 100.
 * Both paths read the same reference map, so editing an entry shifts both scores together.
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

public final class ProductivityBenchmarkViewModelKt {
    private static final long PROD_MEASURE_DUR_MS = 3000;
    private static final int PROD_MEASURE_KEYFRAMES = 20;
    private static final long PROD_TICK_MS = 100;
    private static final long PROD_WARMUP_DUR_MS = 2000;
    private static final int PROD_WARMUP_KEYFRAMES = 10;
    private static final double PROD_WARMUP_SETUP_FRAC = 0.4d;
    /**
     * Reference value per test, in that test's unit; a measured value equal to it scores exactly
     * 100.
     */
    private static final Map<ProductivityTest, Double> PRODUCTIVITY_REFERENCE;
    static final List<ProductivityTest> PRODUCTIVITY_TESTS;

    static {
        PRODUCTIVITY_REFERENCE = MapsKt.mapOf(new Pair(ProductivityTest.CANVAS_OPS, 1365.0d), new Pair(ProductivityTest.IMAGE_FILTER, 151.0d), new Pair(ProductivityTest.IMAGE_RESIZE, 289.0d), new Pair(ProductivityTest.TEXT_OPS, 4.31d), new Pair(ProductivityTest.JSON_OPS, 530.0d), new Pair(ProductivityTest.COMPRESSION, 27.0d), new Pair(ProductivityTest.VIDEO_ENCODE, 169.0d), new Pair(ProductivityTest.VIDEO_DECODE, 426.0d), new Pair(ProductivityTest.VIDEO_TRANSCODE, 124.0d));
        // Holds every test in enum declaration order.
        PRODUCTIVITY_TESTS = ArraysKt.toList(ProductivityTest.values());
    }

    /**
     * A null test throws NullPointerException at the switch; the default branch only guards
     * against constants the cases do not match.
     */
    static final String displayName(ProductivityTest test) {
        switch (test) {
            case CANVAS_OPS:
                return "Canvas Drawing (GPU)";
            case IMAGE_FILTER:
                return "Image Filter (GPU AGSL)";
            case IMAGE_RESIZE:
                return "Image Resize (GPU)";
            case TEXT_OPS:
                return "Text Processing";
            case JSON_OPS:
                return "JSON Processing";
            case COMPRESSION:
                return "Data Compression";
            case VIDEO_ENCODE:
                return "Video Encode (H.264 HW)";
            case VIDEO_DECODE:
                return "Video Decode (H.264 HW)";
            case VIDEO_TRANSCODE:
                return "Video Transcode (HW)";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    static final String unit(ProductivityTest test) {
        switch (test) {
            case CANVAS_OPS:
                return "ops/s";
            case IMAGE_FILTER:
            case IMAGE_RESIZE:
                return "images/s";
            case TEXT_OPS:
                return "Mchars/s";
            case JSON_OPS:
                return "docs/s";
            case COMPRESSION:
                return "MB/s";
            case VIDEO_ENCODE:
            case VIDEO_DECODE:
            case VIDEO_TRANSCODE:
                return "fps";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Example: CANVAS_OPS at 2730 ops/s gives 2730 / 1365 = 2.0, times 100 = 200. A test with no
     * reference scores 0, and a negative value is clamped to 0 after rounding.
     */
    static final int score(ProductivityTest test, double score) {
        Double ref = PRODUCTIVITY_REFERENCE.get(test);
        if (ref == null) {
            return 0;
        }
        // roundToInt rounds ties upward and throws on NaN, so a NaN measurement fails here instead
        // of producing a score.
        int n = MathKt.roundToInt((score / ref) * 100.0d);
        return n < 0 ? 0 : n;
    }

    // Geometric mean of the per-test ratios to the reference values, scaled to 100.
    static final double calculateProductivityGeometricMean(List<ProductivityTestResult> list) {
        List<Double> ratios = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<ProductivityTestResult> it = list.iterator();
        while (it.hasNext()) {
            ProductivityTestResult result = it.next();
            Double ref = PRODUCTIVITY_REFERENCE.get(result.getTest());
            // A test without a reference contributes its raw value, because the divisor falls back
            // to 1.
            double ratio = result.getValue() / (ref != null ? ref.doubleValue() : 1.0d);
            // The floor stops a zero or negative value from zeroing the product or flipping its
            // sign, which would give a mean of 0 or NaN.
            if (ratio < 1.0E-9d) {
                ratio = 1.0E-9d;
            }
            ratios.add(ratio);
        }
        double product = 1.0d;
        Iterator<Double> it2 = ratios.iterator();
        while (it2.hasNext()) {
            product *= it2.next().doubleValue();
        }
        // Checked after the loop: with no results the product stays 1 and the exponent 1/0 is
        // infinite, so Math.pow would return NaN instead of 0.
        if (ratios.isEmpty()) {
            return 0.0d;
        }
        // Example: ratios 2.0 and 0.5 multiply to 1.0, and the square root times 100 gives 100.
        return Math.pow(product, 1.0d / ratios.size()) * 100.0d;
    }
}
