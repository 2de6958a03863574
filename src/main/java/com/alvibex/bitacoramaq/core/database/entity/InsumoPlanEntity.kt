/*
 * Room table "insumos_plan" holding free-text description rows, each belonging to one
 * PlanMantenimientoEntity row through planId.
 */
package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Removing a plan row removes its rows here by CASCADE.
 */
@Entity(
    tableName = "insumos_plan",
    foreignKeys = [
        ForeignKey(PlanMantenimientoEntity::class, ["id"], ["planId"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("planId")]
)
data class InsumoPlanEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val planId: Long,
    val descripcion: String
)
