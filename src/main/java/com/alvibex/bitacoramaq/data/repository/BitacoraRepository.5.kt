package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.MovimientoInsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.data.model.InsumoConsumido
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class BitacoraRepository(
    private val db: BitacoraDatabase,
    private val json: Json
) {

    companion object

        suspend fun addServicio(
        servicio: ServicioEntity,
        planId: Long? = null,
        insumosConsumidos: List<InsumoConsumido> = emptyList()
    ) = withContext(Dispatchers.IO) {
        // An unknown equipment throws before anything is written.
        val equipo = db.equipmentDao().getEquipmentById(servicio.equipoId) ?: throw IllegalArgumentException("Equipo no encontrado")
        if (equipo.odometerType == "km") {
            // Readings never go backwards: with kmActual 1200 and a service logged at 1000,
            // kmActual stays 1200. The same hora value feeds km or hours depending on
            // odometerType.
            db.equipmentDao().updateEquipment(equipo.copy(kmActual = maxOf(equipo.kmActual, servicio.hora)))
        } else {
            db.equipmentDao().updateEquipment(equipo.copy(horaActual = maxOf(equipo.horaActual, servicio.hora)))
        }

        // No consumption is stored as null, not as an empty JSON array.
        val jsonConsumos = if (insumosConsumidos.isNotEmpty()) json.encodeToString(insumosConsumidos) else null
        val servicioToSave = servicio.copy(jsonConsumos = jsonConsumos, planId = planId)
        val servicioId = db.serviceDao().insertServicio(servicioToSave)

        // Validar y descontar stock de insumos consumidos
        for (consumo in insumosConsumidos) {
            val insumo = db.workshopDao().getInsumoById(consumo.insumoId)
                ?: throw IllegalArgumentException("Insumo no encontrado: ${consumo.insumoId}")

            if (insumo.stockActual < consumo.cantidad) {
                throw IllegalStateException("Stock insuficiente para '${insumo.nombre}'. Stock actual: ${insumo.stockActual}, requerido: ${consumo.cantidad}.")
            }

            // Descontar stock y persistir (insumo ya es non-null después del check)
            db.workshopDao().updateInsumo(insumo.copy(stockActual = insumo.stockActual - consumo.cantidad))

            // Crear registro de consumo asociado al servicio
            db.workshopDao().insertMovimiento(
                MovimientoInsumoEntity(
                    0L,
                    insumoId = consumo.insumoId,
                    fecha = servicio.fecha,
                    tipo = "Salida",
                    cantidad = consumo.cantidad,
                    null,
                    servicioId = servicioId,
                    notas = "Consumo en service #$servicioId"
                )
            )
        }

        // Recalcula el próximo service
        recalculateNextService(servicio.equipoId)
    }

    suspend fun deleteServicio(id: Long) = withContext(Dispatchers.IO) {
        // An unknown id is a silent no-op.
        val servicio = db.serviceDao().getServicioById(id) ?: return@withContext

        // 1. Revertir stock de insumos consumidos y eliminar sus registros de consumo
        val movimientos = db.workshopDao().getMovimientosByServicioId(id)
        // Each movement adds its cantidad back, returning stock to where it was before the
        // service.
        for (mov in movimientos) {
            val insumo = db.workshopDao().getInsumoById(mov.insumoId)
            // If the item no longer exists, its quantity is not restored, but its movement is
            // still deleted below.
            if (insumo != null) {
                db.workshopDao().updateInsumo(insumo.copy(stockActual = insumo.stockActual + mov.cantidad))
            }
        }
        // Borrar consumos asociados
        db.workshopDao().deleteMovimientosByServicioId(id)

        // 2. Borrar el servicio
        db.serviceDao().deleteServicioById(id)

        // 3. Restaurar horas actuales y recalcular plan
        recalculateEquipoState(servicio.equipoId)
        // This runs after the delete so the removed service no longer counts.
        recalculateNextService(servicio.equipoId)
    }

}
