/*
 * Renders one grid cell's theme card, shown as selected when its id matches the shared state,
 * which a click overwrites with that id.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyGridItemScope.ThemeSelectionItem(
    index: Int,
    items: List<ThemeOption>,
    selectedThemeId: MutableState<String>
) {
    val option = items[index]
    val isSelected = selectedThemeId.value == option.id
    // Keyed on option, so the click lambda is rebuilt only when the option at this index changes.
    val onClick = remember(option) { { selectedThemeId.value = option.id } }
    EnhancedThemeCard(
        option = option,
        isSelected = isSelected,
        onClick = onClick
    )
}
