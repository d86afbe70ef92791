/*
 * Builds the Settings screen. SettingsScreen owns the states and their handlers and hands them to
 * SettingsScreenContent, whose returned function is laid out in the Scaffold's padding. The root
 * switch is stored in a private preferences file and becomes usable only after a root check run
 * from an effect. The theme pick is stored through ThemePreferences and pushed to MainActivity,
 * and the multiplier field writes PowerConsumptionPreferences as the user types. The cards share
 * GlassSettingCard and SettingTitle for their look, and AboutSection reads the installed version
 * name.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lorrorio.finalbenchmark2.MainActivity
import com.lorrorio.finalbenchmark2.R
import com.lorrorio.finalbenchmark2.ui.components.GlassCard
import com.lorrorio.finalbenchmark2.ui.theme.ThemeMode
import com.lorrorio.finalbenchmark2.utils.PowerConsumptionPreferences
import com.lorrorio.finalbenchmark2.utils.RootAccessManager
import com.lorrorio.finalbenchmark2.utils.ThemePreferences

/** Where Settings keeps the "Root Access" switch; MainActivity reads it before using root. */
internal const val SETTINGS_PREFERENCES = "settings_preferences"
/**
 * Absent on a first start, when reads fall back to false.
 */
internal const val KEY_USE_ROOT_ACCESS = "use_root_access"

/** Settings: holds the states SettingsScreenContent shows, in the Scaffold's padding. */
@Composable
fun SettingsScreen(innerPadding: PaddingValues, onNavigateToOnboarding: () -> Unit) {
    val context = LocalContext.current
    // Starts false and turns true when the effect runs after the first composition;
    // SettingsScreenContent receives it.
    val isVisible = remember { mutableStateOf(false) }
    val isDeviceRooted = remember { mutableStateOf(false) }
    // True until RootAccessManager.isRootGranted returns, so the root card shows Checking in the
    // meantime.
    val isRootCheckLoading = remember { mutableStateOf(true) }
    val settings = remember { context.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE) }
    // Seeded from the stored switch; false when nothing is stored.
    val useRootAccess = remember { mutableStateOf(settings.getBoolean(KEY_USE_ROOT_ACCESS, false)) }
    val themePreferences = remember { ThemePreferences(context) }
    // Labels are in declaration order, so a list index equals the mode's ordinal, and
    // ThemeMode.entries[index] maps a pick back.
    val themes = remember { ThemeMode.entries.map { it.label } }
    // A mode not yet stored falls back to SYSTEM.
    val selectedThemeIndex = remember { mutableStateOf((themePreferences.getThemeMode() ?: ThemeMode.SYSTEM).ordinal) }

    // Runs once per entry into composition. isDeviceRooted is set before loading is cleared, so
    // the card goes from Checking straight to the checked answer.
    LaunchedEffect(Unit) {
        isVisible.value = true
        isDeviceRooted.value = RootAccessManager.isRootGranted()
        isRootCheckLoading.value = false
    }

    // The root handler updates the state and writes the preference with apply, which saves in the
    // background. The theme handler stores the mode and calls updateTheme only when the context is
    // a MainActivity.
    val content = SettingsScreenContent(
        isVisible = isVisible,
        canExecuteRoot = isDeviceRooted.value,
        isDeviceRooted = isDeviceRooted,
        useRootAccess = useRootAccess,
        onRootAccessChange = { enabled ->
            useRootAccess.value = enabled
            settings.edit().putBoolean(KEY_USE_ROOT_ACCESS, enabled).apply()
        },
        isRootCheckLoading = isRootCheckLoading,
        themes = themes,
        selectedThemeIndex = selectedThemeIndex,
        onThemeChange = { index ->
            val mode = ThemeMode.entries[index]
            selectedThemeIndex.value = index
            themePreferences.setThemeMode(mode)
            (context as? MainActivity)?.updateTheme(mode)
        },
        context = context,
        onNavigateToOnboarding = onNavigateToOnboarding,
    )
    // SettingsScreenContent returns a composable function, which is called here with the
    // Scaffold's padding.
    content(innerPadding)
}

/** The glass card each settings section sits in. */
@Composable
internal fun GlassSettingCard(content: @Composable ColumnScope.() -> Unit) {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        // The section's children stack with 8 dp between them inside 20 dp of padding.
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
    }
}

