/*
 * Holds one timestamped power reading, stored as a Float named powerWatts.
 */
package com.lorrorio.finalbenchmark2.ui.components

data class PowerDataPoint(val timestamp: Long, val powerWatts: Float)
