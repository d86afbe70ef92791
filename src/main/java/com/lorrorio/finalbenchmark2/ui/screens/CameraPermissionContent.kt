/*
 * Renders the held camera spec list, possibly null, as a CameraCard; CameraItem invokes it from
 * its content lambda.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.CameraSpec

internal class CameraPermissionContent(
    private val cameraSpecs: MutableState<List<CameraSpec>?>
) {
    @Composable
    operator fun invoke() {
        CameraCard(cameraSpecs.value)
    }
}
