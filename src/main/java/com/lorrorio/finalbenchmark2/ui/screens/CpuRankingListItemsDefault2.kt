package com.lorrorio.finalbenchmark2.ui.screens

// Maps an item index to the key of the item at that index.
class CpuRankingListItemsDefault2(
    val key: (Any?) -> Any,
    val items: List<*>
) : (Int) -> Any {

    override fun invoke(it: Int): Any {
        // Throws IndexOutOfBoundsException unless it is in 0 until items.size.
        return key(items[it])
    }
}
