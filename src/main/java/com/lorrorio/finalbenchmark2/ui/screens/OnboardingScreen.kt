package com.lorrorio.finalbenchmark2.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.lorrorio.finalbenchmark2.R
import com.lorrorio.finalbenchmark2.ui.theme.ThemeMode
import com.lorrorio.finalbenchmark2.ui.theme.colorSchemeFor
import com.lorrorio.finalbenchmark2.utils.ThemePreferences
import kotlinx.coroutines.launch

/** The theme choice shown on the first start and from Settings; Next saves and applies it, then calls onFinished. */
@Composable
fun OnboardingScreen(onFinished: () -> Unit) {
    val activity = LocalContext.current as ComponentActivity
    val themePreferences = remember { ThemePreferences(activity) }
    val dark = isSystemInDarkTheme()
    val items = remember(dark) {
        ThemeMode.entries.map { mode ->
            val scheme = colorSchemeFor(mode, dark)
            ThemeOption(mode.name, mode.label, scheme.primary, scheme.primaryContainer)
        }
    }
    val selectedThemeId = remember { mutableStateOf((themePreferences.getThemeMode() ?: ThemeMode.SYSTEM).name) }
    Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text("Choose your theme", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(
                count = items.size,
                key = ThemeItemsKey({ it.id }, items),
                span = ThemeItemsSpan({ _, _ -> GridItemSpan(1) }, items),
                contentType = ThemeItemsContentType({ null }, items),
            ) { index -> ThemeSelectionItem(index, items, selectedThemeId) }
        }
        // The activity's scope, so that the theme is still applied after this screen has left.
        Button(
            onClick = {
                activity.lifecycleScope.launch {
                    applyThemeSelection(themePreferences, ThemeMode.valueOf(selectedThemeId.value), onFinished, activity)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Next")
        }
    }
}

/** A theme option: its two colours and label, outlined and checked when it is the chosen one. */
@Composable
internal fun EnhancedThemeCard(option: ThemeOption, isSelected: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier.selectable(selected = isSelected, onClick = onClick),
        border = BorderStroke(if (isSelected) 3.dp else 1.dp, if (isSelected) option.primaryColor else MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column(modifier = Modifier.padding(16.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(28.dp).clip(CircleShape).background(option.primaryColor))
                Box(Modifier.size(28.dp).clip(CircleShape).background(option.containerColor))
                if (isSelected) {
                    Icon(painterResource(R.drawable.check_24), contentDescription = null, tint = option.primaryColor)
                }
            }
            Text(option.label, style = MaterialTheme.typography.titleSmall)
        }
    }
}
