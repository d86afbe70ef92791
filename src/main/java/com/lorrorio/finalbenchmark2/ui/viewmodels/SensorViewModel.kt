package com.lorrorio.finalbenchmark2.ui.viewmodels

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** One sensor of the device and its latest reading (empty until the first event). */
data class SensorUiState(
    val id: Int,
    val name: String,
    val type: String,
    val vendor: String,
    val maximumRange: Float,
    val power: Float,
    val values: List<Float> = emptyList(),
)

/** The device's sensors with their live readings while the listeners are registered. */
class SensorViewModel(private val sensorManager: SensorManager) : ViewModel(), SensorEventListener {
    private val deviceSensors: List<Sensor> = sensorManager.getSensorList(Sensor.TYPE_ALL)

    private val _sensors = mutableStateOf(
        deviceSensors.mapIndexed { id, sensor ->
            SensorUiState(id, sensor.name, sensor.stringType, sensor.vendor, sensor.maximumRange, sensor.power)
        }
    )
    val sensors: State<List<SensorUiState>> = _sensors

    fun registerAllListeners() {
        deviceSensors.forEach { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }

    fun unregisterAllListeners() = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) {
        val id = deviceSensors.indexOf(event.sensor)
        _sensors.value = _sensors.value.map { if (it.id == id) it.copy(values = event.values.toList()) else it }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onCleared() = unregisterAllListeners()
}
