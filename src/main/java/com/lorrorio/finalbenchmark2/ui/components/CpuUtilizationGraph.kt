/*
 * Draws a card showing CPU utilization samples as a line chart spanning 30 seconds. The list of
 * data points is read twice: its last element supplies the "Current" percentage, and when it is
 * non-empty a Canvas draws axes, a five-line percentage grid, time labels and, with at least two
 * points, a path plus dots. Each sample's x comes from its timestamp relative to the newest
 * timestamp, and its y comes from utilization on a 0–100 scale. An empty list shows a placeholder
 * of the same height instead of the canvas.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Real-time CPU Utilization Line Graph Component
 *
 * Displays a glassmorphic line graph showing CPU utilization over the last 30 seconds.
 */
@Composable
fun CpuUtilizationGraph(
    dataPoints: List<CpuDataPoint>,
    modifier: Modifier = Modifier
) {
    // Theme colors are read here, in composable scope, because MaterialTheme cannot be read inside
    // the non-composable Canvas draw lambda that uses them below.
    val primaryColor = MaterialTheme.colorScheme.primary
    val grayColor = MaterialTheme.colorScheme.onSurfaceVariant
    val gridColor = MaterialTheme.colorScheme.surfaceVariant

    GlassCard(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Title
            Text(
                "CPU Utilization (30s)",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Latest value display
            val latestValue = dataPoints.lastOrNull()?.utilization ?: 0f
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Current: ",
                    color = grayColor,
                    style = MaterialTheme.typography.bodySmall
                )
                // toInt truncates rather than rounds, so 37.9 is displayed as "37%".
                Text(
                    "${latestValue.toInt()}%",
                    color = primaryColor,
                    style = MaterialTheme.typography.titleSmall
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Canvas graph area
            if (dataPoints.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Margins are raw pixels, not dp. On a 600 × 300 px canvas the plot spans x
                    // 40–560 (width 520) and y 40–260 (height 220).
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        val width = size.width
                        val height = size.height

                        // Define graph area (leaving margins for labels)
                        val graphLeft = 40f
                        val graphRight = width - 40f
                        val graphTop = 40f
                        val graphBottom = height - 40f
                        val graphWidth = graphRight - graphLeft
                        val graphHeight = graphBottom - graphTop

                        // Draw axis lines
                        drawLine(
                            color = gridColor,
                            start = Offset(graphLeft, graphTop),
                            end = Offset(graphLeft, graphBottom),
                            strokeWidth = 2f
                        )
                        drawLine(
                            color = gridColor,
                            start = Offset(graphLeft, graphBottom),
                            end = Offset(graphRight, graphBottom),
                            strokeWidth = 2f
                        )

                        // Draw grid lines (horizontal), from the bottom up
                        val gridLines = 4
                        for (i in 0..gridLines) {
                            // Lines are spaced upward from graphBottom. With graphHeight 220, i =
                            // 0..4 gives y = 260, 205, 150, 95, 40, and the labels read 0%, 25%,
                            // 50%, 75%, 100%.
                            val y = graphBottom - (i * graphHeight / gridLines)
                            drawLine(
                                color = gridColor.copy(alpha = 0.3f),
                                start = Offset(graphLeft, y),
                                end = Offset(graphRight, y),
                                strokeWidth = 1f
                            )

                            // Draw Y-axis label
                            val percentage = i * 25
                            // Text goes through the Android native canvas and a new Paint on every
                            // call. Right alignment at graphLeft - 8 ends the label 8 px left of
                            // the axis. The +8 offset drops the 24 px baseline so the text sits
                            // roughly centred on its grid line.
                            drawContext.canvas.nativeCanvas.drawText(
                                "$percentage%",
                                graphLeft - 8f,
                                y + 8f,
                                android.graphics.Paint().apply {
                                    color = grayColor.toArgb()
                                    textSize = 24f
                                    textAlign = android.graphics.Paint.Align.RIGHT
                                }
                            )
                        }

                        // Draw time axis labels
                        drawContext.canvas.nativeCanvas.drawText(
                            "30s",
                            graphLeft,
                            graphBottom + 30f,
                            android.graphics.Paint().apply {
                                color = grayColor.toArgb()
                                textSize = 24f
                                textAlign = android.graphics.Paint.Align.CENTER
                            }
                        )
                        // These labels match the x mapping below: the left edge is 30 s before the
                        // newest sample, the midpoint is 15 s before it, and the right edge is the
                        // newest sample itself.
                        drawContext.canvas.nativeCanvas.drawText(
                            "15s",
                            graphLeft + graphWidth / 2f,
                            graphBottom + 30f,
                            android.graphics.Paint().apply {
                                color = grayColor.toArgb()
                                textSize = 24f
                                textAlign = android.graphics.Paint.Align.CENTER
                            }
                        )
                        drawContext.canvas.nativeCanvas.drawText(
                            "0s",
                            graphRight,
                            graphBottom + 30f,
                            android.graphics.Paint().apply {
                                color = grayColor.toArgb()
                                textSize = 24f
                                textAlign = android.graphics.Paint.Align.CENTER
                            }
                        )

                        // Draw utilization line chart
                        if (dataPoints.size >= 2) {
                            // The window is anchored to the newest sample's timestamp, not to the
                            // wall clock, so the newest point always lands exactly on graphRight.
                            val currentTime = dataPoints.maxOfOrNull { it.timestamp } ?: System.currentTimeMillis()
                            val timeWindowMs = 30000f  // 30 seconds
                            // startTime is the timestamp that maps to graphLeft. With a newest
                            // timestamp of 100000, startTime is 70000.
                            val startTime = currentTime - timeWindowMs.toLong()

                            val path = Path()
                            var pathStarted = false

                            // Vertices are joined in list order, not sorted by timestamp, so the
                            // caller's ordering determines the shape of the line.
                            dataPoints.forEach { point ->
                                val timeOffset = point.timestamp - startTime
                                // For example, with startTime 70000 a point at 85000 has
                                // timeOffset 15000, so x = 40 + 15000 / 30000 × 520 = 300. With
                                // graphBottom 260 and graphHeight 220, utilization 50 gives y =
                                // 260 − 0.5 × 220 = 150.
                                val x = graphLeft + (timeOffset.toFloat() / timeWindowMs * graphWidth)
                                val y = graphBottom - (point.utilization / 100f * graphHeight)

                                // The first point only moves the pen, and every later point adds a
                                // straight segment. Without moveTo, the path would start with a
                                // line from the canvas origin.
                                if (!pathStarted) {
                                    path.moveTo(x, y)
                                    pathStarted = true
                                } else {
                                    path.lineTo(x, y)
                                }
                            }

                            // Draw the line
                            drawPath(
                                path = path,
                                color = primaryColor,
                                style = Stroke(width = 3f)
                            )

                            // Draw data points
                            dataPoints.forEach { point ->
                                val timeOffset = point.timestamp - startTime
                                // This repeats the path's mapping exactly, so each dot sits on a
                                // vertex of the line drawn above.
                                val x = graphLeft + (timeOffset.toFloat() / timeWindowMs * graphWidth)
                                val y = graphBottom - (point.utilization / 100f * graphHeight)
                                drawCircle(
                                    color = primaryColor,
                                    radius = 4f,
                                    center = Offset(x, y)
                                )
                            }
                        }
                    }
                }
            } else {
                // The placeholder uses the same 120 dp height as the graph box, so the card keeps
                // its size when the first samples arrive.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "Collecting data...",
                        color = grayColor,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
