/*
 * Builds the app's Material 3 theme from two fixed color schemes, one dark and one light, both
 * assembled from the palette constants. The composable picks a scheme from the darkTheme flag.
 * Outside layout previews it copies that scheme's background to the window's status and navigation
 * bars and matches the bar icon appearance. It then wraps the content in MaterialTheme with the
 * chosen scheme and the shared Typography. The bar update sits in a SideEffect, so it runs after
 * every successful composition and follows a change of the flag.
 */
package com.alvibex.bitacoramaq.core.designsystem

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Scheme Obsidiana — modo oscuro, taller / campo con luz baja.
 *
 * Acentos vivos (Emerald/Amber/Sky) sobre fondos profundos.
 */
private val DarkColorScheme = darkColorScheme(
    primary            = AgroEmerald,
    onPrimary          = ObsidianBackground,
    primaryContainer   = AgroEmeraldContainerDark,
    onPrimaryContainer = AgroEmeraldLight,

    secondary            = DieselAmber,
    onSecondary          = ObsidianBackground,
    secondaryContainer   = DieselAmberContainerDark,
    onSecondaryContainer = DieselAmberLight,

    tertiary            = SkySync,
    onTertiary          = ObsidianBackground,
    tertiaryContainer   = SkySyncContainerDark,
    onTertiaryContainer = SkySyncLight,

    background           = ObsidianBackground,
    onBackground         = ObsidianTextPrimary,
    surface              = ObsidianSurface,
    onSurface            = ObsidianTextPrimary,
    surfaceVariant       = ObsidianSurfaceElevated,
    onSurfaceVariant     = ObsidianTextSecondary,

    error                = EngineRed,
    onError              = ObsidianBackground,
    errorContainer       = EngineRedContainerDark,
    onErrorContainer     = Color(0xFFFCA5A5),

    outline              = ObsidianBorder,
)

/**
 * Scheme Solar — modo claro.
 *
 * Misma paleta semántica (anclas de marca); fondos claros con texto oscuro.
 */
private val LightColorScheme = lightColorScheme(
    primary            = AgroEmeraldDark,   // #059669 — más saturado en claro
    onPrimary          = SolarSurface,
    primaryContainer   = AgroEmeraldContainerLight,
    onPrimaryContainer = AgroEmeraldDark,

    secondary            = DieselAmberDark, // #D97706 — ámbar quemado, lee bien en light
    onSecondary          = SolarSurface,
    secondaryContainer   = DieselAmberContainerLight,
    onSecondaryContainer = DieselAmberDark,

    tertiary            = SkySyncDark,     // #0284C7
    onTertiary          = SolarSurface,
    tertiaryContainer   = SkySyncContainerLight,
    onTertiaryContainer = SkySyncDark,

    background           = SolarBackground,
    onBackground         = SolarTextPrimary,
    surface              = SolarSurface,
    onSurface            = SolarTextPrimary,
    surfaceVariant       = SolarSurfaceElevated,
    onSurfaceVariant     = SolarTextSecondary,

    error                = EngineRedDark,
    onError              = SolarSurface,
    errorContainer       = EngineRedContainerLight,
    onErrorContainer     = EngineRedDark,

    outline              = SolarBorder,
)

/**
 * Theme raíz de BitacoraMaq.
 *
 * - [darkTheme]: por defecto sigue `isSystemInDarkTheme()`; podés forzarlo.
 * - Sincroniza los colores de Status Bar / Navigation Bar con `background`.
 */
@Composable
fun BitacoraMaqTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Only the flag decides the scheme and no dynamic color is used, so a given flag value gives
    // the same colors on every device.
    val colorScheme = if (darkTheme) {
        DarkColorScheme
    } else {
        LightColorScheme
    }

    // isInEditMode is true in layout previews, where there is no real Activity window, so skipping
    // the block keeps window calls out of previews.
    val view = LocalView.current
    if (!view.isInEditMode) {
        SideEffect {
            // The as? cast gives null when the view's context is not itself an Activity, for
            // instance a wrapped context, and the bars are then left as they were.
            val window = (view.context as? Activity)?.window
            if (window != null) {
                // Both bars take the scheme background; with darkTheme true that is
                // ObsidianBackground, otherwise SolarBackground.
                window.statusBarColor = colorScheme.background.toArgb()
                window.navigationBarColor = colorScheme.background.toArgb()
                // A light-appearance bar draws dark icons, so !darkTheme gives dark icons over the
                // light Solar background and light icons over the dark Obsidian one.
                WindowCompat.getInsetsController(window, view)
                    .isAppearanceLightStatusBars = !darkTheme
                WindowCompat.getInsetsController(window, view)
                    .isAppearanceLightNavigationBars = !darkTheme
            }
        }
    }

    // The same Typography is passed in both modes; only the color scheme changes with darkTheme.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content,
    )
}
