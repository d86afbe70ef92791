/*
 * Nine productivity workloads, covering GPU canvas and image work, text, JSON, compression and
 * hardware video; the test list follows this declaration order.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
