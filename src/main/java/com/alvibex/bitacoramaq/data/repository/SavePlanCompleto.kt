/*
 * Saves a maintenance plan with its task and supply texts, and returns the plan id that those
 * child rows point to.
 */
package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.entity.InsumoPlanEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.database.entity.TareaPlanEntity

internal suspend fun BitacoraRepository.savePlanCompleto(
    existingId: Long?,
    plan: PlanMantenimientoEntity,
    tareas: List<String>,
    insumos: List<String>
): Long {
    val savedId: Long
    // A null, zero or negative id counts as a new plan; otherwise the old tasks and supplies are
    // deleted, so the lists below replace them rather than add to them.
    if (existingId != null && existingId > 0) {
        db.workshopDao().insertPlan(plan.copy(id = existingId))
        db.workshopDao().deleteTareasByPlan(existingId)
        db.workshopDao().deleteInsumosPlanByPlan(existingId)
        savedId = existingId
    } else {
        savedId = db.workshopDao().insertPlan(plan)
    }

    // Blank entries are skipped, so a list holding only blank strings leaves the plan with no
    // tasks.
    tareas.forEach { desc ->
        if (desc.isNotBlank())
            db.workshopDao().insertTareaPlan(
                TareaPlanEntity(planId = savedId, descripcion = desc.trim())
            )
    }
    insumos.forEach { texto ->
        if (texto.isNotBlank())
            db.workshopDao().insertInsumoPlan(
                InsumoPlanEntity(planId = savedId, descripcion = texto.trim())
            )
    }

    return savedId
}
