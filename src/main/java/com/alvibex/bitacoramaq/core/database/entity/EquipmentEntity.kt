/*
 * Room row in the equipos table describing one machine, with starting and current hour and km
 * readings and optional next-service targets by hour, date or km.
 */
package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "equipos")
data class EquipmentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nombre: String,
    val tipo: String,
    val identificador: String,
    val odometerType: String,
    val horaInicial: Double,
    val kmInicial: Double,
    val horaActual: Double,
    val kmActual: Double,
    val proxServicioHora: Double?,
    val proxServicioFecha: String?,
    val proxServicioKm: Double?,
    val notas: String?
)
