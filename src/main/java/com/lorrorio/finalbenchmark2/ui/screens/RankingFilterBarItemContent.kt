/*
 * Draws one category chip of a lazy filter bar, picked by index from the category list, and passes
 * that category's string to the caller on tap. Whether the chip is selected comes only from
 * comparing its string with selectedCategory, and that one flag sets the fill, outline, check
 * icon, font weight and text color.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.RankingFilterBarItemContent(
    items: List<String>,
    index: Int,
    selectedCategory: String,
    onCategorySelect: (String) -> Unit
) {
    // index must lie in 0 until items.size, as the list is read directly with no bounds check.
    val category = items[index]
    // Plain string equality: if the list holds the same category twice, every copy shows as
    // selected.
    val isSelected = selectedCategory == category
    // Keyed on the callback and category, so a recomposition with both unchanged keeps the same
    // click lambda.
    val onClick: () -> Unit = remember(onCategorySelect, category) { { onCategorySelect(category) } }
    // RoundedCornerShape(50) is a percentage, so each corner takes half the chip's height and the
    // ends are fully rounded.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(50),
        color = if (isSelected) {
            MaterialTheme.colorScheme.primaryContainer
        } else {
            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
        },
        // Only unselected chips get an outline
        border = if (isSelected) null else BorderStroke(
            1.dp,
            MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f)
        )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 16dp check icon and its 6dp gap add 22dp to the row, so a chip grows wider when
            // it becomes selected.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer
                )
                Spacer(Modifier.width(6.dp))
            }
            Text(
                text = category,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                color = if (isSelected) {
                    MaterialTheme.colorScheme.onPrimaryContainer
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                }
            )
        }
    }
}
