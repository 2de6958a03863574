/*
 * Serializable tank refill record with litres, per-litre and total cost stored separately; only id
 * may be omitted.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RecargaTanqueDto(
    val id: Long? = null,
    val tanqueId: Long,
    val fecha: String,
    val litros: Double,
    val costoPorLitro: Double,
    val costoTotal: Double
)
