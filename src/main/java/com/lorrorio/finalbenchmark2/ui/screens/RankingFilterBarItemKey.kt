package com.lorrorio.finalbenchmark2.ui.screens

// Maps an item index to the key of the item at that index.
class RankingFilterBarItemKey(
    val key: (Any?) -> Any,
    val items: List<*>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        // Throws IndexOutOfBoundsException unless index is in 0 until items.size.
        return key(items[index])
    }
}
