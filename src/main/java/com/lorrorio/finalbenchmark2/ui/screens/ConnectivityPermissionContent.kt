/*
 * Renders the held network spec, possibly null, as a ConnectivityCard; ConnectivityItem invokes it
 * from its content lambda.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorrorio.finalbenchmark2.utils.NetworkSpec

internal class ConnectivityPermissionContent(
    private val networkSpecs: MutableState<NetworkSpec?>
) {
    @Composable
    operator fun invoke() {
        ConnectivityCard(networkSpecs.value)
    }
}
