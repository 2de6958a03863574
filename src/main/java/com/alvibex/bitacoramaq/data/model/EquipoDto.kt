/*
 * Holds one equipment record for kotlinx serialization, with hour and kilometre readings and
 * optional next-service targets.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

/**
 * Only nombre and tipo must be given; readings default to 0.0, the odometer to HOURS, and the
 * next-service date is stored as a string.
 */
@Serializable
data class EquipoDto(
    val id: Long? = null,
    val nombre: String,
    val tipo: EquipmentType,
    val identificador: String = "",
    val odometerType: OdometerType = OdometerType.HOURS,
    val horaInicial: Double = 0.0,
    val kmInicial: Double = 0.0,
    val horaActual: Double = 0.0,
    val kmActual: Double = 0.0,
    val proxServicioHora: Double? = null,
    val proxServicioFecha: String? = null,
    val proxServicioKm: Double? = null,
    val notas: String? = null
)
