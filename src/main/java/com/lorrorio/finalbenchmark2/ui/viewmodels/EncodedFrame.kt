/*
 * Same fields as Chunk; the generated equals compares the ByteArray by reference.
 */
package com.lorrorio.finalbenchmark2.ui.viewmodels

data class EncodedFrame(val data: ByteArray, val flags: Int, val pts: Long)
