/*
 * Lists every route as a serializable type: data objects for screens without arguments, and one
 * data class whose field carries a parameter.
 */
package com.alvibex.bitacoramaq.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface NavDestination {
    @Serializable data object Onboarding : NavDestination
    @Serializable data object Dashboard : NavDestination
    @Serializable data object Fleet : NavDestination
    @Serializable data object Fuel : NavDestination
    @Serializable data object Workshop : NavDestination
    @Serializable data object Reports : NavDestination
    @Serializable data object Settings : NavDestination
    /**
     * The equipment id is the only route argument, stored as a Long.
     */
    @Serializable data class EquipmentDetail(val equipmentId: Long) : NavDestination
}
