/*
 * Maps a list index to the key of the item at that index.
 */
package com.lorrorio.finalbenchmark2.ui.screens

internal class ItemKeyOf(
    private val key: (BenchmarkComparisonItem) -> Any,
    private val items: List<BenchmarkComparisonItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
