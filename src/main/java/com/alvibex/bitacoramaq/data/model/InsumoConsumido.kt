/*
 * Serializable pair of insumoId and a Double cantidad, both required when decoding.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InsumoConsumido(
    val insumoId: Long,
    val cantidad: Double
)
