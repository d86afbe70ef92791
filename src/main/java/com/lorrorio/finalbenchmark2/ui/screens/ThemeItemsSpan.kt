/*
 * Adapts a per-option span lambda to the grid's (scope, index) form by looking up items[index] and
 * passing the scope through unchanged.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ThemeItemsSpan(
    private val span: (LazyGridItemSpanScope, ThemeOption) -> GridItemSpan,
    private val items: List<ThemeOption>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
