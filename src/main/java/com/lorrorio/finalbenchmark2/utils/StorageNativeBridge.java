/*
 * Declares native storage benchmark calls, reached through the INSTANCE singleton. Timed
 * sequential read and write take a path, file size, chunk size and duration and return a double; a
 * separate cache-eviction call returns a boolean.
 */
package com.lorrorio.finalbenchmark2.utils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StorageNativeBridge {
    public static boolean nativeLoaded;
    public static final StorageNativeBridge INSTANCE = new StorageNativeBridge();

    public final native double nativeStorageSeqRead(String path, long fileBytes, int chunkBytes, long durationMs);

    public final native double nativeStorageSeqWrite(String path, long fileBytes, int chunkBytes, long durationMs);

    public final native boolean nativeEvictCache(String writeDir);
}
