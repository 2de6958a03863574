/*
 * Serializable per-litre price record for a date; id, cargaId and recargaId default to null when
 * omitted.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PrecioCombustibleDto(
    val id: Long? = null,
    val fecha: String,
    val precioPorLitro: Double,
    val cargaId: Long? = null,
    val recargaId: Long? = null
)
