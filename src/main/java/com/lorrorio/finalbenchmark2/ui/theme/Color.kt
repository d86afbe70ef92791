package com.lorrorio.finalbenchmark2.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each value is an ARGB Long read as 0xAARRGGBB, and the leading FF makes it fully opaque. For
 * example, 0xFFD0BCFF is alpha FF, red D0, green BC and blue FF. Without the FF prefix the literal
 * becomes an Int with alpha 00, which draws nothing.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

/**
 * This set uses the same hues as the 80 set but in darker tones. For example, Purple40 has red
 * 0x66 where Purple80 has 0xD0.
 */
val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

// Enhanced Theme-Specific Colors - Rich Dark Themes with Calm, Comfortable Palettes

// Gruvbox - Warm, earthy, retro-inspired palette (Enhanced)
val GruvboxDarkBg = Color(0xFF282828)      // Dark charcoal
val GruvboxDarkSurface = Color(0xFF3C3836) // Deep warm brown-gray
val GruvboxDarkText = Color(0xFFEBDBB2)    // Warm cream text
val GruvboxDarkPrimary = Color(0xFFFBF1C7) // Light cream
val GruvboxDarkSecondary = Color(0xFF8EC07C) // Soft aqua
val GruvboxDarkAccent = Color(0xFFFE8019)   // Bright orange
/**
 * Lowercase hex digits give the same value as uppercase.
 */
val GruvboxDarkError = Color(0xFFfb4934)   // Soft red
val GruvboxDarkSuccess = Color(0xFFb8bb26) // Soft green
val GruvboxDarkWarning = Color(0xFFE78A1F)   // Warm orange
val GruvboxDarkBorder = Color(0xFF665C54)    // Warm gray border

val GruvboxLightBg = Color(0xFFFBF1C7)     // Warm cream
val GruvboxLightSurface = Color(0xFFEBDBB2) // Light warm beige
val GruvboxLightText = Color(0xFF3C3836)   // Dark warm brown
/**
 * This is the same value as GruvboxLightText, so primary content matches body text. They are
 * separate vals, so changing one leaves the other unchanged.
 */
val GruvboxLightPrimary = Color(0xFF3C3836) // Dark brown
/**
 * Secondary uses the same value in the light and dark Gruvbox sets.
 */
val GruvboxLightSecondary = Color(0xFF8EC07C) // Soft aqua
val GruvboxLightAccent = Color(0xFFAF3A03)   // Dark orange
val GruvboxLightError = Color(0xFF9D0006)   // Dark red
val GruvboxLightSuccess = Color(0xFF79740E) // Olive green
val GruvboxLightWarning = Color(0xFFB57614) // Dark yellow
val GruvboxLightBorder = Color(0xFFD5C4A1)   // Light warm border

// Nord - Calm, arctic, comfortable palette
val NordDarkBg = Color(0xFF2E3440)         // Nord polar night - darkest
val NordDarkSurface = Color(0xFF3B4252)    // Nord polar night
val NordDarkText = Color(0xFFECEFF4)       // Nord snow storm
val NordDarkPrimary = Color(0xFF88C0D0)    // Nord frost
val NordDarkSecondary = Color(0xFF8FBCBB)  // Nord frost blue
val NordDarkAccent = Color(0xFFEBCB8B)     // Nord aurora yellow
val NordDarkError = Color(0xFFBF616A)      // Nord aurora red
val NordDarkSuccess = Color(0xFFA3BE8C)    // Nord aurora green
/**
 * This is the same value as NordDarkAccent. Editing one does not update the other.
 */
val NordDarkWarning = Color(0xFFEBCB8B)    // Nord aurora yellow
val NordDarkBorder = Color(0xFF4C566A)     // Nord polar night

val NordLightBg = Color(0xFFECEFF4)        // Nord snow storm
val NordLightSurface = Color(0xFFD8DEE9)   // Nord snow storm
val NordLightText = Color(0xFF2E3440)      // Nord polar night
val NordLightPrimary = Color(0xFF5E81AC)   // Nord frost blue
val NordLightSecondary = Color(0xFF8FBCBB) // Nord frost
val NordLightAccent = Color(0xFFD08770)    // Nord aurora orange
val NordLightError = Color(0xFFBF616A)     // Nord aurora red
val NordLightSuccess = Color(0xFFA3BE8C)   // Nord aurora green
val NordLightWarning = Color(0xFFEBCB8B)   // Nord aurora yellow
val NordLightBorder = Color(0xFFD8DEE9)    // Nord snow storm

