/*
 * Pairs a byte array with int flags and a Long pts value.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels

data class Chunk(val data: ByteArray, val flags: Int, val pts: Long)
