/*
 * Shows the stored benchmark runs as cards and lets the user choose their order. HistoryViewModel
 * supplies the items and a sort value. The menu writes the chosen option into that value. The
 * list, keyed by run id, renders each row through HistoryItemContent, and a click on a row opens
 * its result through OpenResultAction. Null items mean nothing has loaded yet, so only the header
 * shows. Date and rating helpers sit at the end.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import com.lorrorio.finalbenchmark2.ui.viewmodels.HistorySort
import com.lorrorio.finalbenchmark2.ui.viewmodels.HistoryUiModel
import com.lorrorio.finalbenchmark2.ui.viewmodels.HistoryViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** The stored runs, newest first unless another order is chosen; a run opens its result. */
@Composable
fun HistoryScreen(historyRepository: HistoryRepository, navController: NavController, modifier: Modifier = Modifier) {
    // The factory runs only when no HistoryViewModel exists yet for this owner. Later calls reuse
    // that instance, so a different repository passed afterwards is ignored.
    val viewModel = viewModel { HistoryViewModel(historyRepository) }
    val items by viewModel.items.collectAsState()
    val currentSort by viewModel.sort.collectAsState()
    val sortMenuExpanded = remember { mutableStateOf(false) }
    // Remembered so that one formatter, with the locale read at first composition, serves every
    // row.
    val formatter = remember { SimpleDateFormat(DATE_PATTERN, Locale.getDefault()) }

    Column(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("History", style = MaterialTheme.typography.headlineMedium, modifier = Modifier.weight(1f))
            Box {
                IconButton(onClick = { sortMenuExpanded.value = true }) {
                    Icon(Icons.AutoMirrored.Rounded.Sort, contentDescription = "Sort")
                }
                DropdownMenu(expanded = sortMenuExpanded.value, onDismissRequest = { sortMenuExpanded.value = false }) {
                    // Options appear in the enum's declaration order.
                    HistorySort.entries.forEach { option ->
                        DropdownMenuItem(
                            text = { HistorySortLabel(option, currentSort) },
                            onClick = {
                                viewModel.sort.value = option
                                sortMenuExpanded.value = false
                            },
                        )
                    }
                }
            }
        }
        // Null means not loaded yet. The column stops after the header and shows neither the empty
        // text nor the list.
        val list = items ?: return@Column
        if (list.isEmpty()) {
            Text("No benchmark history yet", modifier = Modifier.padding(vertical = 24.dp))
        } else {
            val content = HistoryItemContent(list, formatter, navController)
            LazyColumn(contentPadding = PaddingValues(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Keys are run ids, so a row keeps its identity when the sort reorders the list.
                // The ids must be unique, because LazyColumn rejects duplicate keys.
                items(
                    count = list.size,
                    key = HistoryScreenItemKey({ (it as HistoryUiModel).id }, list),
                    contentType = HistoryItemContentTypeLookup(NoContentTypeHistoryScreen, list),
                ) { index -> content(this, index) }
            }
        }
    }
}

/** A history row: date, final score, single- and multi-core scores. */
@Composable
internal fun BenchmarkHistoryItem(item: HistoryUiModel, formatter: SimpleDateFormat, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            // The timestamp is taken as epoch milliseconds, the unit Date expects.
            Text(formatter.format(Date(item.timestamp)), style = MaterialTheme.typography.bodySmall)
            // %.0f rounds half up in the default locale: 1234.5 reads "Score: 1235".
            Text(
                String.format("Score: %.0f", item.finalScore),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(String.format("Single-Core: %.0f", item.singleCoreScore))
                Text(String.format("Multi-Core: %.0f", item.multiCoreScore))
            }
        }
    }
}

/**
 * The OpenResultAction itself serves as the click lambda.
 */
internal fun benchmarkHistoryItemAction(item: HistoryUiModel, navController: NavController): () -> Unit =
    OpenResultAction(item, navController)

private const val DATE_PATTERN = "MMM dd, yyyy HH:mm"

/**
 * Builds a new formatter on each call, with the same pattern and default locale as the list rows.
 */
internal fun formatDate(timestamp: Long): String =
    SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(Date(timestamp))

/** Stars out of five: the normalized score (0–100) in steps of 20, rounded. */
internal fun calculateRating(normalizedScore: Double): Int = (normalizedScore / 20).roundToInt()
