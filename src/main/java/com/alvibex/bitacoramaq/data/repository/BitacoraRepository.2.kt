package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitacoraRepository(
    private val db: BitacoraDatabase
) {

    suspend fun deleteEquipmentAndLogs(id: Long): Unit = withContext(Dispatchers.IO) {
        val cargas = db.fuelDao().getCargasByEquipo(id)
        // Price rows are keyed by load id, so they are removed first, while the loads still exist
        // to supply those ids.
        cargas.forEach { db.fuelDao().deletePrecioByCargaId(it.id) }
        db.fuelDao().deleteCargasByEquipo(id)
        db.serviceDao().deleteServiciosByEquipo(id)
        db.serviceDao().deleteFallasByEquipo(id)
        // The equipment row goes last, after every row that refers to it.
        db.equipmentDao().deleteEquipmentById(id)
    }

    suspend fun recalculateEquipoState(equipoId: Long): Unit = withContext(Dispatchers.IO) {
        // Odometer reading of a fuel load or service, with its date
        data class OdomEntry(val odom: Double, val fecha: String)

        val equipo = db.equipmentDao().getEquipmentById(equipoId) ?: return@withContext

        val cargas = db.fuelDao().getCargasByEquipo(equipoId)
        val servicios = db.serviceDao().getServiciosByEquipo(equipoId)

        // The highest reading wins; among equal readings, the later fecha wins.
        val logs = (cargas.map { OdomEntry(it.horaOdom, it.fecha) } + servicios.map { OdomEntry(it.hora, it.fecha) })
            .sortedWith(compareByDescending<OdomEntry> { it.odom }.thenByDescending { it.fecha })
        
        if (logs.isNotEmpty()) {
            val latest = logs.first()
            // Only the field matching odometerType is set; the other keeps its stored value.
            if (equipo.odometerType == "km") {
                db.equipmentDao().updateEquipment(equipo.copy(kmActual = latest.odom))
            } else {
                db.equipmentDao().updateEquipment(equipo.copy(horaActual = latest.odom))
            }
        } else {
            // No logs left: the current reading goes back to the initial one
            db.equipmentDao().updateEquipment(equipo.copy(
                horaActual = equipo.horaInicial,
                kmActual = equipo.kmInicial
            ))
        }
    }

    suspend fun recalculateNextService(equipoId: Long): Unit = withContext(Dispatchers.IO) {
        val equipo = db.equipmentDao().getEquipmentById(equipoId) ?: return@withContext
        val allServices = db.serviceDao().getServiciosByEquipo(equipoId)
            .sortedWith(compareByDescending<ServicioEntity> { it.hora }.thenByDescending { it.fecha })
        
        // A null or zero planId counts as no plan. The newest service that has a plan sets the
        // schedule.
        val latestWithPlan = allServices.firstOrNull { (it.planId ?: 0L) > 0 }
        val plan = latestWithPlan?.planId?.let { db.workshopDao().getPlanById(it) }

        if (plan != null && latestWithPlan != null) {
            var proxHora: Double? = null
            var proxKm: Double? = null
            var proxFecha: String? = null

            if (plan.frecuenciaHoras != null) {
                // A service at 1200 with frecuenciaHoras 250 gives proxHora 1450.
                proxHora = latestWithPlan.hora + plan.frecuenciaHoras
            }
            if (plan.frecuenciaKm != null) {
                proxKm = latestWithPlan.hora + plan.frecuenciaKm
            }
            if (plan.frecuenciaMeses != null) {
                // An unparseable fecha leaves proxFecha null instead of failing the whole update.
                try {
                    val date = java.time.LocalDate.parse(latestWithPlan.fecha)
                    proxFecha = date.plusMonths(plan.frecuenciaMeses.toLong()).toString()
                } catch (e: Exception) { }
            }

            db.equipmentDao().updateEquipment(equipo.copy(
                proxHora = proxHora,
                proxFecha = proxFecha,
                proxKm = proxKm
            ))
        } else {
            // With no planned service, or no plan found, all next-service targets are cleared.
            db.equipmentDao().updateEquipment(equipo.copy(
                proxHora = null,
                proxFecha = null,
                proxKm = null
            ))
        }
    }

}
