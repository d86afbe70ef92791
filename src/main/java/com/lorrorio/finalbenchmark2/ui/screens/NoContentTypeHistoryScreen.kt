package com.lorrorio.finalbenchmark2.ui.screens

// History list items share a single (null) content type.
internal val NoContentTypeHistoryScreen: (Any) -> Any? = { null }
