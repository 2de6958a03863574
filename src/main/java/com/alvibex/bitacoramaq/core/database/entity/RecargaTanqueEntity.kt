/*
 * Stores one tank refill by tanqueId: date string, litres, per-litre cost, and a total stored
 * separately rather than computed.
 */
package com.alvibex.bitacoramaq.core.database.entity

data class RecargaTanqueEntity(
    val id: Long = 0,
    val tanqueId: Long,
    val fecha: String,
    val litros: Double,
    val costoPorLitro: Double,
    val costoTotal: Double
)
