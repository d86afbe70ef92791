/*
 * Sorts list in place over [left, right) by halving it, sorting both halves concurrently in child
 * coroutines, then merging them; ranges of 32 or fewer elements go to insertion sort.
 */
package com.lorrorio.finalbenchmark2.cpuBenchmark.algorithms

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun <T> parallelMergeSortMulticore(list: MutableList<T>, left: Int, right: Int): List<T> =
    coroutineScope {
        val size = right - left
        if (size <= 32) {
            return@coroutineScope MultiCoreBenchmarks.insertionSort(list, left, right)
        }

        // For example, left 0 and right 100 give mid 50.
        val mid = left + size / 2

        // Parallel recursive calls
        val leftResult = async {
            parallelMergeSortMulticore(list, left, mid)
        }
        val rightResult = async {
            parallelMergeSortMulticore(list, mid, right)
        }

        // Wait for both subtasks to complete
        leftResult.await()
        rightResult.await()

        // Merge the results
        MultiCoreBenchmarks.mergeParallel(list, left, mid, right)
        return@coroutineScope list.subList(left, right)
    }
