/*
 * Immutable state for a reports screen: the equipment list, the chosen equipment and day window,
 * the filtered charge, service and failure records, and the cost and litre totals.
 */
package com.alvibex.bitacoramaq.ui.reports

import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity

/**
 * Defaults give an empty, idle state with a 30-day window, and both hourly averages default to
 * null rather than zero.
 */
data class ReportsUiState(
    val equipos: List<EquipmentEntity> = emptyList(),
    val selectedEquipoId: Long? = null,
    val selectedDays: Int = 30,
    val filteredCargas: List<CargaEntity> = emptyList(),
    val filteredServicios: List<ServicioEntity> = emptyList(),
    val filteredFallas: List<FallaEntity> = emptyList(),
    val totalLitros: Double = 0.0,
    val totalCostoCombustible: Double = 0.0,
    val totalCostoServicios: Double = 0.0,
    val totalGasto: Double = 0.0,
    val avgLitersPerHour: Double? = null,
    val avgCostPerHour: Double? = null,
    val isLoading: Boolean = false,
    val message: String? = null,
)
