package com.lorrorio.finalbenchmark2.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Singleton to manage and cache root access state
 * Queries once and reuses the result instead of checking multiple times
 * 
 * Usage:
 *   if (RootAccessManager.isRootGranted()) { ... }
 *   RootAccessManager.forceRefresh() // Clear cache and query again
 */
object RootAccessManager {
    private var cachedRootState: Boolean? = null
    private val mutex = Mutex()
    
    /**
     * Check if root is granted. Uses cached result if available.
     * Queries root only when nothing is cached yet.
     */
    suspend fun isRootGranted(): Boolean {
        // Return cached state if available
        cachedRootState?.let { return it }
        
        // Query root access (only once) with mutex to prevent parallel queries
        return mutex.withLock {
            // Checked again under the lock, so a coroutine that waited on the mutex reuses the
            // value set by the one before it instead of running a second root query.
            // Read into a local, so a reset() from another thread cannot null it before the return.
            var state = cachedRootState
            if (state == null) {
                // The root check runs on the IO dispatcher because it may block.
                state = withContext(Dispatchers.IO) {
                    RootUtils.canExecuteRootCommandRobust()
                }
                cachedRootState = state
            }
            state
        }
    }
    
    /**
     * Force clear cache and query root again.
     */
    suspend fun forceRefresh(): Boolean {
        return mutex.withLock {
            // Cleared before querying, so getCachedRootAccess returns null until the new result is
            // stored.
            cachedRootState = null
            val result = withContext(Dispatchers.IO) {
                RootUtils.canExecuteRootCommandRobust()
            }
            cachedRootState = result
            result
        }
    }
    
    /**
     * Get cached root state without querying.
     * Returns null if not yet queried.
     */
    fun getCachedRootAccess(): Boolean? = cachedRootState
    
    /**
     * Same as [isRootGranted].
     */
    suspend fun hasRootAccess(): Boolean = isRootGranted()
    
    /**
     * Reset cache
     */
    fun reset() {
        // The next isRootGranted call queries root again.
        cachedRootState = null
    }
}
