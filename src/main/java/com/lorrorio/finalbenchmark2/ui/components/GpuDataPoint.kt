/*
 * Holds one timestamped utilization reading as an immutable value.
 */
package com.lorrorio.finalbenchmark2.ui.components

data class GpuDataPoint(val timestamp: Long, val utilization: Float)
