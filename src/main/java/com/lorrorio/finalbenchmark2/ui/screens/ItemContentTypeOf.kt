/*
 * Adapts an item-based content-type function to an index lookup over items, for lazy lists.
 */
package com.lorrorio.finalbenchmark2.ui.screens

internal class ItemContentTypeOf(
    private val contentType: (BenchmarkComparisonItem) -> Any?,
    private val items: List<BenchmarkComparisonItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
