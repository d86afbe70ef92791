/*
 * Enumerates the five RAM benchmark kinds and exposes them, in declaration order, as a Kotlin
 * EnumEntries list built once when the class loads.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum RamTest {
    SEQ_READ,
    SEQ_WRITE,
    RAND_ACCESS,
    MEM_COPY,
    MULTI_THREAD;

    private static final EnumEntries entries;

    public static EnumEntries getEntries() {
        return entries;
    }

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
