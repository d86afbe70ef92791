package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorrorio.finalbenchmark2.ui.viewmodels.DeviceViewModel

private val deviceTabs = listOf("Info", "CPU", "GPU", "Memory", "Screen", "OS", "Hardware", "Sensors")

/** The Device screen: the tab row above a pager with one page per tab. */
@Composable
fun DeviceScreen() {
    val viewModel = viewModel<DeviceViewModel>()
    val context = LocalContext.current
    val pagerState = rememberPagerState { deviceTabs.size }
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        DeviceTabRowContent(pagerState, deviceTabs, coroutineScope)()
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            DeviceScreenPage(page, viewModel, context, viewModel.deviceInfo)
        }
    }
}

/**
 * A tab's list of cards. The outer column's scope goes to the items that animate through it; the
 * bottom padding keeps the last card clear of the app's bottom bar.
 */
@Composable
internal fun DeviceTabList(content: LazyListScope.(ColumnScope) -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) { content(this@Column) }
    }
}

/** Starts false and turns true once composed, so the tab's entrance animations run. */
@Composable
internal fun rememberEntranceVisibility(): MutableState<Boolean> {
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible.value = true }
    return visible
}
