/*
 * Room table "insumos" holding current and minimum stock as Doubles, each row with its own unit
 * string.
 */
package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "insumos")
data class InsumoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val nombre: String,
    val unidad: String,
    val stockActual: Double,
    val stockMinimo: Double
)
