package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

/**
 * DTO completo de un plan de mantenimiento, con sus tareas e insumos.
 */
@Serializable
data class PlanMantenimientoCompletoDto(
    val id: Long? = null,
    val nombre: String,
    val frecuenciaHoras: Double? = null,
    val frecuenciaKm: Double? = null,
    val frecuenciaMeses: Int? = null,
    val tareas: List<TareaPlanDto> = emptyList(),
    val insumos: List<InsumoPlanDto> = emptyList()
)
