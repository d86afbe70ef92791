/*
 * Key function that returns null for every index it receives.
 */
package com.lorrorio.finalbenchmark2.ui.screens

private object ThemeItemsDefaultKey : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
