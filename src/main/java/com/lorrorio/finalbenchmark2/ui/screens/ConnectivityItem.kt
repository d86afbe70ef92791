/*
 * Shows network specs in a lazy list item by passing PhoneStatePermissionRequest a content lambda
 * that draws the connectivity card.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.ui.components.PhoneStatePermissionRequest
import com.lorrorio.finalbenchmark2.utils.NetworkSpec

internal class ConnectivityItem(
    private val networkSpecs: MutableState<NetworkSpec?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each run of the lambda builds a fresh ConnectivityPermissionContent over the same state
        // and invokes it at once, so the card reads the current spec.
        PhoneStatePermissionRequest(
            content = { ConnectivityPermissionContent(networkSpecs)() }
        )
    }
}
