/*
 * Maps a list index to its content type by applying contentType to the item at that index.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import com.lorrorio.finalbenchmark2.ui.viewmodels.HistoryUiModel

class HistoryItemContentTypeLookup(
    private val contentType: (HistoryUiModel) -> Any?,
    private val items: List<HistoryUiModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
