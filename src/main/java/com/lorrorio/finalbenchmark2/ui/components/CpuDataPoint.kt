package com.lorrorio.finalbenchmark2.ui.components

data class CpuDataPoint(val timestamp: Long, val utilization: Float)
