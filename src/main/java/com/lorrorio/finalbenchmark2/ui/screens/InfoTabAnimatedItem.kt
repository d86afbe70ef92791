/*
 * Slides and fades the device information card into a column once a shared visibility flag turns
 * true. Invoking an instance builds the enter transition and passes it to the column's
 * AnimatedVisibility. Inside the animated block it builds InfoTabGlassCardContent with the same
 * DeviceInfo and invokes it.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.DeviceInfo

class InfoTabAnimatedItem(
    private val scope: ColumnScope,
    private val visible: MutableState<Boolean>,
    private val deviceInfo: DeviceInfo,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Both parts wait 450 ms and then run for 500 ms, so the card is fully in place 950 ms
        // after visible turns true.
        val transition =
            fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 450)) +
                    slideInVertically(animationSpec = tween(500, delayMillis = 450)) {
                        // The card starts half its own height below its final place, for example
                        // 100 px lower for content 200 px tall.
                        it / 2
                    }
        scope.AnimatedVisibility(
            visible = visible.value,
            enter = transition
        ) {
            InfoTabGlassCardContent(
                deviceInfo = deviceInfo,
            )(animatedVisibilityScope = this)
        }
    }
}
