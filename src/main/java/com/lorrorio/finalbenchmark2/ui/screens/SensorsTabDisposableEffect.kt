/*
 * Ends a Compose disposable effect by asking the held SensorViewModel to unregister all its
 * listeners.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.runtime.DisposableEffectResult

import com.lorrorio.finalbenchmark2.ui.viewmodels.SensorViewModel

class SensorsTabDisposableEffect(
    private val sensorViewModel: SensorViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        sensorViewModel.unregisterAllListeners()
    }
}
