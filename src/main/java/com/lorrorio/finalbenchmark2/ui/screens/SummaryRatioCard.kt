/*
 * Draws the multi-core ratio in a full-width card with rounded corners, a faint tertiary fill and
 * outline, and no shadow; the content itself comes from summaryRatioCardBody.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun SummaryRatioCard(mpRatio: Double) {
    // Elevation is 0, so the 1 dp border at 0.25 alpha is what separates the card from the
    // background; the fill uses only 0.12 alpha.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.12f),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(
            1.dp,
            MaterialTheme.colorScheme.tertiary.copy(alpha = 0.25f),
        ),
    ) { summaryRatioCardBody(mpRatio) }
}
