/*
 * Shows the camera spec list in a lazy list item by passing CameraPermissionRequest a content
 * lambda that draws the camera card.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.ui.components.CameraPermissionRequest
import com.lorrorio.finalbenchmark2.utils.CameraSpec

internal class CameraItem(
    private val cameraSpecs: MutableState<List<CameraSpec>?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each run of the lambda builds a fresh CameraPermissionContent over the same state and
        // invokes it at once, so the card reads the current list.
        CameraPermissionRequest(
            content = { CameraPermissionContent(cameraSpecs)() }
        )
    }
}
