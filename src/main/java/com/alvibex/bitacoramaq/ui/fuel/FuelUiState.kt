/*
 * Holds an immutable snapshot of fuel screen data: tank, equipment and price entity lists,
 * precomputed totals and price figures, an optional error message and a loading flag.
 */
package com.alvibex.bitacoramaq.ui.fuel

import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.PrecioCombustibleEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity

/**
 * Every field has a default, so FuelUiState() gives empty lists, zero figures, no error and
 * isLoading false; since all properties are val, changes need copy.
 */
data class FuelUiState(
    val tanques: List<TanqueEntity> = emptyList(),
    val equipmentList: List<EquipmentEntity> = emptyList(),
    val precios: List<PrecioCombustibleEntity> = emptyList(),
    val totalAlmacenado: Double = 0.0,
    val capacidadTotal: Double = 0.0,
    val precioPromedio: Double = 0.0,
    val ultimoPrecio: Double = 0.0,
    val error: String? = null,
    val isLoading: Boolean = false
)
