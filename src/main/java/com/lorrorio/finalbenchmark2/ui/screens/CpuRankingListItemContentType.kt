package com.lorrorio.finalbenchmark2.ui.screens

// Maps an item index to the content type of the item at that index.
class CpuRankingListItemContentType(
    val contentType: (Any?) -> Any?,
    val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException unless index is in 0 until items.size.
        return contentType(items[index])
    }
}