// Dracula - Rich, vibrant, sophisticated dark theme
val DraculaBg = Color(0xFF282A36)          // Dracula background
val DraculaSurface = Color(0xFF44475A)     // Dracula current line
val DraculaText = Color(0xFFF8F8F2)        // Dracula foreground
val DraculaPrimary = Color(0xFFBD93F9)     // Dracula purple
val DraculaSecondary = Color(0xFFFF79C6)   // Dracula pink
val DraculaAccent = Color(0xFFF1FA8C)      // Dracula yellow
val DraculaError = Color(0xFFFF5555)       // Dracula red
val DraculaSuccess = Color(0xFF50FA7B)     // Dracula green
val DraculaWarning = Color(0xFFFFB86C)     // Dracula orange
val DraculaBorder = Color(0xFF6272A4)      // Dracula comment

// Solarized - Eye-friendly, balanced palette
val SolarizedDarkBg = Color(0xFF002B36)    // Solarized base03
val SolarizedDarkSurface = Color(0xFF073642) // Solarized base02
val SolarizedDarkText = Color(0xFF839496)  // Solarized base0
val SolarizedDarkPrimary = Color(0xFF268BD2) // Solarized blue
val SolarizedDarkSecondary = Color(0xFF2AA198) // Solarized cyan
val SolarizedDarkAccent = Color(0xFFB58900)  // Solarized yellow
val SolarizedDarkError = Color(0xFFDC322F)   // Solarized red
val SolarizedDarkSuccess = Color(0xFF859900) // Solarized green
val SolarizedDarkWarning = Color(0xFFCB4B16) // Solarized orange
val SolarizedDarkBorder = Color(0xFF586E75)  // Solarized base01

val SolarizedLightBg = Color(0xFFFDF6E3)   // Solarized base3
val SolarizedLightSurface = Color(0xFFEEE8D5) // Solarized base2
val SolarizedLightText = Color(0xFF657B83) // Solarized base00
/**
 * The light variant repeats every dark accent value. Only background, surface, text and border
 * differ between the two Solarized sets.
 */
val SolarizedLightPrimary = Color(0xFF268BD2) // Solarized blue
val SolarizedLightSecondary = Color(0xFF2AA198) // Solarized cyan
val SolarizedLightAccent = Color(0xFFB58900) // Solarized yellow
val SolarizedLightError = Color(0xFFDC322F)  // Solarized red
val SolarizedLightSuccess = Color(0xFF859900) // Solarized green
val SolarizedLightWarning = Color(0xFFCB4B16) // Solarized orange
val SolarizedLightBorder = Color(0xFF93A1A1) // Solarized base1

// Monokai - Rich, vibrant, coding-focused dark theme
val MonokaiBg = Color(0xFF272822)          // Monokai dark gray
val MonokaiSurface = Color(0xFF3E3D32)     // Monokai line highlight
val MonokaiText = Color(0xFFF8F8F2)        // Monokai off-white
val MonokaiPrimary = Color(0xFFA6E22E)     // Monokai green
val MonokaiSecondary = Color(0xFFAE81FF)   // Monokai purple
val MonokaiAccent = Color(0xFFE6DB74)      // Monokai yellow
val MonokaiError = Color(0xFFF92672)       // Monokai red/pink
/**
 * This is the same value as MonokaiPrimary, so success states match the primary colour.
 */
val MonokaiSuccess = Color(0xFFA6E22E)     // Monokai green
val MonokaiWarning = Color(0xFFFFE74C)     // Bright yellow
val MonokaiBorder = Color(0xFF75715E)      // Monokai comment

// ========== ENHANCED LIGHT THEME COLOR PALETTES ==========

// Sky Breeze - Crisp, clean, airy light theme with blue accents and high contrast
val SkyBreezeBg = Color(0xFFFFFFFF)                 // Pure white
/**
 * The light palettes from here on split text into primary and secondary and add PrimaryLight,
 * PrimaryDark and Info. The dark palettes above have a single Text colour and none of these.
 */
