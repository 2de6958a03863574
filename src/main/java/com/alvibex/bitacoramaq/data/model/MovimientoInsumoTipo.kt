/*
 * Movement direction, serialized as "Entrada" or "Salida" rather than as the constant names.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MovimientoInsumoTipo {
    @SerialName("Entrada")
    ENTRADA, @SerialName("Salida")
    SALIDA
}
