package com.alvibex.bitacoramaq.data.repository

import androidx.room.withTransaction
import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoPlanEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.database.entity.TareaPlanEntity
import com.alvibex.bitacoramaq.data.model.InsumoPlanDto
import com.alvibex.bitacoramaq.data.model.PlanMantenimientoCompletoDto
import com.alvibex.bitacoramaq.data.model.TareaPlanDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class BitacoraRepository(private val db: BitacoraDatabase) {

    // --- Operarios CRUD ---
    suspend fun addOperario(operario: OperarioEntity): Long = withContext(Dispatchers.IO) {
        db.workshopDao().insertOperario(operario)
    }

    suspend fun updateOperario(operario: OperarioEntity): Unit = withContext(Dispatchers.IO) {
        db.workshopDao().updateOperario(operario)
    }

    suspend fun deleteOperario(id: Long): Unit = withContext(Dispatchers.IO) {
        db.workshopDao().deleteOperarioById(id)
    }

    // --- Planes Mantenimiento Completo ---
    suspend fun savePlanCompleto(
        plan: PlanMantenimientoEntity,
        tareas: List<String>,
        insumos: List<String>,
        existingId: Long? = null
    ): Long = withContext(Dispatchers.IO) {
        // The transaction makes the child delete, the plan write and the child re-inserts commit
        // or roll back together, so a failure never leaves a plan with only part of its tareas or
        // insumos.
        db.withTransaction {
            // If updating, clear existing child items first for cleanliness
            existingId?.let { pid ->
                db.workshopDao().deleteTareasByPlan(pid)
                db.workshopDao().deleteInsumosPlanByPlan(pid)
            }

            // Only a positive id updates the existing row. Null or a non-positive id inserts a new
            // plan, and the generated id becomes targetId.
            val targetId = if (existingId != null && existingId > 0) {
                val updatedPlan = plan.copy(id = existingId)
                db.workshopDao().updatePlan(updatedPlan)
                existingId
            } else {
                db.workshopDao().insertPlan(plan)
            }

            // Child rows are replaced, not merged. ordenIndex is the list position starting at 0,
            // so three tareas get 0, 1 and 2.
            tareas.forEachIndexed { index, desc ->
                db.workshopDao().insertTarea(
                    TareaPlanEntity(planId = targetId, descripcion = desc, ordenIndex = index)
                )
            }
            insumos.forEachIndexed { index, desc ->
                db.workshopDao().insertInsumoPlan(
                    InsumoPlanEntity(planId = targetId, descripcion = desc, ordenIndex = index)
                )
            }
            targetId
        }
    }

    suspend fun deletePlanCompleto(planId: Long): Unit = withContext(Dispatchers.IO) {
        // Children are deleted before the plan so that no tarea or insumo row is left pointing at
        // a removed plan id.
        db.workshopDao().deleteTareasByPlan(planId)
        db.workshopDao().deleteInsumosPlanByPlan(planId)
        db.workshopDao().deletePlanById(planId)
    }

    // Fetch a plan's complete DTO including its tasks and insumos
    suspend fun getPlanCompleto(planId: Long): PlanMantenimientoCompletoDto? = withContext(Dispatchers.IO) {
        // Returns null when the plan is missing. Tareas and insumos keep the order the DAO
        // returns, and ordenIndex is not copied into the DTOs.
        val p = db.workshopDao().getPlanById(planId) ?: return@withContext null
        val t = db.workshopDao().getTareasByPlan(planId).map { TareaPlanDto(it.id, it.planId, it.descripcion) }
        val i = db.workshopDao().getInsumosPlanByPlan(planId).map { InsumoPlanDto(it.id, it.planId, it.descripcion) }
        PlanMantenimientoCompletoDto(p.id, p.nombre, p.frecuenciaHoras, p.frecuenciaKm, p.frecuenciaMeses, t, i)
    }

    // --- Settings ---
    fun getSettingsFlow(): Flow<AppSettingsEntity?> {
        return db.settingsDao().getSettingsFlow()
    }

    suspend fun getSettings(): AppSettingsEntity = withContext(Dispatchers.IO) {
        // When no settings row exists, a default AppSettingsEntity is returned without being
        // stored.
        db.settingsDao().getSettings() ?: AppSettingsEntity()
    }

    suspend fun updateSettings(settings: AppSettingsEntity): Unit = withContext(Dispatchers.IO) {
        db.settingsDao().insertOrUpdateSettings(settings)
    }

}
