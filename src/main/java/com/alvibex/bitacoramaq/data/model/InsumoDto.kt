/*
 * Serializable supply record whose id may be null, with unit defaulting to UNIDAD and both stock
 * values defaulting to zero.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InsumoDto(
    val id: Long? = null,
    val nombre: String,
    val unidad: InsumoUnidad = InsumoUnidad.UNIDAD,
    val stockActual: Double = 0.0,
    val stockMinimo: Double = 0.0
)
