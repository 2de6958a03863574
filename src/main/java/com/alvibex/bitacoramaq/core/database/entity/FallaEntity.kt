/*
 * Room table "fallas", one row per entry, linked to an equipment row through equipoId.
 */
package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting an EquipmentEntity row cascades to its rows here, and indexing equipoId keeps that
 * lookup off a full table scan.
 */
@Entity(
    tableName = "fallas",
    foreignKeys = [
        ForeignKey(EquipmentEntity::class, ["id"], ["equipoId"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("equipoId")]
)
data class FallaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val equipoId: Long,
    val fecha: String,
    val descripcion: String,
    val resuelto: Boolean,
    val fechaResolucion: String?,
    val operarioId: Long?
)
