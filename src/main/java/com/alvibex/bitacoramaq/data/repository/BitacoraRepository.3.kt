package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.PrecioCombustibleEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class BitacoraRepository(private val db: BitacoraDatabase) {

    // --- FUEL MODULE ---

    suspend fun recalculateTanqueState(tanqueId: Long) {
        withContext(Dispatchers.IO) {
            val tanque = db.fuelDao().getTanqueById(tanqueId) ?: return@withContext
            val recargas = db.fuelDao().getRecargasByTanque(tanqueId)
            val consumos = db.fuelDao().getCargasByTanque(tanqueId)
            val litrosRecargados = recargas.sumOf { it.litros }
            val costoRecargado = recargas.sumOf { it.costoTotal }
            val litrosConsumidos = consumos.sumOf { it.litros }

            // Rebuilt from the full history rather than adjusted, so it can go negative if loads
            // exceed refills.
            val nivelActual = litrosRecargados - litrosConsumidos
            // Average cost comes from refills only, e.g. 900000 for 1000 L gives 900 per liter;
            // with no refills it is 0.0 instead of dividing by zero.
            val costoPromedio = if (litrosRecargados > 0) (costoRecargado / litrosRecargados) else 0.0
            db.fuelDao().updateTanque(tanque.copy(nivelActual = nivelActual, costoPromedio = costoPromedio))
        }
    }

    suspend fun recalculateInsumoState(insumoId: Long) {
        withContext(Dispatchers.IO) {
            val insumo = db.workshopDao().getInsumoById(insumoId) ?: return@withContext
            val movimientos = db.workshopDao().getMovimientosByInsumo(insumoId)

            // Any tipo other than "Entrada" subtracts.
            val nuevoStock = movimientos.fold(0.0) { acc, m ->
                if (m.tipo == "Entrada") acc + m.cantidad else acc - m.cantidad
            }

            db.workshopDao().updateInsumo(insumo.copy(stockActual = nuevoStock))
        }
    }

    fun getAllTanquesFlow(): Flow<List<TanqueEntity>> = db.fuelDao().getAllTanquesFlow()
    fun getAllCargasFlow(): Flow<List<CargaEntity>> = db.fuelDao().getAllCargasFlow()
    fun getAllPreciosFlow(): Flow<List<PrecioCombustibleEntity>> = db.fuelDao().getAllPreciosFlow()

    suspend fun addCarga(carga: CargaEntity) {
        withContext(Dispatchers.IO) {
            val equipo = db.equipmentDao().getEquipmentById(carga.equipoId) ?: throw IllegalArgumentException("Equipo no encontrado")
            // A null or non-positive tanqueId means no tank is drawn from.
            if (carga.tanqueId != null && carga.tanqueId > 0) {
                val tanque = db.fuelDao().getTanqueById(carga.tanqueId) ?: throw IllegalArgumentException("Tanque no encontrado")
                // Checked before any write, so a refused load leaves the tank, equipment and load
                // list untouched.
                if (tanque.nivelActual < carga.litros) {
                    throw IllegalStateException("Nivel de combustible insuficiente en el tanque (${tanque.nivelActual.toInt()} L disponibles vs ${carga.litros.toInt()} L solicitados).")
                }
                db.fuelDao().updateTanque(tanque.copy(nivelActual = tanque.nivelActual - carga.litros))
            }

            if (equipo.odometerType == "km") {
                // maxOf keeps the reading from moving backward when an older load is entered late.
                db.equipmentDao().updateEquipment(equipo.copy(kmActual = maxOf(equipo.kmActual, carga.horaOdom)))
            } else {
                db.equipmentDao().updateEquipment(equipo.copy(horaActual = maxOf(equipo.horaActual, carga.horaOdom)))
            }

            val cargaId = db.fuelDao().insertCarga(carga)

            // Record the per-liter price derived from this load
            if (carga.costo > 0 && carga.litros > 0) {
                // For example, a cost of 50000 for 100 L is stored as 500 per liter.
                db.fuelDao().insertPrecio(PrecioCombustibleEntity(fecha = carga.fecha, valorLitro = carga.costo / carga.litros, cargaId = cargaId, recargaId = null))
            }
        }
    }

}
