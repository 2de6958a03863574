/*
 * Room table "movimientos_insumo" recording a dated quantity against an InsumoEntity row, with an
 * optional cost, notes and link to a ServicioEntity row.
 */
package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the insumo deletes its rows, but deleting the servicio only sets servicioId to null, so
 * the movement rows outlive it.
 */
@Entity(
    tableName = "movimientos_insumo",
    foreignKeys = [
        ForeignKey(InsumoEntity::class, ["id"], ["insumoId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(
            ServicioEntity::class,
            ["id"],
            ["servicioId"],
            onDelete = ForeignKey.SET_NULL
        )
    ],
    indices = [Index("insumoId"), Index("servicioId")]
)
data class MovimientoInsumoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val insumoId: Long,
    val fecha: String,
    val tipo: String,
    val cantidad: Double,
    val costo: Double?,
    val servicioId: Long?,
    val notas: String?
)
