/*
 * Adds share and delete icon buttons to an enclosing Row. Share runs its callback at once, while
 * delete never deletes anything itself.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.HistoryDetailActions(
    shareBenchmark: () -> Unit,
    showDeleteDialog: MutableState<Boolean>,
) {
    IconButton(onClick = { shareBenchmark() }) {
        Icon(Icons.Default.Share, contentDescription = "Share Results")
    }
    // Only raises the shared flag; whatever reads this MutableState shows the dialog that confirms
    // or cancels the deletion.
    IconButton(onClick = { showDeleteDialog.value = true }) {
        Icon(Icons.Default.Delete, contentDescription = "Delete")
    }
}
