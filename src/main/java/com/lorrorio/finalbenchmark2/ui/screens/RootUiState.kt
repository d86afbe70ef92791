/*
 * Root access states: still checking, granted, or not available.
 */
package com.lorrorio.finalbenchmark2.ui.screens

sealed interface RootUiState {
    object Checking : RootUiState
    object Granted : RootUiState
    object NotAvailable : RootUiState
}
