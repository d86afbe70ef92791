/*
 * Scores storage benchmark results against fixed per-test reference values and supplies each
 * test's unit and display label. calculateStorageGeometricMean folds a whole result list into one
 * index, where 100 means matching every reference. score rates a single test on the same
 * percentage scale. Both read the shared STORAGE_REFERENCE map.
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

import kotlin.ranges.RangesKt;

public final class StorageBenchmarkViewModelKt {
    private static final long WARMUP_DUR_MS = 1000;
    private static final long MEASURE_DUR_MS = 3000;
    private static final long TICK_MS = 100;
    private static final long SEQ_FILE_MB = 256L;
    private static final int SEQ_CHUNK_BYTES = 1048576;
    private static final long RAND_FILE_MB = 128L;
    private static final int RAND_4K = 4096;
    private static final int SMALL_FILE_COUNT = 300;
    private static final int SMALL_FILE_SIZE = 8192;
    private static final int SQLITE_ROWS = 50;

    static final List<StorageTest> STORAGE_TESTS = ArraysKt.toList(StorageTest.values());
    /**
     * Reference value per test; a result equal to it scores 100.
     */
    private static final Map<StorageTest, Double> STORAGE_REFERENCE = MapsKt.mapOf(new Pair[]{
            new Pair(StorageTest.SEQ_READ, 2133.0),
            new Pair(StorageTest.SEQ_WRITE, 939.0),
            new Pair(StorageTest.RAND_4K, 42.0),
            new Pair(StorageTest.SMALL_FILES, 4300.0),
            new Pair(StorageTest.SQLITE, 10626.0),
            new Pair(StorageTest.MIXED, 620.0)
    });

    static final double calculateStorageGeometricMean(List<StorageTestResult> results) {
        List refScores = new ArrayList(CollectionsKt.collectionSizeOrDefault(results, 10));
        for (StorageTestResult r : results) {
            // A test without a reference counts as ratio 1.0, leaving the mean unchanged.
            Double ref = STORAGE_REFERENCE.get(r.getTest());
            double ratio;
            if (ref != null) {
                // Clamping keeps a zero result from zeroing the whole product and caps any single
                // test at twice its reference, so the index tops out at 200.
                ratio = RangesKt.coerceIn(r.getValue() / ref, 1E-9, 2.0);
            } else
                ratio = 1.0;
            refScores.add(ratio);
        }
        Iterator iterator = refScores.iterator();
        // An empty result list yields 0.0.
        if (!iterator.hasNext()) return 0.0;
        double product = 1.0;
        while (iterator.hasNext()) {
            double value = ((Number) iterator.next()).doubleValue();
            product *= value;
        }
        // Example: ratios 1.0 and 0.5 give product 0.5, square root about 0.707, index about 70.7.
        return Math.pow(product, 1.0 / refScores.size()) * 100.0;
    }

    static final int score(StorageTest test, double value) {
        Double ref = STORAGE_REFERENCE.get(test);
        if (ref != null) {
            // Unlike the mean there is no upper cap: SEQ_WRITE at 1408.5 MB/s gives 150.
            int score = MathKt.roundToInt(value / ref.doubleValue() * 100.0);
            if (score < 0) score = 0;
            return score;
        } else return 0;
    }

    /**
     * Only the small-file and SQLite tests have their own units; every other test reports MB/s.
     */
    static final String unit(StorageTest t) {
        switch (t) {
            case SMALL_FILES:
                return "files/s";
            case SQLITE:
                return "txn/s";
            default:
                return "MB/s";
        }
    }

    static final String displayName(StorageTest t) {
        switch (t) {
            case SEQ_READ:
                return "Sequential Read";
            case SEQ_WRITE:
                return "Sequential Write";
            case RAND_4K:
                return "Random 4K Read";
            case SMALL_FILES:
                return "Small File Ops";
            case SQLITE:
                return "SQLite Performance";
            case MIXED:
                return "Mixed Workload";
            default:
                // Reached only if a constant lacks a case; all six current tests have labels.
                throw new NoWhenBranchMatchedException();
        }
    }
}
