package com.lorrorio.finalbenchmark2.domain.model

/** One name/value line of an information list, as InformationRow shows it. */
sealed class ItemValue {
    abstract val name: String
    abstract val value: String

    data class Text(override val name: String, override val value: String) : ItemValue()
}
