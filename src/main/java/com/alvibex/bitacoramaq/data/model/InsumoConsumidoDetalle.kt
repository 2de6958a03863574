/*
 * Serializable record pairing a supply id and name with a quantity measured in an InsumoUnidad.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InsumoConsumidoDetalle(
    val insumoId: Long,
    val nombre: String,
    val cantidad: Double,
    val unidad: InsumoUnidad
)
