package com.alvibex.bitacoramaq.core.designsystem

import androidx.compose.ui.graphics.Color

// ====================================================================================
// Sección: Identidad Agro-Industrial
// ----------------------------------------------------------------------------------
// Una paleta, tres motores. La misma esmeralda "agro", el mismo ámbar "diésel"
// y el mismo celeste "sync-cloud" se usan como anclas semánticas del producto.
// El modo Light canaliza el tema "Solar Claridad" del mockup.
// El modo Dark canaliza el tema "Obsidiana" (foto taller, glove mode, gotas).
// ====================================================================================

// ================================================================
// 1) ANCLAS SEMÁNTICAS DE LA IDENTIDAD AGRO-INDUSTRIAL
// ================================================================
val AgroEmerald         = Color(0xFF10B981) // Primary: salud agrícola · operación OK
/**
 * "Dark" and "Light" describe the shade, not the theme mode. The light scheme uses AgroEmeraldDark
 * for primary, and the dark scheme uses AgroEmerald.
 */
val AgroEmeraldDark     = Color(0xFF059669) // Primary @ Light mode (más saturado para legibilidad)
/**
 * Sits on AgroEmeraldContainerDark as onPrimaryContainer in the dark scheme, so the two must keep
 * enough contrast together.
 */
val AgroEmeraldLight    = Color(0xFF34D399) // OnPrimaryContainer @ Dark
val AgroEmeraldContainerDark  = Color(0xFF064E3B)
val AgroEmeraldContainerLight = Color(0xFFD1FAE5)

/**
 * DieselAmber is secondary in the dark scheme, and DieselAmberDark takes that role in light mode.
 */
val DieselAmber         = Color(0xFFF59E0B) // Secondary: maquinaria en operación
val DieselAmberDark     = Color(0xFFD97706) // Secondary @ Light mode (ámbar quemado)
val DieselAmberLight    = Color(0xFFFBBF24)
val DieselAmberContainerDark  = Color(0xFF78350F)
val DieselAmberContainerLight = Color(0xFFFEF3C7)

val SkySync             = Color(0xFF38BDF8) // Tertiary: sincronización en vuelo / nube
val SkySyncDark         = Color(0xFF0284C7) // Tertiary @ Light mode
val SkySyncLight        = Color(0xFF7DD3FC)
val SkySyncContainerDark  = Color(0xFF0C4A6E)
val SkySyncContainerLight = Color(0xFFE0F2FE)

/**
 * EngineRed has no Light variant. The dark scheme's onErrorContainer is a literal color set in
 * Theme.kt.
 */
val EngineRed           = Color(0xFFEF4444) // Error: fallos
val EngineRedDark       = Color(0xFFDC2626) // Error @ Light mode
val EngineRedContainerDark  = Color(0xFF7F1D1D)
val EngineRedContainerLight = Color(0xFFFEE2E2)

// ================================================================
// 2) TEMA OSCURO — "OBSIDIANA" (foto taller, glove mode, gotas)
// ================================================================
val ObsidianBackground     = Color(0xFF0B0F17)  // default
val ObsidianSurface        = Color(0xFF131C2E)  // celdas, listas
/**
 * Mapped to surfaceVariant in the dark scheme, with ObsidianTextSecondary as the text drawn on it.
 */
val ObsidianSurfaceElevated= Color(0xFF1A263D)  // cards, chips, inputs
val ObsidianBorder         = Color(0xFF23324D)
/**
 * Same value as SolarBackground, so changing one does not change the other.
 */
val ObsidianTextPrimary    = Color(0xFFF8FAFC)  // onBackground / onSurface
val ObsidianTextSecondary  = Color(0xFF94A3B8)
val ObsidianTextMuted      = Color(0xFF64748B)

// ================================================================
// 3) TEMA CLARO — "SOLAR CLARIDAD" (breadcrumbs ligeros, zoom sol directo)
// ================================================================
val SolarBackground        = Color(0xFFF8FAFC) // default
/**
 * Pure white is also onPrimary, onSecondary, onTertiary and onError in the light scheme, so
 * changing it changes text drawn on every accent.
 */
val SolarSurface            = Color(0xFFFFFFFF) // celdas, cards
val SolarSurfaceElevated    = Color(0xFFF1F5F9) // inputs, secundario
val SolarBorder             = Color(0xFFE2E8F0)
val SolarTextPrimary        = Color(0xFF0F172A)
val SolarTextSecondary      = Color(0xFF475569)
val SolarTextMuted          = Color(0xFF64748B)
