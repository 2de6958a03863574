/*
 * Defines five tabs in declaration order, from DASHBOARD to REPORTS. Each tab carries a visible
 * label, a Material icon and the NavDestination it opens, so a bar can be built by iterating the
 * entries.
 */
package com.alvibex.bitacoramaq.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Agriculture
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.LocalGasStation
import androidx.compose.ui.graphics.vector.ImageVector

enum class BottomBarTab(
    val title: String,
    val icon: ImageVector,
    val destination: NavDestination,
) {
    DASHBOARD("Tablero", Icons.Default.Dashboard, NavDestination.Dashboard),
    FLEET("Flota", Icons.Default.Agriculture, NavDestination.Fleet),
    FUEL("Gasoil", Icons.Default.LocalGasStation, NavDestination.Fuel),
    WORKSHOP("Taller", Icons.Default.Build, NavDestination.Workshop),
    /**
     * Only five destinations get a tab; Onboarding, Settings and EquipmentDetail have no entry
     * here.
     */
    REPORTS("Reportes", Icons.Default.Assessment, NavDestination.Reports),
}
