/*
 * Serializable plan record with a required nombre and an optional id and three optional frequency
 * values.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding may omit any field with a null default, but nombre must always be present.
 */
@Serializable
data class PlanMantenimientoDto(
    val id: Long? = null,
    val nombre: String,
    val frecuenciaHoras: Double? = null,
    val frecuenciaKm: Double? = null,
    val frecuenciaMeses: Int? = null
)
