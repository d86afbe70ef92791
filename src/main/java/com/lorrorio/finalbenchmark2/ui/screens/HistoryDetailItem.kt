/*
 * Shows one stored benchmark result as a card: the total score in large bold type, the normalized
 * score under it, the result's timestamp beside a calendar icon, and a row of five stars. Every
 * value is read from the wrapped entity each time the card is invoked, so the class keeps no state
 * beyond that entity and is called like a composable function through its invoke operator.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Event
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity

// -------- Individual History Items --------
internal class HistoryDetailItem(
    val entity: BenchmarkResultEntity
) {

    /**
     * The operator lets a list item call an instance directly, as in item(scope), and the card is
     * drawn from the entity given to the constructor.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val modifier = Modifier.fillMaxWidth()
        // The container uses primaryContainer, and every text and icon inside is tinted
        // onPrimaryContainer so the content keeps the matching contrast colour.
        val colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        Card(
            modifier = modifier,
            shape = MaterialTheme.shapes.large,
            colors = colors
        ) {

            Column(
                modifier = Modifier
                    .padding(32.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The %.0f pattern drops the fraction and rounds half up, so a score of 1234.5 is
                // shown as 1235.
                Text(
                    text = String.format("%.0f", entity.totalScore),
                    style = MaterialTheme.typography.displayMedium,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Normalized: ${String.format("%.0f", entity.normalizedScore)}",
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
                Spacer(Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // The icon has no content description because the date text next to it carries
                    // the meaning.
                    Icon(
                        imageVector = Icons.Rounded.Event,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(formatDate(entity.timestamp), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onPrimaryContainer)
                }
                Spacer(Modifier.height(8.dp))
                // The stars come from the normalized score, not from the total score shown above.
                val rating = calculateRating(entity.normalizedScore)
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    // Indices run 0 to 4, and a star is filled only when its index is below the
                    // rating. A rating of 3 fills stars 0, 1 and 2 and outlines the last two. A
                    // rating of 0 or less outlines all five, and 5 or more fills them all.
                    repeat(5) {
                        Icon(
                            imageVector = if (it < rating) Icons.Rounded.Star else Icons.Rounded.StarBorder,
                            contentDescription = "Rating star",
                            modifier = Modifier.size(20.dp),
                            tint = if (it < rating) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
        }
    }
}
