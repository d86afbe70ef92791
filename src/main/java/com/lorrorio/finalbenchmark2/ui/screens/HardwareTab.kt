/*
 * Shows the Hardware tab: a status item and six spec cards fed by HardwareViewModel. Forever
 * observers copy each LiveData value into local Compose state. They are registered inside a
 * DisposableEffect, whose result is a HardwareObserversDisposable built from those same observer
 * instances. Specs are reloaded on every resume. Each card builder turns its spec into label/value
 * pairs, and passes InfoListCard null while that spec has not arrived.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LifecycleEventEffect
import com.lorrorio.finalbenchmark2.ui.components.InfoListCard
import com.lorrorio.finalbenchmark2.ui.viewmodels.HardwareViewModel
import com.lorrorio.finalbenchmark2.utils.AudioMediaSpec
import com.lorrorio.finalbenchmark2.utils.BatterySpec
import com.lorrorio.finalbenchmark2.utils.CameraSpec
import com.lorrorio.finalbenchmark2.utils.MemoryStorageSpec
import com.lorrorio.finalbenchmark2.utils.NetworkSpec
import com.lorrorio.finalbenchmark2.utils.PeripheralsSpec
import java.util.Locale

@Composable
internal fun HardwareTabContent(viewModel: HardwareViewModel) {
    // Each holder starts null until its observer fires. observeForever delivers an already set
    // value at once.
    val batterySpecs = remember { mutableStateOf<BatterySpec?>(null) }
    val networkSpecs = remember { mutableStateOf<NetworkSpec?>(null) }
    val cameraSpecs = remember { mutableStateOf<List<CameraSpec>?>(null) }
    val memoryStorageSpecs = remember { mutableStateOf<MemoryStorageSpec?>(null) }
    val audioMediaSpecs = remember { mutableStateOf<AudioMediaSpec?>(null) }
    val peripheralsSpecs = remember { mutableStateOf<PeripheralsSpec?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Read again on each resume: the battery changes, and a permission granted in the system's
    // dialog opens more of the network's details.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.loadSpecs() }
    // Keyed on viewModel, so a different view model disposes the old result and registers fresh
    // observers. Each Observer instance is both registered and passed on to the disposable.
    DisposableEffect(viewModel) {
        HardwareObserversDisposable(
            viewModel,
            Observer<BatterySpec> { batterySpecs.value = it }.also { viewModel.batterySpecs.observeForever(it) },
            Observer<NetworkSpec> { networkSpecs.value = it }.also { viewModel.networkSpecs.observeForever(it) },
            Observer<List<CameraSpec>> { cameraSpecs.value = it }.also { viewModel.cameraSpecs.observeForever(it) },
            Observer<MemoryStorageSpec> { memoryStorageSpecs.value = it }.also { viewModel.memoryStorageSpecs.observeForever(it) },
            Observer<AudioMediaSpec> { audioMediaSpecs.value = it }.also { viewModel.audioMediaSpecs.observeForever(it) },
            Observer<PeripheralsSpec> { peripheralsSpecs.value = it }.also { viewModel.peripheralsSpecs.observeForever(it) },
            Observer<Boolean> { isLoading.value = it }.also { viewModel.isLoading.observeForever(it) },
            Observer<String?> { error.value = it }.also { viewModel.error.observeForever(it) },
        )
    }
    DeviceTabList {
        // Always the first item, so that the cards keep their places (and their permission
        // states) while loading starts and ends.
        item {
            // The bar and the error text do not depend on each other and can show together.
            if (isLoading.value) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            error.value?.let { Text("Could not read the hardware: $it", color = MaterialTheme.colorScheme.error) }
        }
        // Items receive the State holders rather than their values, so each item reads its own
        // spec.
        item { BatteryItem(batterySpecs)(this) }
        item { ConnectivityItem(networkSpecs)(this) }
        item { CameraItem(cameraSpecs)(this) }
        item { MemoryStorageItem(memoryStorageSpecs)(this) }
        item { AudioMediaItem(audioMediaSpecs)(this) }
        item { PeripheralsItem(peripheralsSpecs)(this) }
    }
}

/**
 * Shared by the audio and peripherals cards to show flags as Yes or No.
 */
private fun Boolean.yesNo() = if (this) "Yes" else "No"

@Composable
internal fun BatteryCard(spec: BatterySpec?) = InfoListCard("Battery", spec?.let {
    listOf(
        "Level" to (it.level?.let { level -> "$level%" } ?: "Unknown"),
        "Status" to it.status,
        "Health" to it.health,
        "Technology" to it.technology,
        "Temperature" to "${it.temperature}°C",
        "Voltage" to "${it.voltage} V",
    )
})

@Composable
internal fun ConnectivityCard(spec: NetworkSpec?) = InfoListCard("Connectivity", spec?.let {
    listOf(
        "Connection" to it.connectionType,
        "Wi-Fi" to if (it.wifiEnabled) "On" else "Off",
        "Operator" to it.operatorName,
        "Phone Type" to it.phoneType,
        "Mobile Data" to it.dataNetworkType,
    )
})

/**
 * An empty list becomes a single "None found" row, while null stays null. For a camera of 48.0 MP
 * with flash, the text after the facing reads ", 48.0 MP, flash".
 */
@Composable
internal fun CameraCard(specs: List<CameraSpec>?) = InfoListCard("Cameras", specs?.map {
    "Camera ${it.id}" to String.format(Locale.US, "%s, %.1f MP%s", it.facing, it.megapixels, if (it.hasFlash) ", flash" else "")
}?.ifEmpty { listOf("Camera" to "None found") })

/**
 * All four values go through formatBytesInMB, which truncates to whole MiB: 8589934592 bytes reads
 * "8192 MB".
 */
@Composable
internal fun MemoryStorageCard(spec: MemoryStorageSpec?) = InfoListCard("Memory & Storage", spec?.let {
    listOf(
        "Total RAM" to formatBytesInMB(it.totalRam),
        "Available RAM" to formatBytesInMB(it.availableRam),
        "Internal Storage" to formatBytesInMB(it.internalTotal),
        "Free Storage" to formatBytesInMB(it.internalAvailable),
    )
})

/**
 * Sample rate and frames per buffer are shown as given; the two counts go through toString.
 */
@Composable
internal fun AudioMediaCard(spec: AudioMediaSpec?) = InfoListCard("Audio & Media", spec?.let {
    listOf(
        "Output Sample Rate" to it.sampleRate,
        "Frames per Buffer" to it.framesPerBuffer,
        "Low-latency Audio" to it.lowLatency.yesNo(),
        "Pro Audio" to it.proAudio.yesNo(),
        "Output Devices" to it.outputDevices.toString(),
        "Media Codecs" to it.codecs.toString(),
    )
})

/**
 * Six flags go through yesNo, and the USB device value goes through toString.
 */
@Composable
internal fun PeripheralsCard(spec: PeripheralsSpec?) = InfoListCard("Peripherals", spec?.let {
    listOf(
        "Bluetooth" to it.bluetooth.yesNo(),
        "NFC" to it.nfc.yesNo(),
        "Fingerprint" to it.fingerprint.yesNo(),
        "GPS" to it.gps.yesNo(),
        "Infrared" to it.infrared.yesNo(),
        "USB Host" to it.usbHost.yesNo(),
        "USB Devices" to it.usbDevices.toString(),
    )
})
