package com.lorrorio.finalbenchmark2.ui.viewmodels;

import p0.b_2;
import w2.a_2;

/**
 * Each constant needs a case in displayName and unit, which throw otherwise, and a reference value
 * to score above 0.
 */
public enum ProductivityTest {
    CANVAS_OPS,
    IMAGE_FILTER,
    IMAGE_RESIZE,
    TEXT_OPS,
    JSON_OPS,
    COMPRESSION,
    VIDEO_ENCODE,
    VIDEO_DECODE,
    VIDEO_TRANSCODE;

    private static final a_2 $ENTRIES = b_2.k(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
