/*
 * Enumerates the six storage benchmark kinds; STORAGE_TESTS and the scoring helpers key on these
 * constants, which are also exposed as a Kotlin EnumEntries list.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum StorageTest {
    SEQ_READ,
    SEQ_WRITE,
    RAND_4K,
    SMALL_FILES,
    SQLITE,
    MIXED;

    private static final EnumEntries entries;

    public static EnumEntries getEntries() {
        return entries;
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
