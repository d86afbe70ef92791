/*
 * Draws an up or down arrow, with a matching accessibility label, from a shared expanded flag that
 * the caller toggles.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun GpuOverviewExpandIcon(expanded: MutableState<Boolean>) {
    // Reading expanded.value here makes the icon recompose whenever the flag changes.
    Icon(
        imageVector = if (expanded.value) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
        contentDescription = if (expanded.value) "Collapse" else "Expand"
    )
}
