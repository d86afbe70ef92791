package com.lorrorio.finalbenchmark2.ui.screens

// Filter bar items share a single (null) content type.
private val NoContentTypeFilterBar: (Any) -> Any? = { null }
