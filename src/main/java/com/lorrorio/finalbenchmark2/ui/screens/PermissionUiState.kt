/*
 * Permission states: still checking, not required, granted, or not granted.
 */
package com.lorrorio.finalbenchmark2.ui.screens

sealed interface PermissionUiState {
    object Checking : PermissionUiState
    object NotRequired : PermissionUiState
    object Granted : PermissionUiState
    object NotGranted : PermissionUiState
}
