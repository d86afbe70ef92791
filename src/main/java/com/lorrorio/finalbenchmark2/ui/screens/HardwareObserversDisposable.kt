/*
 * Serves as the result of a Compose DisposableEffect. It holds the view model and the eight
 * observers that were registered on its observable fields. When Compose disposes the effect, it
 * unhooks each observer so the view model stops calling back into a screen that has left
 * composition.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Observer
import com.lorrorio.finalbenchmark2.ui.viewmodels.HardwareViewModel
import com.lorrorio.finalbenchmark2.utils.AudioMediaSpec
import com.lorrorio.finalbenchmark2.utils.BatterySpec
import com.lorrorio.finalbenchmark2.utils.CameraSpec
import com.lorrorio.finalbenchmark2.utils.MemoryStorageSpec
import com.lorrorio.finalbenchmark2.utils.NetworkSpec
import com.lorrorio.finalbenchmark2.utils.PeripheralsSpec

// Detaches every observer that was registered on the view model's live data.
class HardwareObserversDisposable(
    private val viewModel: HardwareViewModel,
    private val batteryObserver: Observer<BatterySpec>,
    private val networkObserver: Observer<NetworkSpec>,
    private val cameraObserver: Observer<List<CameraSpec>>,
    private val memoryStorageObserver: Observer<MemoryStorageSpec>,
    private val audioMediaObserver: Observer<AudioMediaSpec>,
    private val peripheralsObserver: Observer<PeripheralsSpec>,
    private val loadingObserver: Observer<Boolean>,
    private val errorObserver: Observer<String?>
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change. Each observer must
     * be the same instance that was passed when observing, since removal matches the registered
     * object. The removals are independent of one another, so their order does not matter.
     */
    override fun dispose() {
        viewModel.batterySpecs.removeObserver(batteryObserver)
        viewModel.networkSpecs.removeObserver(networkObserver)
        viewModel.cameraSpecs.removeObserver(cameraObserver)
        viewModel.memoryStorageSpecs.removeObserver(memoryStorageObserver)
        viewModel.audioMediaSpecs.removeObserver(audioMediaObserver)
        viewModel.peripheralsSpecs.removeObserver(peripheralsObserver)
        viewModel.isLoading.removeObserver(loadingObserver)
        viewModel.error.removeObserver(errorObserver)
    }
}
