/*
 * Draws a back-arrow icon button that hands clicks straight to the caller; the auto-mirrored arrow
 * flips to point the other way in right-to-left layouts.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun HistoryDetailBackButton(onBackClick: () -> Unit) {
    IconButton(onClick = onBackClick) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }
}
