/*
 * Draws one name/value pair from an ItemValue as a single-line row, with an optional divider
 * beneath it. When the value is empty, the name switches to the tertiary color and no value text
 * is drawn, so the row reads as a muted label. The isLast flag only decides whether the divider is
 * drawn. In a list, passing true for the final item leaves no trailing divider.
 */
package com.lorrorio.finalbenchmark2.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lorrorio.finalbenchmark2.domain.model.ItemValue

@Composable
fun InformationRow(
    item: ItemValue,
    isLast: Boolean,
    modifier: Modifier = Modifier,
) {
    val name = item.name
    val value = item.value
    // Both colors test the same emptiness check, so the name and value always dim together.
    val textColorValue = if (value.isNotEmpty()) {
        MaterialTheme.colorScheme.onBackground
    } else {
        MaterialTheme.colorScheme.tertiary
    }
    val textColorLabel = if (value.isNotEmpty()) {
        MaterialTheme.colorScheme.onSurface
    } else {
        MaterialTheme.colorScheme.tertiary
    }

    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the name the space left after the value, so a long name is
            // ellipsized first and the value stays whole.
            Text(
                text = name,
                color = textColorLabel,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                modifier = Modifier.weight(1f)
            )
            // Leaving this Text out when the value is empty also drops its 16dp start padding, so
            // a lone name uses the full width.
            if (value.isNotEmpty()) {
                Text(
                    text = value,
                    color = textColorValue,
                    style = MaterialTheme.typography.bodyLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    modifier = Modifier.padding(start = 16.dp)
                )
            }
        }
        // Example: in a three-item list, rows one and two get a divider and row three does not.
        if (!isLast) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                Color.Transparent,
                                MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.2f),
                                Color.Transparent
                            )
                        )
                    )
            )
        }
    }
}
