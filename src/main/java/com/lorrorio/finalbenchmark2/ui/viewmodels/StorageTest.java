package com.lorrorio.finalbenchmark2.ui.viewmodels;

public enum StorageTest {
    SEQ_READ,
    SEQ_WRITE,
    RAND_4K,
    SMALL_FILES,
    SQLITE,
    MIXED;

    private static final kotlin.enums.EnumEntries entries;

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    static {
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}
