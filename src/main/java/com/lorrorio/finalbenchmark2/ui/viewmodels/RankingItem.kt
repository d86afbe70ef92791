package com.lorrorio.finalbenchmark2.ui.viewmodels

/** One CPU of the ranking, its scores on the benchmark's own scale. */
data class RankingItem(
    val name: String,
    val category: String,
    val singleCoreScore: Double,
    val multiCoreScore: Double,
    val totalScore: Double
)
