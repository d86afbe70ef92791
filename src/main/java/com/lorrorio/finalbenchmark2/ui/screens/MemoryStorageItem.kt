/*
 * Renders the held memory and storage spec, possibly null, as a MemoryStorageCard inside a lazy
 * list item.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.MemoryStorageSpec

internal class MemoryStorageItem(
    private val memoryStorageSpecs: MutableState<MemoryStorageSpec?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading value here ties the card to the state, so it recomposes whenever the value is
        // replaced.
        MemoryStorageCard(memoryStorageSpecs.value)
    }
}
