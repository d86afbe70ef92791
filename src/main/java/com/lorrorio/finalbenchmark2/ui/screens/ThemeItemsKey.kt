/*
 * Maps a grid index to its option's key through items; indexes outside items throw.
 */
package com.lorrorio.finalbenchmark2.ui.screens

internal class ThemeItemsKey(
    private val key: (ThemeOption) -> Any,
    private val items: List<ThemeOption>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
