/*
 * Builds the settings tab as a scrolling column of glass cards that fades and slides in: root
 * access, theme, power consumption multiplier and onboarding, then a divider and the about
 * section. The class holds state holders and callbacks from its owner and hands each card the ones
 * it needs. Invoking it with the scaffold's inner padding renders the column. Only the multiplier
 * card's state is created here, from PowerConsumptionPreferences built on the given context.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lorrorio.finalbenchmark2.utils.PowerConsumptionPreferences

/**
 * Settings screen content: glass setting cards in an animated, vertically scrolling column.
 */
@Suppress("AssignedValueIsNeverRead", "ParameterNaming")
internal class SettingsScreenContent(
    private val isVisible: MutableState<Boolean>,
    private val canExecuteRoot: Boolean,
    private val isDeviceRooted: MutableState<Boolean>,
    private val useRootAccess: MutableState<Boolean>,
    private val onRootAccessChange: (Boolean) -> Unit,
    private val isRootCheckLoading: MutableState<Boolean>,
    private val themes: List<String>,
    private val selectedThemeIndex: MutableState<Int>,
    private val onThemeChange: (Int) -> Unit,
    private val context: Context,
    private val onNavigateToOnboarding: () -> Unit
) {
    /**
     * Invoke the settings tab composable.
     * Displays an animated list of glass settings cards, from the Root Access card down to the About section.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // When isVisible turns true, the content fades in and slides up over 500 ms. The lambda
        // gives the starting offset as 100 pixels below the final position.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn(tween(500)) +
                slideInVertically(tween(500)) { 100 }
        ) {
            // The scaffold's inner padding is applied first, then a fixed 16 dp. Scrolling comes
            // after both paddings, so the padding stays fixed while the cards scroll inside it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // 1. Root Access Section
                GlassSettingCard {
                    // The MutableState holders are passed, not their current values, so the card
                    // sees later changes to the same holders.
                    SettingsScreenRootAccessCard(
                        canExecuteRoot = canExecuteRoot,
                        isDeviceRooted = isDeviceRooted,
                        useRootAccess = useRootAccess,
                        onRootAccessChange = onRootAccessChange,
                        isRootCheckLoading = isRootCheckLoading
                    )
                }
                // 2. Theme Section
                GlassSettingCard {
                    SettingsScreenThemeCard(
                        themes = themes,
                        selectedThemeIndex = selectedThemeIndex,
                        onThemeChange = onThemeChange
                    )
                }

                // 3. Power Consumption Multiplier Section
                val preferences = remember { PowerConsumptionPreferences(context) }
                // Both remember calls sit inside the AnimatedVisibility content. So the multiplier
                // is read from preferences when the content enters composition, and again each
                // time it re-enters after being hidden. A stored value changed elsewhere while the
                // content stays shown is not picked up.
                val currentMultiplier = remember { mutableStateOf(preferences.multiplier) }
                GlassSettingCard {
                    // The card gets both the state and the preferences object, so keeping the
                    // shown multiplier and the stored one in agreement is left to it.
                    SettingsScreenMultiplierCard(
                        multiplier = currentMultiplier,
                        preferences = preferences
                    )
                }

                // 4. Onboarding Section
                GlassSettingCard {
                    SettingsScreenOnboardingCard(
                        onNavigateToOnboarding = onNavigateToOnboarding
                    )
                }

                // 5. About Section
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.3f)
                )
                // The about section sits below a divider drawn in the outline variant colour at
                // 30% opacity.
                AboutSection()
            }
        }
    }
}