val SkyBreezeSurface = Color(0xFFF8FAFC)              // Very light slate tint (Slate-50)
val SkyBreezeTextPrimary = Color(0xFF0F172A)            // Deep navy (tailwind/slate-900)
val SkyBreezeTextSecondary = Color(0xFF64748B)          // Soft slate (tailwind/slate-500)
val SkyBreezePrimary = Color(0xFF3B82F6)               // Blue-500
val SkyBreezePrimaryLight = Color(0xFFDBEAFE)          // Blue-100
val SkyBreezePrimaryDark = Color(0xFF1E40AF)           // Blue-800
val SkyBreezeSuccess = Color(0xFF10B981)               // Emerald-500
val SkyBreezeWarning = Color(0xFFF59E0B)               // Amber-500
val SkyBreezeError = Color(0xFFEF4444)                 // Red-500
val SkyBreezeInfo = Color(0xFF06B6D4)                  // Cyan-500
val SkyBreezeBorder = Color(0xFFE2E8F0)                // Neutral light border (Slate-200)

// Lavender Dream - Soft, elegant, gentle lavender-tinted theme
val LavenderDreamBg = Color(0xFFFAFAF9)
val LavenderDreamSurface = Color(0xFFFFFFFF)
val LavenderDreamTextPrimary = Color(0xFF1C1917)
val LavenderDreamTextSecondary = Color(0xFF78716C)
val LavenderDreamPrimary = Color(0xFF8B5CF6)
val LavenderDreamPrimaryLight = Color(0xFFEDE9FE)
val LavenderDreamPrimaryDark = Color(0xFF6D28D9)
val LavenderDreamSuccess = Color(0xFF22C55E)
val LavenderDreamWarning = Color(0xFFFB923C)
val LavenderDreamError = Color(0xFFF43F5E)
/**
 * Info here is a lighter violet than LavenderDreamPrimary, not a cyan or blue like the other light
 * palettes.
 */
val LavenderDreamInfo = Color(0xFFA78BFA)               // soft violet
val LavenderDreamBorder = Color(0xFFE7E5E4)

// Mint Fresh - Clean, crisp, refreshing mint-green light theme
val MintFreshBg = Color(0xFFFFFFFF)                       // Pure white
val MintFreshSurface = Color(0xFFF9FAFB)                    // Gray-50
val MintFreshTextPrimary = Color(0xFF111827)                  // Gray-900
val MintFreshTextSecondary = Color(0xFF6B7280)                // Gray-500
val MintFreshPrimary = Color(0xFF059669)                     // Emerald-600
val MintFreshPrimaryLight = Color(0xFFD1FAE5)                // Emerald-100
val MintFreshPrimaryDark = Color(0xFF047857)                 // Emerald-700
val MintFreshSuccess = Color(0xFF10B981)                      // Emerald-500
val MintFreshWarning = Color(0xFFFBBF24)                      // Amber-400
val MintFreshError = Color(0xFFDC2626)                        // Red-600
/**
 * This is the same value as SkyBreezePrimary and AmoledBlackPrimary.
 */
val MintFreshInfo = Color(0xFF3B82F6)                         // Blue-500
val MintFreshBorder = Color(0xFFE5E7EB)                      // Gray-200

// ========== PURE AMOLED BLACK THEME COLORS ==========

// AMOLED Black - True pure black theme for OLED displays
val AmoledBlackTextPrimary = Color(0xFFFFFFFF)                  // Pure white
/**
 * Light gray, a step below pure white for secondary text.
 */
val AmoledBlackTextSecondary = Color(0xFFCCCCCC)  
/**
 * Primary, success, warning and error repeat the SkyBreeze values exactly. Each is its own val, so
 * changing one palette does not change the other.
 */
val AmoledBlackPrimary = Color(0xFF3B82F6)          // Blue-500
val AmoledBlackSuccess = Color(0xFF10B981)                      // Emerald-500
val AmoledBlackWarning = Color(0xFFF59E0B)                      // Amber-500
val AmoledBlackError = Color(0xFFEF4444)                        // Red-500
/**
 * Dark gray keeps borders faint against black.
 */
val AmoledBlackBorder = Color(0xFF333333)                     // Dark gray for subtle borders
