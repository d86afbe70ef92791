package com.lorrorio.finalbenchmark2.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorrorio.finalbenchmark2.utils.AudioMediaSpec
import com.lorrorio.finalbenchmark2.utils.BatterySpec
import com.lorrorio.finalbenchmark2.utils.CameraSpec
import com.lorrorio.finalbenchmark2.utils.HardwareSpecs
import com.lorrorio.finalbenchmark2.utils.MemoryStorageSpec
import com.lorrorio.finalbenchmark2.utils.NetworkSpec
import com.lorrorio.finalbenchmark2.utils.PeripheralsSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The Hardware tab's specs, read from the system's managers off the main thread. */
class HardwareViewModel(application: Application) : AndroidViewModel(application) {
    val batterySpecs = MutableLiveData<BatterySpec>()
    val networkSpecs = MutableLiveData<NetworkSpec>()
    val cameraSpecs = MutableLiveData<List<CameraSpec>>()
    val memoryStorageSpecs = MutableLiveData<MemoryStorageSpec>()
    val audioMediaSpecs = MutableLiveData<AudioMediaSpec>()
    val peripheralsSpecs = MutableLiveData<PeripheralsSpec>()
    val isLoading = MutableLiveData(false)
    val error = MutableLiveData<String?>(null)

    fun loadSpecs() {
        val context = getApplication<Application>()
        isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                batterySpecs.postValue(HardwareSpecs.battery(context))
                networkSpecs.postValue(HardwareSpecs.network(context))
                cameraSpecs.postValue(HardwareSpecs.cameras(context))
                memoryStorageSpecs.postValue(HardwareSpecs.memoryStorage(context))
                audioMediaSpecs.postValue(HardwareSpecs.audioMedia(context))
                peripheralsSpecs.postValue(HardwareSpecs.peripherals(context))
                error.postValue(null)
            } catch (e: Exception) {
                error.postValue(e.message ?: e.javaClass.simpleName)
            }
            isLoading.postValue(false)
        }
    }
}
