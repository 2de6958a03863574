package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Tarea individual dentro de un [PlanMantenimientoEntity].
 *
 * Cada registro representa una línea de la "checklist de servicio":
 * "CAMBIAR ACEITE MOTOR", "REVISAR FILTRO DE AIRE", "VERIFICAR NIVEL
 * REFRIGERANTE", etc. `planId` apunta al padre; CASCADE garantiza que al
 * borrar un plan se borren sus tareas.
 */
@Entity(
    tableName = "tareas_plan",
    foreignKeys = [
        ForeignKey(
            entity = PlanMantenimientoEntity::class,
            parentColumns = ["id"],
            childColumns = ["planId"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index("planId")],
)
/**
 * id defaults to 0 so Room assigns it on insert. planId must name an existing plan or the foreign
 * key rejects the row, and the planId index keeps cascade deletes from scanning the whole table.
 */
data class TareaPlanEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val planId: Long,
    val descripcion: String,
)
