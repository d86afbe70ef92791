/*
 * Draws a card that charts memory utilization samples over a 30-second window. The card shows a
 * title, then the utilization of the last sample in the list as a whole-number percent. If there
 * are samples, a Canvas draws axes, five labelled grid lines from 0% to 100%, and time labels.
 * When there are at least two samples, it also draws a line and dots, each placed by its timestamp
 * relative to the newest one. With no samples, a placeholder message of the same height takes the
 * graph's place.
 */
package com.lorrorio.finalbenchmark2.ui.components

import android.graphics.Paint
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
 * Memory usage graph component showing real-time memory utilization over 30 seconds
 */
@Composable
fun MemoryUsageGraph(
    dataPoints: List<MemoryDataPoint>,
    modifier: Modifier = Modifier
) {
    // Theme colors are read here, in composable scope, because the Canvas draw lambda is not
    // composable and cannot read MaterialTheme itself.
    val primaryColor = MaterialTheme.colorScheme.primary
    val onSurfaceColor = MaterialTheme.colorScheme.onSurface
    val onSurfaceVariantColor = MaterialTheme.colorScheme.onSurfaceVariant
    val surfaceVariantColor = MaterialTheme.colorScheme.surfaceVariant

    // The caller's modifier is extended with fillMaxWidth, so the card always spans the available
    // width.
    GlassCard(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Memory Usage (30s)",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Calculate current memory utilization percentage
            val currentUtilization = dataPoints.lastOrNull()?.utilization ?: 0f
            
            // Display current utilization
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Current: ",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // toInt truncates toward zero, so 73.9 is shown as "73%".
                Text(
                    text = "${currentUtilization.toInt()}%",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Both branches use a 120.dp Box, so the card keeps the same height when the first
            // sample arrives.
            if (dataPoints.isNotEmpty()) {
                // Draw the graph
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Canvas(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Canvas sizes are in pixels, so the fixed 40f margins below are pixels,
                        // not dp, and take a larger share of the 120.dp height on low-density
                        // screens.
                        val width = size.width
                        val height = size.height
                        
                        // Margins for axis labels
                        val leftMargin = 40f
                        val rightMargin = 40f
                        val topMargin = 40f
                        val bottomMargin = 40f
                        
                        // For example, a 330 px tall canvas leaves graphHeight = 330 - 80 = 250 px
                        // for the plot area.
                        val graphWidth = width - (leftMargin + rightMargin)
                        val graphHeight = height - (topMargin + bottomMargin)
                        val xStart = leftMargin
                        // Canvas y grows downward, so yStart is the pixel row of the 0% baseline,
                        // and higher values get smaller y.
                        val yStart = height - bottomMargin
                        val xEnd = width - rightMargin
                        
                        // Draw axes
                        drawLine(
                            color = surfaceVariantColor,
                            start = Offset(xStart, topMargin),
                            end = Offset(xStart, yStart),
                            strokeWidth = 2f
                        )
                        // The first drawLine is the vertical axis on the left margin; this one is
                        // the horizontal axis along the baseline.
                        drawLine(
                            color = surfaceVariantColor,
                            start = Offset(xStart, yStart),
                            end = Offset(xEnd, yStart),
                            strokeWidth = 2f
                        )
                        
                        // Draw Y-axis labels (utilization percent)
                        val maxValue = 100f  // Max utilization is 100%
                        // Five labels split the 0-100 range into four steps, so i = 0..4 gives 0,
                        // 25, 50, 75 and 100.
                        val numYLabels = 5
                        for (i in 0..numYLabels - 1) {
                            val value = (i * (maxValue / (numYLabels - 1))).toInt()
                            // Each step moves graphHeight / 4 up from the baseline, so i = 4 lands
                            // exactly on topMargin.
                            val yPosition = yStart - i * graphHeight / (numYLabels - 1)
                            
                            // Draw grid line
                            drawLine(
                                color = surfaceVariantColor.copy(alpha = 0.3f),
                                start = Offset(xStart, yPosition),
                                end = Offset(xEnd, yPosition),
                                strokeWidth = 1f
                            )
                            
                            // Draw value label
                            val canvas = drawContext.canvas
                            // The native Paint is needed because nativeCanvas.drawText takes an
                            // android.graphics.Paint; the color comes from the theme value
                            // captured outside the Canvas.
                            val labelPaint = Paint().apply {
                                color = onSurfaceVariantColor.toArgb()
                                textSize = 24f
                                textAlign = Paint.Align.RIGHT
                            }
                            
                            // RIGHT alignment ends the label 8 px left of the axis, and drawText's
                            // y is the text baseline, so adding 8 px lowers the 24 px text to sit
                            // roughly centered on its grid line.
                            canvas.nativeCanvas.drawText(
                                "$value%",
                                xStart - 8f,
                                yPosition + 8f,
                                labelPaint
                            )
                        }
                        
                        // Draw X-axis labels (time in seconds), show 30s, 15s, 0s
                        val canvas = drawContext.canvas
                        // CENTER alignment centers each time label on its x position, so "30s"
                        // sits under the axis origin and "0s" under the right end.
                        val labelPaint = Paint().apply {
                            color = onSurfaceVariantColor.toArgb()
                            textSize = 24f
                            textAlign = Paint.Align.CENTER
                        }
                        // The baseline is placed 30 px below the axis, inside the 40 px bottom
                        // margin.
                        val labelY = yStart + 30f
                        canvas.nativeCanvas.drawText("30s", xStart, labelY, labelPaint)
                        canvas.nativeCanvas.drawText("15s", xStart + graphWidth / 2, labelY, labelPaint)
                        canvas.nativeCanvas.drawText("0s", xEnd, labelY, labelPaint)
                        
                        val timeWindow = 30000L  // 30 seconds in milliseconds
                        // The newest timestamp, not the wall clock, anchors the right edge, so the
                        // graph keeps its shape if sampling pauses.
                        val currentTime = if (dataPoints.isNotEmpty()) 
                            dataPoints.maxOf { it.timestamp } 
                            else System.currentTimeMillis()
                        // For example, a newest timestamp of 100000 ms gives startTime 70000, so
                        // that sample maps to xEnd and a sample at 85000 maps to the middle.
                        val startTime = currentTime - timeWindow
                        
                        // A single sample draws only the axes and labels, because a line needs two
                        // points; no dot is drawn for it either.
                        if (dataPoints.size >= 2) {
                            val path = Path()
                            
                            // The path joins samples in list order, so moveTo starts at the first
                            // element and each later element extends the line from the one before.
                            dataPoints.forEachIndexed { index, dataPoint ->
                                // Calculate X position based on time
                                val timeElapsed = (dataPoint.timestamp - startTime).toFloat()
                                // timeRatio is 0 at startTime and 1 at currentTime; with the 30000
                                // ms window, a sample 7500 ms before the newest gives (22500 /
                                // 30000) = 0.75.
                                val timeRatio = timeElapsed / timeWindow.toFloat()
                                val x = xStart + graphWidth * timeRatio
                                
                                // Calculate Y position based on memory utilization (0-100%)
                                val normalizedValue = dataPoint.utilization / maxValue
                                // Utilization is taken as a percent, so 50 gives normalizedValue
                                // 0.5 and a point halfway up the plot area.
                                val y = yStart - normalizedValue * graphHeight
                                
                                if (index == 0) {
                                    path.moveTo(x, y)
                                } else {
                                    path.lineTo(x, y)
                                }
                            }
                            
                            // Draw the graph line
                            drawPath(
                                path = path,
                                color = primaryColor,
                                style = Stroke(width = 3f)
                            )
                            
                            // Draw just the data points
                            dataPoints.forEach { dataPoint ->
                                val timeElapsed = (dataPoint.timestamp - startTime).toFloat()
                                // The dots repeat the same time and value mapping as the path, so
                                // each circle sits exactly on a vertex of the line.
                                val timeRatio = timeElapsed / timeWindow.toFloat()
                                val x = xStart + graphWidth * timeRatio
                                
                                val normalizedValue = dataPoint.utilization / maxValue
                                val y = yStart - normalizedValue * graphHeight
                                
                                // The dots are drawn after the path so they paint on top of the 3
                                // px line.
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
                // Show "collecting data" message if no points yet
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Shown only while dataPoints is empty, in place of the Canvas.
                    Text(
                        text = "Collecting data...",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
