/*
 * Declares native RAM benchmark entry points. Each takes a byte count, plus a thread count for the
 * multithreaded one, and returns a double measurement from native code.
 */
package com.lorrorio.finalbenchmark2.utils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class RamNativeBridge {
    public static boolean nativeLoaded;

    public static final native double nativeSeqRead(long bytes);

    public static final native double nativeSeqWrite(long bytes);

    public static final native double nativeRandAccess(long bytes);

    public static final native double nativeMemCopy(long bytes);

    public static final native double nativeMultiThread(int threads, long bytes);
}
