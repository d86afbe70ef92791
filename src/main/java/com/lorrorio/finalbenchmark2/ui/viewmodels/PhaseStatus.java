package com.lorrorio.finalbenchmark2.ui.viewmodels;

import p0.b_2;
import w2.a_2;

public enum PhaseStatus {
    PENDING,
    RUNNING,
    DONE;

    /**
     * Built from values(), so its order follows the constant declaration order.
     */
    private static final a_2 $ENTRIES = b_2.k(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
