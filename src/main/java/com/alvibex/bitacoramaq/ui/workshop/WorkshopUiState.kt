/*
 * Immutable workshop screen snapshot: insumos, planes and operarios entity lists, plus the
 * selected tab, low-stock count, loading and error state.
 */
package com.alvibex.bitacoramaq.ui.workshop

import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity

/**
 * Every field has a default, so WorkshopUiState() starts with empty lists on tab 0.
 */
data class WorkshopUiState(
    val insumos: List<InsumoEntity> = emptyList(),
    val planes: List<PlanMantenimientoEntity> = emptyList(),
    val operarios: List<OperarioEntity> = emptyList(),
    val lowStockCount: Int = 0,
    val selectedTab: Int = 0,
    val error: String? = null,
    val isLoading: Boolean = false
)
