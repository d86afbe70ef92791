/*
 * Renders a list of power samples as a card with a title, an average/min/max readout and a line
 * chart, or a placeholder message when the list is empty. The power and timestamp ranges are
 * computed once per list with remember and shared by the grid labels, the plotted points and the
 * zero line, so all three use the same scale. The x scale is either the caller's duration or the
 * samples' own time span, always starting at the earliest timestamp. Colours come from the current
 * MaterialTheme and are read before the Canvas block, because composable theme reads are not
 * allowed inside the draw lambda.
 */
package com.lorrorio.finalbenchmark2.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Power Graph component for displaying power consumption data
 */
@Composable
fun ResultPowerGraph(
    dataPoints: List<PowerDataPoint>,
    timeRangeMs: Long = 0L, // Total session duration (0 means use data range)
    modifier: Modifier = Modifier
) {
    val lineColor = MaterialTheme.colorScheme.primary
    val textColor = MaterialTheme.colorScheme.onSurface
    val gridColorVariant = MaterialTheme.colorScheme.onSurfaceVariant
    val gridLineColor = MaterialTheme.colorScheme.surfaceVariant
    val positivePowerColor = MaterialTheme.colorScheme.secondary
    val negativePowerColor = MaterialTheme.colorScheme.error
    val minPowerColor = MaterialTheme.colorScheme.tertiary

    // Calculate value and time ranges from data
    val (minPower, maxPower) = remember(dataPoints) {
        if (dataPoints.isEmpty()) {
            Pair(-10f, 10f)
        } else {
            val min = dataPoints.minOfOrNull { it.powerWatts } ?: -5f
            val max = dataPoints.maxOfOrNull { it.powerWatts } ?: 5f
            val range = max - min
            val padding = if (range > 0f) range * 0.2f else 2f
            Pair(min - padding, max + padding)
        }
    }

    // Calculate time range from data (start and end timestamps)
    val (startTime, endTime) = remember(dataPoints) {
        if (dataPoints.isEmpty()) {
            Pair(0L, 1000L)
        } else {
            val start = dataPoints.minOfOrNull { it.timestamp } ?: 0L
            val end = dataPoints.maxOfOrNull { it.timestamp } ?: (start + 1000L)
            Pair(start, end)
        }
    }

    // Use provided timeRangeMs for X-axis, or fall back to data range
    val rangeMs = if (timeRangeMs > 0L) timeRangeMs else (endTime - startTime).coerceAtLeast(1000L)
    // Whole seconds are truncated, so 3500 ms shows as 3, and the middle label later shows 3 / 2 =
    // 1 through integer division.
    val durationSeconds = (rangeMs / 1000.0).toInt()

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = "Power Consumption",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Metrics row
            if (dataPoints.isNotEmpty()) {
                // These statistics use the raw sample values, not the padded axis bounds computed
                // above.
                val avgPower = dataPoints.map { it.powerWatts }.average().toFloat()
                val minPowerValue = dataPoints.minOfOrNull { it.powerWatts } ?: 0f
                val maxPowerValue = dataPoints.maxOfOrNull { it.powerWatts } ?: 0f

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Average Power
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Avg: ",
                            color = gridColorVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // String.format without an explicit locale uses the device default, so the
                        // decimal separator can vary by locale.
                        Text(
                            text = String.format("%.2f W", avgPower),
                            color = if (avgPower >= 0) positivePowerColor else negativePowerColor,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }

                    // Min Power
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Min: ",
                            color = gridColorVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = String.format("%.2f W", minPowerValue),
                            color = minPowerColor,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }

                    // Max Power
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Max: ",
                            color = gridColorVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = String.format("%.2f W", maxPowerValue),
                            color = positivePowerColor,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Graph
            if (dataPoints.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                ) {
                    // Canvas coordinates are in pixels, so the 50-pixel margin is not
                    // density-scaled. The plot area is the 140 dp box minus 100 pixels vertically
                    // and horizontally. The margin also holds the y labels on the left and the x
                    // labels below.
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        val canvasWidth = size.width
                        val canvasHeight = size.height
                        val graphPadding = 50f

                        // Graph area
                        val graphLeft = graphPadding
                        val graphRight = canvasWidth - graphPadding
                        val graphTop = graphPadding
                        val graphBottom = canvasHeight - graphPadding
                        val graphWidth = graphRight - graphLeft
                        val graphHeight = graphBottom - graphTop

                        // Draw vertical axis
                        drawLine(
                            color = gridLineColor,
                            start = Offset(graphLeft, graphTop),
                            end = Offset(graphLeft, graphBottom),
                            strokeWidth = 2f
                        )

                        // Draw horizontal axis
                        drawLine(
                            color = gridLineColor,
                            start = Offset(graphLeft, graphBottom),
                            end = Offset(graphRight, graphBottom),
                            strokeWidth = 2f
                        )

                        // Draw horizontal grid lines (6 lines for 5 intervals) and labels
                        val powerSteps = 5
                        val powerRange = maxPower - minPower
                        // The loop draws six evenly spaced levels from minPower to maxPower. With
                        // an axis of -3 to 4, the step is 1.4, giving labels -3.0, -1.6, -0.2,
                        // 1.2, 2.6 and 4.0.
                        for (i in 0..powerSteps) {
                            val power = minPower + (i * powerRange / powerSteps)
                            // The y axis is inverted: minPower maps to graphBottom and maxPower
                            // maps to graphTop.
                            val powerY = graphBottom - 
                                ((power - minPower) / powerRange * graphHeight)

                            // Grid line
                            drawLine(
                                color = gridLineColor.copy(alpha = 0.3f),
                                start = Offset(graphLeft, powerY),
                                end = Offset(graphRight, powerY),
                                strokeWidth = 1f
                            )

                            // Label
                            drawContext.canvas.nativeCanvas.run {
                                // A new android.graphics.Paint is built on every iteration and
                                // every draw pass. Its text size of 20 is in raw pixels.
                                val textPaint = android.graphics.Paint().apply {
                                    color = gridColorVariant.toArgb()
                                    textSize = 20f
                                    textAlign = android.graphics.Paint.Align.RIGHT
                                }
                                // Labels are right-aligned 8 px left of the axis. The +5 offset
                                // shifts the baseline down so the text sits roughly centred on its
                                // grid line.
                                drawText(
                                    String.format("%.1fW", power),
                                    graphLeft - 8f,
                                    powerY + 5f,
                                    textPaint
                                )
                            }
                        }

                        // X-axis labels
                        drawContext.canvas.nativeCanvas.run {
                            val textPaint = android.graphics.Paint().apply {
                                color = gridColorVariant.toArgb()
                                textSize = 20f
                                textAlign = android.graphics.Paint.Align.CENTER
                            }
                            // Only three x labels are drawn, at the left edge, the midpoint and
                            // the right edge. They are centred on those x positions and placed 25
                            // px below the axis.
                            drawText("0s", graphLeft, graphBottom + 25f, textPaint)
                            drawText("${durationSeconds / 2}s", graphLeft + graphWidth / 2, graphBottom + 25f, textPaint)
                            drawText("${durationSeconds}s", graphRight, graphBottom + 25f, textPaint)
                        }

                        // Draw power line
                        if (dataPoints.size >= 2) {
                            val path = Path()
                            // Points are joined in list order, not sorted by timestamp. An
                            // unsorted list produces a line that doubles back on itself.
                            dataPoints.forEachIndexed { index, point ->
                                val xPercent = (point.timestamp - startTime).toFloat() / rangeMs
                                val yPercent = if (powerRange > 0f) {
                                    (point.powerWatts - minPower) / powerRange
                                } else 0.5f

                                // xPercent is 0 at startTime and 1 at startTime + rangeMs. When a
                                // supplied timeRangeMs is shorter than the data span, later points
                                // map beyond graphRight.
                                val x = graphLeft + xPercent * graphWidth
                                val y = graphBottom - yPercent * graphHeight

                                if (index == 0) {
                                    path.moveTo(x, y)
                                } else {
                                    path.lineTo(x, y)
                                }
                            }

                            // Draw main power line
                            val avgPower = dataPoints.map { it.powerWatts }.average().toFloat()
                            // The whole line takes a single colour chosen by the sign of the
                            // average power, while each dot below is coloured by its own sample's
                            // sign.
                            drawPath(
                                path = path,
                                color = if (avgPower >= 0) positivePowerColor else negativePowerColor,
                                style = Stroke(width = 3f)
                            )

                            // Draw power points
                            dataPoints.forEach { point ->
                                val xPercent = (point.timestamp - startTime).toFloat() / rangeMs
                                val yPercent = if (powerRange > 0f) {
                                    (point.powerWatts - minPower) / powerRange
                                } else 0.5f

                                val x = graphLeft + xPercent * graphWidth
                                val y = graphBottom - yPercent * graphHeight

                                drawCircle(
                                    color = if (point.powerWatts >= 0) positivePowerColor else negativePowerColor,
                                    radius = 4f,
                                    center = Offset(x, y)
                                )
                            }
                        }

                        // Draw zero line if range includes zero
                        if (minPower < 0f && maxPower > 0f) {
                            val zeroY = graphBottom - ((0f - minPower) / powerRange * graphHeight)
                            drawLine(
                                color = Color.Gray.copy(alpha = 0.5f),
                                start = Offset(graphLeft, zeroY),
                                end = Offset(graphRight, zeroY),
                                strokeWidth = 1.5f
                            )
                        }
                    }
                }
            } else {
                // Shown in place of the chart when there are no samples. It keeps the same 140 dp
                // height so the card does not change size between the empty and populated states.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "No power data available",
                        color = gridColorVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
