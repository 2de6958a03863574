/*
 * Immutable record of a plan name with three nullable frequencies, in hours, kilometres and
 * months; id defaults to 0.
 */
package com.alvibex.bitacoramaq.core.database.entity

data class PlanMantenimientoEntity(
    val id: Long = 0,
    val nombre: String,
    val frecuenciaHoras: Double?,
    val frecuenciaKm: Double?,
    val frecuenciaMeses: Int?
)