@Composable
private fun SettingTitle(title: String, description: String) {
    // Two Texts with no container of their own, so they stack or line up according to the caller's
    // layout.
    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** The root switch; it can be turned on only where root commands run. */
@Composable
internal fun SettingsScreenRootAccessCard(
    canExecuteRoot: Boolean,
    isDeviceRooted: MutableState<Boolean>,
    useRootAccess: MutableState<Boolean>,
    onRootAccessChange: (Boolean) -> Unit,
    isRootCheckLoading: MutableState<Boolean>,
) {
    // Loading is checked first, so the card reads Checking until the root check ends, whatever
    // isDeviceRooted holds.
    val state = when {
        isRootCheckLoading.value -> RootUiState.Checking
        isDeviceRooted.value -> RootUiState.Granted
        else -> RootUiState.NotAvailable
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            SettingTitle(
                "Root Access",
                when (state) {
                    RootUiState.Checking -> "Checking root access…"
                    RootUiState.Granted -> "Root access granted"
                    RootUiState.NotAvailable -> "Root access is not available on this device"
                },
            )
        }
        // checked needs both root and the stored choice, so a stored true shows as off where root
        // is unavailable, and the disabled switch cannot change it there.
        Switch(
            checked = canExecuteRoot && useRootAccess.value,
            onCheckedChange = onRootAccessChange,
            enabled = canExecuteRoot,
        )
    }
}

/** The theme choice; a pick is handed to onThemeChange by its index in themes. */
@Composable
internal fun SettingsScreenThemeCard(themes: List<String>, selectedThemeIndex: MutableState<Int>, onThemeChange: (Int) -> Unit) {
    // Menu open state, local to this card and reset when the card leaves composition.
    val expanded = remember { mutableStateOf(false) }
    SettingTitle("Theme", "The colours of the whole app")
    Box {
        OutlinedButton(onClick = { expanded.value = true }) {
            // selectedThemeIndex must be a valid index into themes, or this lookup throws.
            Text(themes[selectedThemeIndex.value])
            Icon(Icons.Rounded.ArrowDropDown, contentDescription = null)
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // Each item closes the menu before reporting its index.
            themes.forEachIndexed { index, theme ->
                DropdownMenuItem(
                    text = { Text(theme) },
                    onClick = {
                        expanded.value = false
                        onThemeChange(index)
                    },
                )
            }
        }
    }
}

/** The factor Home's power reading is multiplied by; a number typed in is saved at once. */
@Composable
internal fun SettingsScreenMultiplierCard(multiplier: MutableState<Float>, preferences: PowerConsumptionPreferences) {
    // Kept apart from multiplier, so text that does not parse, such as an empty field or a lone
    // minus, stays editable while the last valid number remains in effect. Typing 1.5 saves 1.0
    // after the 1 and 1.5 at the end.
    val text = remember { mutableStateOf(multiplier.value.toString()) }
    SettingTitle("Power Consumption Multiplier", "Scales the power shown on Home, for devices that report it off by a factor")
    OutlinedTextField(
        value = text.value,
        onValueChange = { value ->
            text.value = value
            value.toFloatOrNull()?.let {
                multiplier.value = it
                preferences.multiplier = it
            }
        },
        label = { Text("Multiplier") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
internal fun SettingsScreenOnboardingCard(onNavigateToOnboarding: () -> Unit) {
    SettingTitle("Theme Selection", "Show the theme choice of the first start again")
    // The button only calls onNavigateToOnboarding; the caller decides where that leads.
    Button(onClick = onNavigateToOnboarding) {
        Text("Open Theme Selection")
    }
}

/** The sources name no account, so each link opens its service's home page (Play Store: this app's page). */
private val socialLinks = listOf(
    SocialLink("GitHub", "https://github.com", R.drawable.github_icon, "Code hosting"),
    SocialLink("X", "https://x.com", R.drawable.x_icon, "News and updates"),
    SocialLink("Instagram", "https://www.instagram.com", R.drawable.instagram_icon, "Photos"),
    SocialLink("LinkedIn", "https://www.linkedin.com", R.drawable.linkedin_icon, "Professional network"),
    SocialLink(
        "Play Store",
        "https://play.google.com/store/apps/details?id=com.lorrorio.finalbenchmark2",
        R.drawable.playstore_icon,
        "Rate the app",
    ),
)

/** The app's name and version, and the links, each opened in a browser. */
@Composable
internal fun AboutSection() {
    val context = LocalContext.current
    // versionName can be null, which shows as Unknown; it is read once while this section stays
    // composed.
    val version = remember { context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown" }
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text("Version $version", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    // One row per link, in list order. clickable comes before padding, so the padded area also
    // reacts to taps.
    socialLinks.forEach { link ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url))) }
                .padding(vertical = 8.dp),
        ) {
            // The icon has no content description, so accessibility services read only the name
            // and description texts.
            Image(painterResource(link.iconRes), contentDescription = null, modifier = Modifier.size(24.dp))
            Column {
                Text(link.name, style = MaterialTheme.typography.bodyLarge)
                Text(link.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
