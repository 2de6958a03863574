/*
 * Holds the dashboard's display values as one immutable data class whose defaults describe a
 * first, still-loading state.
 */
package com.alvibex.bitacoramaq.ui.dashboard

/**
 * Only isLoading defaults to true; counts and totals start at zero, alerts empty, flags false and
 * error null.
 */
data class DashboardUiState(
    val equipmentCount: Int = 0,
    val maintenanceAlertsCount: Int = 0,
    val lowStockCount: Int = 0,
    val totalLitersStored: Double = 0.0,
    val totalCapacity: Double = 0.0,
    val fuelCost30d: Double = 0.0,
    val serviceCost30d: Double = 0.0,
    val alerts: List<MaintenanceAlert> = emptyList(),
    val isDemoMode: Boolean = false,
    val onboardingCompleted: Boolean = false,
    val isLoading: Boolean = true,
    val error: String? = null,
)
