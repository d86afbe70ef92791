/*
 * One social link: name, URL, icon resource id and description.
 */
package com.lorrorio.finalbenchmark2.ui.screens

data class SocialLink(
    val name: String,
    val url: String,
    val iconRes: Int,
    val description: String
)
