package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.database.entity.PrecioCombustibleEntity
import com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class BitacoraRepository(
    private val db: BitacoraDatabase
) {
    suspend fun deleteCarga(id: Long): Unit = withContext(Dispatchers.IO) {
        // An unknown id does nothing.
        val carga = db.fuelDao().getCargaById(id) ?: return@withContext
        // The price rows tied to this carga are removed before the carga itself.
        db.fuelDao().deletePrecioByCargaId(id)
        db.fuelDao().deleteCargaById(id)
        recalculateEquipoState(carga.equipoId)
        carga.tanqueId?.let { recalculateTanqueState(it) }
    }

    suspend fun addTanque(tanque: TanqueEntity): Long = withContext(Dispatchers.IO) {
        db.fuelDao().insertTanque(tanque)
    }

    suspend fun updateTanque(tanque: TanqueEntity): Unit = withContext(Dispatchers.IO) {
        db.fuelDao().updateTanque(tanque)
    }

    suspend fun deleteTanque(id: Long): Unit = withContext(Dispatchers.IO) {
        val countCargas = db.fuelDao().countCargasByTanque(id)
        // Throws IllegalStateException while any carga still references the tank.
        check(countCargas <= 0) { "No se puede eliminar el tanque porque tiene cargas de combustible asociadas." }
        db.fuelDao().deleteTanqueById(id)
    }

    suspend fun addRecargaTanque(recarga: RecargaTanqueEntity): Long = withContext(Dispatchers.IO) {
        val t = db.fuelDao().getTanqueById(recarga.tanqueId) ?: throw IllegalArgumentException("Tanque no encontrado")
        
        // Weighted average cost: 100 L at 2.0 (200) plus a 50 L recharge costing 150 gives 350 /
        // 150 ≈ 2.33 per litre.
        val totalLitros = t.nivelActual
        val totalCosto = t.costoPromedioPorLitro * totalLitros
        
        val nuevoTotalLitros = totalLitros + recarga.litros
        val nuevoTotalCosto = totalCosto + recarga.costoTotal
        
        // Avoids dividing by zero when the tank is empty and the recharge adds no litres.
        val nuevoCostoProm = if (nuevoTotalLitros > 0.0) nuevoTotalCosto / nuevoTotalLitros else 0.0
        
        db.fuelDao().updateTanque(t.copy(
            nivelActual = nuevoTotalLitros,
            costoPromedioPorLitro = nuevoCostoProm
        ))
        
        val recargaId = db.fuelDao().insertRecarga(recarga)
        // A price row is recorded only for a positive per-litre cost. It is linked to the
        // recharge, not to a carga.
        if (recarga.costoPorLitro > 0.0) {
            db.fuelDao().insertPrecio(PrecioCombustibleEntity(
                fecha = recarga.fecha,
                precioLitro = recarga.costoPorLitro,
                cargaId = null,
                recargaTanqueId = recargaId
            ))
        }
        recargaId
    }

    suspend fun deleteRecargaTanque(id: Long) = withContext(Dispatchers.IO) {
        // An unknown id does nothing. Otherwise the tank state is recalculated once the recharge
        // is gone.
        val recarga = db.fuelDao().getRecargaById(id) ?: return@withContext
        db.fuelDao().deletePrecioByRecargaId(id)
        db.fuelDao().deleteRecargaById(id)
        recalculateTanqueState(recarga.tanqueId)
    }

    // ==========================================
    // OPERATIONS HELPERS
    // ==========================================
    fun getAllServiciosFlow(): Flow<List<ServicioEntity>> = db.serviceDao().getAllServiciosFlow()
    fun getAllFallasFlow(): Flow<List<FallaEntity>> = db.serviceDao().getAllFallasFlow()
    fun getAllInsumosFlow(): Flow<List<InsumoEntity>> = db.workshopDao().getAllInsumosFlow()
    fun getAllPlanesFlow(): Flow<List<PlanMantenimientoEntity>> = db.workshopDao().getAllPlanesFlow()
    fun getAllOperariosFlow(): Flow<List<OperarioEntity>> = db.workshopDao().getAllOperariosFlow()

}
