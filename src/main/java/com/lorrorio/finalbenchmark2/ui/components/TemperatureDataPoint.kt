package com.lorrorio.finalbenchmark2.ui.components

/** A temperature sample in °C. */
data class TemperatureDataPoint(val timestamp: Long, val temperature: Float)
