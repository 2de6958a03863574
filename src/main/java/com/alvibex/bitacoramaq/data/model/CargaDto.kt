/*
 * Serializable load record for one equipment; id, tank and operator may be omitted and default to
 * null.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CargaDto(
    val id: Long? = null,
    val equipoId: Long,
    val fecha: String,
    val litros: Double,
    val costo: Double,
    val horaOdom: Double,
    val tanqueId: Long? = null,
    val operarioId: Long? = null
)
