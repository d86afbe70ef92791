/*
 * Fills a produceState scope with GPU details by assigning the result of getGpuInfo to its value.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.runtime.ProduceStateScope

import com.lorrorio.finalbenchmark2.utils.GpuInfoState
import com.lorrorio.finalbenchmark2.utils.GpuInfoUtils

class GpuInfoStateProducer(private val gpuInfoUtils: GpuInfoUtils) {
    suspend fun ProduceStateScope<GpuInfoState>.invoke() {
        value = gpuInfoUtils.getGpuInfo()
    }
}
