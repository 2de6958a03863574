/*
 * Serializable record of one stock movement for an insumo; id, costo, servicioId and notas default
 * to null when omitted.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MovimientoInsumoDto(
    val id: Long? = null,
    val insumoId: Long,
    val fecha: String,
    val tipo: MovimientoInsumoTipo,
    val cantidad: Double,
    val costo: Double? = null,
    val servicioId: Long? = null,
    val notas: String? = null
)
