/*
 * Builds the dashboard screen state from six repository flows, recomputing maintenance alerts,
 * low-stock count, tank totals and 30-day costs each time any of them emits. loadData runs from
 * init and pushes every computed state into one StateFlow that the UI observes. The demo actions
 * only set isLoading or error and change repository data, leaving the rebuilt state to the running
 * collector.
 */
package com.alvibex.bitacoramaq.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import com.alvibex.bitacoramaq.data.repository.MockDataGenerator
import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val repository: BitacoraRepository
) : ViewModel() {

    /**
     * Written only inside this class; the UI reads the read-only uiState view below.
     */
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        // Each call to loadData launches another collector, so this gives one collector per
        // ViewModel unless loadData is called again.
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            // The six-flow combine delivers an untyped array, so the indices cast below must
            // follow the order the flows are listed in; nothing is produced until every flow has
            // emitted at least once.
            val combinedFlow = combine(
                repository.getAllEquipmentFlow(),
                repository.getAllTanquesFlow(),
                repository.getAllCargasFlow(),
                repository.getAllServiciosFlow(),
                repository.getAllInsumosFlow(),
                repository.getSettingsFlow()
            ) { args ->
                val equipments = args[0] as List<EquipmentEntity>
                val tanks = args[1] as List<TanqueEntity>
                val cargas = args[2] as List<CargaEntity>
                val servicios = args[3] as List<ServicioEntity>
                val insumos = args[4] as List<InsumoEntity>
                // A safe cast, so a missing settings row becomes null and both flags fall back to
                // false.
                val settings = args[5] as? AppSettingsEntity

                val today = LocalDate.now()
                val alerts = mutableListOf<MaintenanceAlert>()

                // The hours and km checks exclude each other by odometerType, but the date check
                // runs independently, so one equipment can add two alerts and
                // maintenanceAlertsCount counts alerts, not equipment.
                for (eq in equipments) {
                    // Check by Hours
                    if (eq.odometerType == "hours" && eq.proxServicioHora != null) {
                        // With proxServicioHora 1000 and horaActual 960, remaining is 40, inside
                        // the 50-hour window, so a warning is added; at 1000 or more it becomes an
                        // overdue alert.
                        val remaining = eq.proxServicioHora - eq.horaActual
                        if (remaining <= 0) {
                            alerts.add(MaintenanceAlert(eq, "Service por horas VENCIDO (${eq.proxServicioHora.toInt()} hs)", true))
                        } else if (remaining <= 50.0) {
                            alerts.add(MaintenanceAlert(eq, "Service por horas en ${String.format("%.1f", remaining)} hs", false))
                        }
                    } 
                    // Check by KM
                    else if (eq.odometerType == "km" && eq.proxServicioKm != null) {
                        // The km warning window is 500, ten times the hours window.
                        val remaining = eq.proxServicioKm - eq.kmActual
                        if (remaining <= 0) {
                            alerts.add(MaintenanceAlert(eq, "Service por KM VENCIDO (${eq.proxServicioKm.toInt()} km)", true))
                        } else if (remaining <= 500.0) {
                            alerts.add(MaintenanceAlert(eq, "Service por KM en ${remaining.toInt()} km", false))
                        }
                    }

                    // Check by Date
                    if (!eq.proxServicioFecha.isNullOrBlank()) {
                        try {
                            val proxDate = LocalDate.parse(eq.proxServicioFecha)
                            // Zero means the service is due today and counts as overdue; for a
                            // date five days ahead, daysUntil is 5 and gives a warning.
                            val daysUntil = ChronoUnit.DAYS.between(today, proxDate)
                            if (daysUntil <= 0) {
                                alerts.add(MaintenanceAlert(eq, "Service por fecha VENCIDO ($proxDate)", true))
                            } else if (daysUntil <= 7) {
                                alerts.add(MaintenanceAlert(eq, "Service por fecha en $daysUntil días", false))
                            }
                        } catch (_: Exception) {
                            // Ignore date parse errors
                        }
                    }
                }

                // Items exactly at their minimum count as low stock.
                val lowStockCount = insumos.count { it.stockActual <= it.stockMinimo }

                val totalTankLevel = tanks.sumOf { it.nivelActual }
                val totalTankCapacity = tanks.sumOf { it.capacidad }

                // Statistics for the last 30 days
                val thirtyDaysAgo = today.minusDays(30).toString()
                // Compares date strings as text, which matches date order only for ISO-formatted
                // fecha values; entries dated exactly 30 days ago are included.
                val recentFuelCost = cargas.filter { it.fecha >= thirtyDaysAgo }.sumOf { it.costo }
                val recentServiceCost = servicios.filter { it.fecha >= thirtyDaysAgo }.sumOf { it.costo }

                // Every computed state has isLoading false; error is left at its default here and
                // carried over by the collector.
                DashboardUiState(
                    isLoading = false,
                    equipmentCount = equipments.size,
                    maintenanceAlertsCount = alerts.size,
                    lowStockCount = lowStockCount,
                    totalLitersStored = totalTankLevel,
                    totalCapacity = totalTankCapacity,
                    fuelCost30d = recentFuelCost,
                    serviceCost30d = recentServiceCost,
                    alerts = alerts,
                    isDemoMode = settings?.isDemoMode ?: false,
                    onboardingCompleted = settings?.onboardingCompleted ?: false
                )
            }

            // Each emission replaces the whole state, which is also what sets isLoading back to
            // false after the demo actions; a refused demo load's error stays.
            combinedFlow.collect { newState ->
                _uiState.update { newState.copy(error = it.error) }
            }
        }
    }

    fun loadDemoFleet() {
        viewModelScope.launch {
            // Clears any earlier error so a new attempt starts clean.
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                MockDataGenerator.populateDemo(repository)
            } catch (e: Exception) {
                // Only a failure resets isLoading here; on success it stays true until the
                // collector emits new data.
                _uiState.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    fun clearDemoFleet() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // There is no catch here, so isLoading returns to false only through the next
            // collector emission.
            repository.clearAllData()
        }
    }
}
