package com.lorrorio.finalbenchmark2.ui.screens

// Lazy list items carry no content type by default.
object SensorsTabDefaultContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so no item is told apart by type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
