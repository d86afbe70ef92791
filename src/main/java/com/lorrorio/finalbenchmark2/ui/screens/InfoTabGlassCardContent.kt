/*
 * Wraps the system information content in a full-width glass card with 24 dp rounded corners and
 * 16 dp of space below it. InfoTabAnimatedItem invokes it from its animated block. Each invocation
 * builds a new InfoTabSystemInfoContent with the same DeviceInfo and invokes it inside the card.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorrorio.finalbenchmark2.ui.components.GlassCard
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

class InfoTabGlassCardContent(
    private val deviceInfo: DeviceInfo,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
            GlassCard(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                shape = RoundedCornerShape(24.dp)
            ) {
                InfoTabSystemInfoContent(deviceInfo = deviceInfo)()
            }
    }
}
