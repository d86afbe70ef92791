/*
 * Lazy list item body that draws the sensor stored at each index of the held list.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.lorrorio.finalbenchmark2.ui.viewmodels.SensorUiState

// Renders one sensor card for the given list index.
class SensorsTabItemContent(
    private val items: List<SensorUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index at or past items.size throws here.
        val sensor: SensorUiState = items[index]
        SensorCard(sensor)
    }
}
