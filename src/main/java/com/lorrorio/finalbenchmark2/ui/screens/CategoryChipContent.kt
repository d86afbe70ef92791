/*
 * Draws the inside of a filter chip: a row with an optional check icon and then the category
 * label. Selection decides whether the icon appears and sets the label's weight and color.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun CategoryChipContent(
    isSelected: Boolean,
    category: String
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only selected chips get the 16dp check mark and the 6dp gap, so an unselected chip's
        // label starts right after the 16dp padding.
        if (isSelected) {
            Icon(
                Icons.Rounded.Check,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
            Spacer(Modifier.width(6.dp))
        }
        val weight = if (isSelected) FontWeight.Bold else FontWeight.Medium
        // Selected text uses onPrimaryContainer to match the icon tint and the primaryContainer
        // fill that FilterBarItem gives selected chips; otherwise it uses onSurfaceVariant.
        val color = if (isSelected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant
        Text(
            text = category,
            fontWeight = weight,
            style = MaterialTheme.typography.labelLarge,
            color = color
        )
    }
}
