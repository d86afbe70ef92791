package com.lorrorio.finalbenchmark2.ui.screens

import com.lorrorio.finalbenchmark2.ui.viewmodels.SensorUiState

// Maps a list index to the content type of the sensor at that position.
class SensorsTabItemContentType(
    private val contentType: (SensorUiState) -> Any?,
    private val items: List<SensorUiState>,
) : (Int) -> Any? {
    /**
     * Index must be within items; items with equal content types can reuse each other's
     * compositions.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
