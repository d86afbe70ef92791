/*
 * Bundles four parsed performance series into one value: power, CPU usage, CPU temperature and
 * battery temperature.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import com.lorrorio.finalbenchmark2.ui.components.CpuDataPoint
import com.lorrorio.finalbenchmark2.ui.components.PowerDataPoint
import com.lorrorio.finalbenchmark2.ui.components.TemperatureDataPoint

/**
 * Generated equality compares all four lists element by element.
 */
internal data class ParsedPerformanceData(
    val powerData: List<PowerDataPoint>,
    val cpuUsageData: List<CpuDataPoint>,
    val cpuTempData: List<TemperatureDataPoint>,
    val batteryTempData: List<TemperatureDataPoint>
)
