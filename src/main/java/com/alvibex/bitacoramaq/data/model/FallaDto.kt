/*
 * Serializable fault record tied to equipoId, with dates held as plain strings.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

/**
 * When decoding, omitted id, resuelto, fechaResolucion and operarioId take their null or false
 * defaults.
 */
@Serializable
data class FallaDto(
    val id: Long? = null,
    val equipoId: Long,
    val fecha: String,
    val descripcion: String,
    val resuelto: Boolean = false,
    val fechaResolucion: String? = null,
    val operarioId: Long? = null
)
