package com.lorrorio.finalbenchmark2.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorrorio.finalbenchmark2.domain.model.ItemValue

/** A titled card of name/value rows; without rows (null) it says "Not available". */
@Composable
fun InfoListCard(title: String, rows: List<Pair<String, String>>?, modifier: Modifier = Modifier) {
    GlassCard(modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp)) {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                color = MaterialTheme.colorScheme.primary,
            )
            if (rows == null) Text("Not available", color = MaterialTheme.colorScheme.onSurfaceVariant)
            rows?.forEachIndexed { index, (name, value) ->
                InformationRow(ItemValue.Text(name, value), isLast = index == rows.lastIndex)
            }
        }
    }
}
