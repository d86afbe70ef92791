/*
 * Turns a per-option content-type lambda into an index lookup over items; out-of-range indexes
 * throw.
 */
package com.lorrorio.finalbenchmark2.ui.screens

internal class ThemeItemsContentType(
    private val contentType: (ThemeOption) -> Any?,
    private val items: List<ThemeOption>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
