/*
 * Draws an expand or collapse arrow whose shape and accessibility label follow a shared boolean
 * state, so flipping that state elsewhere redraws it.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class FeaturesToggleIcon(
    private val featuresExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (featuresExpanded.value) {
                Icons.Default.ExpandLess
            } else {
                Icons.Default.ExpandMore
            },
            contentDescription = if (featuresExpanded.value) "Hide" else "Show"
        )
    }
}
