/*
 * Immutable record tied to an equipoId, which kotlinx.serialization can encode and decode; fields
 * with defaults may be omitted from input.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

/**
 * Only equipoId, fecha and tipo have no default, so decoding requires them.
 */
@Serializable
data class ServicioDto(
    val id: Long? = null,
    val equipoId: Long,
    val fecha: String,
    val tipo: String,
    val insumos: String = "",
    val costo: Double = 0.0,
    val hora: Double = 0.0,
    val operarioId: Long? = null,
    val insumosConsumidos: List<InsumoConsumido>? = null,
    val notas: String? = null,
    val planId: Long? = null
)
