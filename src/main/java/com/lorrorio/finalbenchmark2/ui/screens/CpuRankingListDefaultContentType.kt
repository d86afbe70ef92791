package com.lorrorio.finalbenchmark2.ui.screens

// Default key/content type: nothing for any item.
object CpuRankingListDefaultContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument and returns null for every item, null included.
     */
    override fun invoke(unused: Any?): Nothing? {
        return null
    }
}
