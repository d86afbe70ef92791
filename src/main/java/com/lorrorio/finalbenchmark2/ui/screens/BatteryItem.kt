/*
 * Renders the held battery spec, possibly null, as a BatteryCard inside a lazy list item.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.BatterySpec

internal class BatteryItem(
    private val batterySpecs: MutableState<BatterySpec?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading value here ties the card to the state, so it recomposes whenever the value is
        // replaced.
        BatteryCard(batterySpecs.value)
    }
}
