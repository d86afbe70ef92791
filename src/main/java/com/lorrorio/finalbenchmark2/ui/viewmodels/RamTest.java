package com.lorrorio.finalbenchmark2.ui.viewmodels;

/**
 * Constant order fixes the order of values() and of the entries list.
 */
public enum RamTest {
    SEQ_READ,
    SEQ_WRITE,
    RAND_ACCESS,
    MEM_COPY,
    MULTI_THREAD;

    private static final kotlin.enums.EnumEntries entries;

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    static {
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
