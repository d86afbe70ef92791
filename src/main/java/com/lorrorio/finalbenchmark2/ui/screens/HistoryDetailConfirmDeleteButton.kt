/*
 * Dialog confirm button, labelled in the theme's error color, that deletes and then closes the
 * dialog.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun HistoryDetailConfirmDeleteButton(
    deleteBenchmark: () -> Unit,
    showDeleteDialog: MutableState<Boolean>,
) {
    // Deletion runs first; if deleteBenchmark throws, the flag is never cleared and the dialog
    // stays open.
    TextButton(onClick = {
        deleteBenchmark()
        showDeleteDialog.value = false
    })
    {
        Text("Delete", color = MaterialTheme.colorScheme.error)
    }
}
