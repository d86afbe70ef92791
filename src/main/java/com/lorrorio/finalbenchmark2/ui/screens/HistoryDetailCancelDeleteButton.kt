/*
 * Dialog cancel button: it only lowers the shared flag, closing the delete dialog without calling
 * any delete callback.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun HistoryDetailCancelDeleteButton(showDeleteDialog: MutableState<Boolean>) {
    TextButton(onClick = { showDeleteDialog.value = false }) {
        Text("Cancel")
    }
}
