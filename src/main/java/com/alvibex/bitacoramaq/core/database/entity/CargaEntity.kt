/*
 * Room row in the cargas table that links one load to an equipoId, with date, litres, cost and
 * odometer reading.
 */
package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cargas")
data class CargaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val equipoId: Long,
    val fecha: String,
    val litros: Double,
    val costo: Double,
    val horaOdom: Double,
    val tanqueId: Long?,
    val operarioId: Long?,
)
