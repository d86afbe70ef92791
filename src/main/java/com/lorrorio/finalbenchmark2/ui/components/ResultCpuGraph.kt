/*
 * Renders a static card summarising recorded CPU utilisation as average, minimum and maximum
 * figures above a line chart of utilisation against time. The timestamp bounds are computed once
 * per data list, and the time span is resolved from them or from an override. The span then drives
 * both the x-axis labels and the horizontal scaling inside a remembered draw lambda. The chart
 * maps utilisation onto a fixed 0–100% vertical scale with 50px margins on every side. An empty
 * list replaces both the stats row and the chart with a same-height placeholder.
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
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * CPU graph for the results screen (static, not streaming).
 * Shows CPU% over time with axes and labels.
 */
@Composable
fun ResultCpuGraph(
    dataPoints: List<CpuDataPoint>,
    timeRangeMs: Long = 0L, // Override time range, 0 = auto-calculate from data
    modifier: Modifier = Modifier
) {
    val primaryColor = MaterialTheme.colorScheme.primary
    val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
    val surfaceVariant = MaterialTheme.colorScheme.surfaceVariant
    val secondaryColor = MaterialTheme.colorScheme.secondary
    val tertiaryColor = MaterialTheme.colorScheme.tertiary
    val errorColor = MaterialTheme.colorScheme.error

    // Calculate time range from data
    val (minTimestamp, maxTimestamp) = remember(dataPoints) {
        // With no points the bounds fall back to 0–1000 ms, so later arithmetic never works on an
        // empty list; the chart itself is skipped in that case anyway.
        if (dataPoints.isEmpty()) {
            Pair(0L, 1000L)
        } else {
            val min = dataPoints.minOf { it.timestamp }
            val max = dataPoints.maxOf { it.timestamp }
            Pair(min, max)
        }
    }

    // A positive override wins; otherwise the observed span is used but raised to at least one
    // second, which also keeps the later division nonzero when every point shares one timestamp.
    // Example: timestamps 5000 and 5400 give a span of 400, so 1000 ms is used.
    val effectiveTimeRange = if (timeRangeMs > 0) timeRangeMs else (maxTimestamp - minTimestamp).coerceAtLeast(1000L)
    // Truncates to whole seconds for labels only, so 2500 ms shows as 2s while plotting still uses
    // the exact millisecond range.
    val timeRangeSeconds = (effectiveTimeRange / 1000.0).toInt()

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // Title
            Text(
                text = "CPU Utilization",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Stats row
            if (dataPoints.isNotEmpty()) {
                // Guarded by the non-empty check above, since minOf and maxOf throw on an empty
                // list.
                val avgUtil = dataPoints.map { it.utilization }.average().toFloat()
                val minUtil = dataPoints.minOf { it.utilization }
                val maxUtil = dataPoints.maxOf { it.utilization }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Avg: ", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        // toInt truncates rather than rounds, so an average of 99.7 displays as
                        // 99%.
                        Text("${avgUtil.toInt()}%", color = primaryColor, style = MaterialTheme.typography.titleSmall)
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Min: ", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        Text("${minUtil.toInt()}%", color = tertiaryColor, style = MaterialTheme.typography.titleSmall)
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Max: ", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                        // The maximum turns to the error colour only when strictly above 90, so
                        // exactly 90 keeps the secondary colour.
                        Text("${maxUtil.toInt()}%", color = if (maxUtil > 90) errorColor else secondaryColor, style = MaterialTheme.typography.titleSmall)
                    }
                }
            }
            // This spacer sits outside the stats condition, so the gap before the chart or
            // placeholder is kept even with no data.
            Spacer(modifier = Modifier.height(12.dp))

            // Graph
            if (dataPoints.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The drawing lambda is cached against every value it reads, so a new lambda
                    // is built only when the colours, data or time range change, not on each
                    // recomposition.
                    val onDraw: DrawScope.() -> Unit = remember(surfaceVariant, onSurfaceVariant, timeRangeSeconds, dataPoints, minTimestamp, effectiveTimeRange, primaryColor) {
                        {
                            val width = size.width
                            val height = size.height
                            // Subtracting 100 removes a 50px margin on each side, so the plot
                            // spans exactly from paddingLeft to width minus paddingLeft, where the
                            // x axis ends.
                            val canvasWidth = width - 100f // Leave room for Y-axis labels
                            val canvasHeight = height - 100f // Leave room for X-axis labels
                            val paddingLeft = 50f
                            // Despite its name this is the y coordinate of the baseline, 50px
                            // above the bottom edge. Example: a 400px tall canvas gives a baseline
                            // of 350 and a plot height of 300, reaching up to paddingTop at 50.
                            val paddingBottom = height - 50f
                            val paddingTop = 50f

                            // Draw axis lines
                            drawLine(
                                color = surfaceVariant,
                                start = Offset(paddingLeft, paddingTop),
                                end = Offset(paddingLeft, paddingBottom),
                                strokeWidth = 2f
                            )
                            drawLine(
                                color = surfaceVariant,
                                start = Offset(paddingLeft, paddingBottom),
                                end = Offset(width - paddingLeft, paddingBottom),
                                strokeWidth = 2f
                            )

                            // Draw Y-axis grid lines and labels (0%, 25%, 50%, 75%, 100%)
                            for (i in 0..4) {
                                // Grid lines step up by a quarter of the plot height. Example:
                                // with height 300 and baseline 350 they land at 350, 275, 200, 125
                                // and 50, matching 0% to 100%.
                                val y = paddingBottom - (i * canvasHeight / 4)
                                drawLine(
                                    color = surfaceVariant.copy(alpha = 0.3f),
                                    start = Offset(paddingLeft, y),
                                    end = Offset(width - paddingLeft, y),
                                    strokeWidth = 1f
                                )
                                // Y-axis label
                                val label = "${i * 25}%"
                                // Right-aligned text ends 8px left of the y axis, and the 6px
                                // added to y drops the 20px text so it sits roughly centred on its
                                // grid line.
                                val labelX = paddingLeft - 8f
                                // Text goes through the platform canvas because this draw scope
                                // has no text call, so colours are converted to ARGB for the
                                // platform Paint.
                                drawContext.canvas.nativeCanvas.apply {
                                    val paint = android.graphics.Paint().apply {
                                        color = onSurfaceVariant.toArgb()
                                        textSize = 20f
                                        textAlign = android.graphics.Paint.Align.RIGHT
                                    }
                                    drawText(label, labelX, y + 6f, paint)
                                }
                            }

                            // Draw X-axis labels (time)
                            drawContext.canvas.nativeCanvas.apply {
                                val paint = android.graphics.Paint().apply {
                                    color = onSurfaceVariant.toArgb()
                                    textSize = 20f
                                    textAlign = android.graphics.Paint.Align.CENTER
                                }
                                // Start label
                                drawText("0s", paddingLeft, paddingBottom + 25f, paint)
                                // Mid label
                                val midX = paddingLeft + (canvasWidth / 2)
                                // Integer division, so a 7 second range labels its midpoint 3s
                                // even though the tick sits at the exact horizontal centre.
                                val midTime = timeRangeSeconds / 2
                                drawText("${midTime}s", midX, paddingBottom + 25f, paint)
                                // End label
                                drawText("${timeRangeSeconds}s", width - paddingLeft, paddingBottom + 25f, paint)
                            }

                            // Draw the data line
                            if (dataPoints.size >= 2) {
                                val path = Path()
                                dataPoints.forEachIndexed { index, point ->
                                    val x = paddingLeft + (point.timestamp - minTimestamp).toFloat() / effectiveTimeRange * canvasWidth
                                    // Utilisation is read as a percentage, so 50 sits halfway
                                    // between the baseline and paddingTop.
                                    val y = paddingBottom - (point.utilization / 100f) * canvasHeight

                                    // The first point starts the path so it does not connect back
                                    // to the path origin.
                                    if (index == 0) {
                                        path.moveTo(x, y)
                                    } else {
                                        path.lineTo(x, y)
                                    }
                                }
                                // The path is stroked rather than filled, otherwise the area
                                // between it and its closing edge would be shaded.
                                drawPath(
                                    path = path,
                                    color = primaryColor,
                                    style = Stroke(width = 3f)
                                )

                                // Draw data points (small circles)
                                dataPoints.forEach { point ->
                                    val x = paddingLeft + (point.timestamp - minTimestamp).toFloat() / effectiveTimeRange * canvasWidth
                                    // The same mapping as the path is reused so each marker sits
                                    // on a line vertex, and drawing the markers after the path
                                    // keeps them on top.
                                    val y = paddingBottom - (point.utilization / 100f) * canvasHeight
                                    drawCircle(
                                        color = primaryColor,
                                        radius = 4f,
                                        center = Offset(x, y)
                                    )
                                }
                            }
                        }
                    }
                    Canvas(
                        modifier = Modifier.fillMaxSize(),
                        onDraw = onDraw
                    )
                }
            } else {
                // The placeholder keeps the chart's 140dp height so the card does not change size
                // when data is missing.
                Box(
                    modifier = Modifier.fillMaxWidth().height(140.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "No CPU data available",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
