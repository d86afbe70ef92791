/*
 * Names three phase states, pending, running and done, and caches their Kotlin entries list for
 * iteration.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PhaseStatus {
    PENDING,
    RUNNING,
    DONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
