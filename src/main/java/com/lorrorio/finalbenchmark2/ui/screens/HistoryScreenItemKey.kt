/*
 * Turns a history list index into the key derived from that entry.
 */
package com.lorrorio.finalbenchmark2.ui.screens

internal class HistoryScreenItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
