/*
 * Click handler that passes its stored category to the selection callback.
 */
package com.lorrorio.finalbenchmark2.ui.screens

internal class CategorySelectAction(
    private val onCategorySelect: (String) -> Unit,
    private val category: String
) : () -> Unit {
    override fun invoke() = onCategorySelect(category)
}
