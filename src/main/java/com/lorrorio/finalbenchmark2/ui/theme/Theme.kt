/*
 * Turns a ThemeMode into a Material 3 ColorScheme and applies it to the app's content. SYSTEM,
 * LIGHT and DARK use the stock light and dark schemes with three accent colours. GRUVBOX, NORD and
 * SOLARIZED pick their dark or light palette from the system's dark setting; DRACULA, MONOKAI and
 * AMOLED are dark whatever that setting is, and the remaining three are light. The two private
 * helpers spread eight palette roles over the scheme's slots in the same way for every palette
 * passed to them.
 */
package com.lorrorio.finalbenchmark2.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's themes: SYSTEM follows the device's dark mode with the purple/pink pair. */
enum class ThemeMode(val label: String) {
    /**
     * Declaration order is the order of the Settings menu, which maps a pick back through entries
     * by index, so reordering changes what each index selects.
     */
    SYSTEM("System"),
    LIGHT("Light"),
    DARK("Dark"),
    GRUVBOX("Gruvbox"),
    NORD("Nord"),
    DRACULA("Dracula"),
    SOLARIZED("Solarized"),
    MONOKAI("Monokai"),
    SKY_BREEZE("Sky Breeze"),
    LAVENDER_DREAM("Lavender Dream"),
    MINT_FRESH("Mint Fresh"),
    AMOLED("AMOLED Black"),
}

/**
 * bg fills background and surface and is also the colour drawn on primary, secondary and tertiary.
 * surface goes to the variant, container and primaryContainer slots, and text goes to the
 * on-background, on-surface, on-surface-variant and on-primary-container slots.
 */
private fun dark(primary: Color, secondary: Color, tertiary: Color, bg: Color, surface: Color, text: Color, error: Color, border: Color) =
    darkColorScheme(
        primary = primary, onPrimary = bg, primaryContainer = surface, onPrimaryContainer = text,
        secondary = secondary, onSecondary = bg, tertiary = tertiary, onTertiary = bg,
        background = bg, onBackground = text, surface = bg, onSurface = text,
        surfaceVariant = surface, onSurfaceVariant = text, surfaceContainer = surface,
        error = error, outline = border, outlineVariant = border,
    )

/**
 * Same mapping as dark, except that content on primary, secondary and tertiary is white, and
 * primaryContainer takes container, which defaults to surface unless a palette passes its own.
 */
private fun light(primary: Color, secondary: Color, tertiary: Color, bg: Color, surface: Color, text: Color, error: Color, border: Color, container: Color = surface) =
    lightColorScheme(
        primary = primary, onPrimary = Color.White, primaryContainer = container, onPrimaryContainer = text,
        secondary = secondary, onSecondary = Color.White, tertiary = tertiary, onTertiary = Color.White,
        background = bg, onBackground = text, surface = bg, onSurface = text,
        surfaceVariant = surface, onSurfaceVariant = text, surfaceContainer = surface,
        error = error, outline = border, outlineVariant = border,
    )

/** The Material 3 colour scheme of each theme, built from the palettes in Color.kt. */
fun colorSchemeFor(mode: ThemeMode, systemDark: Boolean): ColorScheme = when (mode) {
    // Resolves to DARK or LIGHT and recurses once; those branches ignore systemDark.
    ThemeMode.SYSTEM -> colorSchemeFor(if (systemDark) ThemeMode.DARK else ThemeMode.LIGHT, systemDark)
    ThemeMode.LIGHT -> lightColorScheme(primary = Purple40, secondary = PurpleGrey40, tertiary = Pink40)
    ThemeMode.DARK -> darkColorScheme(primary = Purple80, secondary = PurpleGrey80, tertiary = Pink80)
    ThemeMode.GRUVBOX -> if (systemDark) {
        dark(GruvboxDarkPrimary, GruvboxDarkSecondary, GruvboxDarkAccent, GruvboxDarkBg, GruvboxDarkSurface, GruvboxDarkText, GruvboxDarkError, GruvboxDarkBorder)
    } else {
        light(GruvboxLightPrimary, GruvboxLightSecondary, GruvboxLightAccent, GruvboxLightBg, GruvboxLightSurface, GruvboxLightText, GruvboxLightError, GruvboxLightBorder)
    }
    ThemeMode.NORD -> if (systemDark) {
        dark(NordDarkPrimary, NordDarkSecondary, NordDarkAccent, NordDarkBg, NordDarkSurface, NordDarkText, NordDarkError, NordDarkBorder)
    } else {
        light(NordLightPrimary, NordLightSecondary, NordLightAccent, NordLightBg, NordLightSurface, NordLightText, NordLightError, NordLightBorder)
    }
    // Dracula has only a dark palette here and ignores systemDark.
    ThemeMode.DRACULA -> dark(DraculaPrimary, DraculaSecondary, DraculaAccent, DraculaBg, DraculaSurface, DraculaText, DraculaError, DraculaBorder)
    ThemeMode.SOLARIZED -> if (systemDark) {
        dark(SolarizedDarkPrimary, SolarizedDarkSecondary, SolarizedDarkAccent, SolarizedDarkBg, SolarizedDarkSurface, SolarizedDarkText, SolarizedDarkError, SolarizedDarkBorder)
    } else {
        light(SolarizedLightPrimary, SolarizedLightSecondary, SolarizedLightAccent, SolarizedLightBg, SolarizedLightSurface, SolarizedLightText, SolarizedLightError, SolarizedLightBorder)
    }
    ThemeMode.MONOKAI -> dark(MonokaiPrimary, MonokaiSecondary, MonokaiAccent, MonokaiBg, MonokaiSurface, MonokaiText, MonokaiError, MonokaiBorder)
    // These palettes pass their Info and Warning colours as the secondary and tertiary roles, and
    // PrimaryLight fills primaryContainer.
    ThemeMode.SKY_BREEZE -> light(SkyBreezePrimary, SkyBreezeInfo, SkyBreezeWarning, SkyBreezeBg, SkyBreezeSurface, SkyBreezeTextPrimary, SkyBreezeError, SkyBreezeBorder, SkyBreezePrimaryLight)
    ThemeMode.LAVENDER_DREAM -> light(LavenderDreamPrimary, LavenderDreamInfo, LavenderDreamWarning, LavenderDreamBg, LavenderDreamSurface, LavenderDreamTextPrimary, LavenderDreamError, LavenderDreamBorder, LavenderDreamPrimaryLight)
    ThemeMode.MINT_FRESH -> light(MintFreshPrimary, MintFreshInfo, MintFreshWarning, MintFreshBg, MintFreshSurface, MintFreshTextPrimary, MintFreshError, MintFreshBorder, MintFreshPrimaryLight)
    // Black background and surface make the background, surface, variant and container slots pure
    // black, and the content drawn on primary, secondary and tertiary is black too.
    ThemeMode.AMOLED -> dark(AmoledBlackPrimary, AmoledBlackSuccess, AmoledBlackWarning, Color.Black, Color.Black, AmoledBlackTextPrimary, AmoledBlackError, AmoledBlackBorder)
}

@Composable
fun FinalBenchmark2Theme(themeMode: ThemeMode = ThemeMode.SYSTEM, content: @Composable () -> Unit) {
    // isSystemInDarkTheme is read during composition, so a change of the system setting recomposes
    // with the matching palette for the modes that depend on it.
    MaterialTheme(colorScheme = colorSchemeFor(themeMode, isSystemInDarkTheme()), content = content)
}
