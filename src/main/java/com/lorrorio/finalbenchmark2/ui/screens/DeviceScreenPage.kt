/*
 * Chooses which tab a device pager page shows from its index, in the order Info, CPU, GPU, Memory,
 * Screen, OS, Hardware, Sensors. Most tabs read the current device info snapshot; the Screen and
 * Sensors tabs take the context instead.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorrorio.finalbenchmark2.ui.viewmodels.DeviceViewModel
import com.lorrorio.finalbenchmark2.ui.viewmodels.HardwareViewModel
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

/**
 * Page content for the Device Screen HorizontalPager.
 * Order: Info, CPU, GPU, Memory, Screen, OS, Hardware, Sensors
 */
@Composable
fun PagerScope.DeviceScreenPage(
    page: Int,
    viewModel: DeviceViewModel,
    context: Context,
    deviceInfo: State<DeviceInfo>
) {
    // An index outside 0–7 matches no branch, so that page renders nothing.
    when (page) {
        0 -> InfoTab(deviceInfo.value, viewModel)
        1 -> CpuTab(deviceInfo.value, viewModel)
        2 -> GpuTab(deviceInfo.value)
        3 -> MemoryTab(deviceInfo.value, viewModel)
        4 -> ScreenTab(context)
        5 -> OsTab(deviceInfo.value)
        6 -> {
            // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so returning to
            // this page reuses the same HardwareViewModel.
            val hardwareVm = viewModel<HardwareViewModel>()
            HardwareTabContent(hardwareVm)
        }
        7 -> SensorsTab(context)
    }
}
