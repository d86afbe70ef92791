/*
 * One theme option: id, label, primary color and container color.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.ui.graphics.Color

data class ThemeOption(
    val id: String,
    val label: String,
    val primaryColor: Color,
    val containerColor: Color
)
