/*
 * Shows a signed percentage difference as small, bold, colored text.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ScoreDiffText(
    private val percentDiff: Int,
    private val diffColor: Color
) {
    @Composable
    operator fun invoke() {
        // Only positive values get a plus; negatives already carry a minus, so 12 shows "+12%", -5
        // shows "-5%" and 0 shows "0%".
        val prefix = if (percentDiff > 0) "+" else ""
        Text(
            text = "$prefix$percentDiff%",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = diffColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
