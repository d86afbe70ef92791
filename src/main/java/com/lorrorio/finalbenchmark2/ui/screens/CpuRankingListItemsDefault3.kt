package com.lorrorio.finalbenchmark2.ui.screens

// Maps an item index to the content type of the item at that index.
class CpuRankingListItemsDefault3(
    val contentType: (Any?) -> Any?,
    val items: List<*>
) : (Int) -> Any? {

    override fun invoke(it: Int): Any? {
        // Throws IndexOutOfBoundsException unless it is in 0 until items.size.
        return contentType(items[it])
    }
}
