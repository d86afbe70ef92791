package com.lorrorio.finalbenchmark2.ui.screens

import com.lorrorio.finalbenchmark2.ui.viewmodels.SensorUiState

// Maps a list index to the key of the sensor at that position.
class SensorsTabItemKey(
    private val key: (SensorUiState) -> Any,
    private val items: List<SensorUiState>,
) : (Int) -> Any {
    /**
     * Index must lie within items, else get throws; lazy lists reject duplicate keys.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
