/*
 * Renders one pill-shaped category chip in a lazy list. It reads the label from the item list by
 * index and passes the inner layout to CategoryChipContent.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.FilterBarItem(
    index: Int,
    items: List<Any?>,
    selectedCategory: String?,
    onCategorySelect: (String) -> Unit
) {
    // The cast expects the entry at this index to be a String; any other type throws
    // ClassCastException.
    val category = items[index] as String
    val isSelected: Boolean = selectedCategory == category
    // Remembering the action keyed on the callback and category keeps the same instance across
    // recompositions until either changes.
    val onClick = remember(onCategorySelect, category) { CategorySelectAction(onCategorySelect, category) }
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(50),
        color = if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
        border = if (isSelected) null else BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f))
    ) {
        CategoryChipContent(isSelected, category)
    }
}
