/*
 * Renders the held peripherals spec, possibly null, as a PeripheralsCard inside a lazy list item.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.PeripheralsSpec

internal class PeripheralsItem(
    private val peripheralsSpecs: MutableState<PeripheralsSpec?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading value here ties the card to the state, so it recomposes whenever the value is
        // replaced.
        PeripheralsCard(peripheralsSpecs.value)
    }
}
