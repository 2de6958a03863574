/*
 * Records a per-litre price on a string date, optionally linked by id to a carga or recarga.
 */
package com.alvibex.bitacoramaq.core.database.entity

data class PrecioCombustibleEntity(
    val id: Long = 0,
    val fecha: String,
    val precioPorLitro: Double,
    val cargaId: Long?,
    val recargaId: Long?
)
