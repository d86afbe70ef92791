package com.lorrorio.finalbenchmark2.ui.screens

// Default content type for list items: none.
internal object NoContentType : (Any?) -> Nothing? {
    /**
     * Never inspects the item, so null items are accepted too.
     */
    override fun invoke(item: Any?): Nothing? = null
}
