package com.lorrorio.finalbenchmark2.ui.viewmodels;

public enum StorageTest {
    SEQ_READ,
    SEQ_WRITE,
    RAND_4K,
    SMALL_FILES,
    SQLITE,
    MIXED;

    private static final w2.a_2 entries;

    public static w2.a_2 getEntries() {
        return entries;
    }

    static {
        entries = p0.b_2.k(values());
    }
}
