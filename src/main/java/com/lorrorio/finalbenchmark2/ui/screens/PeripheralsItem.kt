package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.PeripheralsSpec

/**
 * Lazy item that reads the state during composition; a null spec goes straight to PeripheralsCard.
 */
private class PeripheralsItem(
    private val peripheralsSpecs: MutableState<PeripheralsSpec?>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        PeripheralsCard(peripheralsSpecs.value)
    }
}
