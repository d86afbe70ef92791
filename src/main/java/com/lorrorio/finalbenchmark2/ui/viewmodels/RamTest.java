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

    private static final w2.a_2 entries;

    public static w2.a_2 getEntries() {
        return entries;
    }

    static {
        entries = p0.b_2.k(values());
    }
}
