/*
 * Serializable tank record whose id and per-litre average cost default to null and 0.0 when
 * omitted.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TanqueDto(
    val id: Long? = null,
    val nombre: String,
    val capacidad: Double,
    val nivelActual: Double,
    val costoPromedioPorLitro: Double = 0.0
)
