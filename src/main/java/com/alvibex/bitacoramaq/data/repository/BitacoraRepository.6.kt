package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.MovimientoInsumoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitacoraRepository(
    private val db: BitacoraDatabase,
) {

    // ── Fallas (ServiceDao) ───────────────────────────────────────────────
    suspend fun addFalla(falla: FallaEntity): Long = withContext(Dispatchers.IO) {
        db.serviceDao().insertFalla(falla)
    }

    suspend fun updateFalla(falla: FallaEntity): Unit = withContext(Dispatchers.IO) {
        db.serviceDao().updateFalla(falla)
    }

    suspend fun deleteFalla(id: Long): Unit = withContext(Dispatchers.IO) {
        db.serviceDao().deleteFallaById(id)
    }

    // ── Insumos (WorkshopDao) ─────────────────────────────────────────────
    suspend fun addInsumo(insumo: InsumoEntity): Long = withContext(Dispatchers.IO) {
        db.workshopDao().insertInsumo(insumo)
    }

    suspend fun updateInsumo(insumo: InsumoEntity): Unit = withContext(Dispatchers.IO) {
        db.workshopDao().updateInsumo(insumo)
    }

    // A supply with stock movements cannot be deleted.
    suspend fun deleteInsumo(id: Long): Unit = withContext(Dispatchers.IO) {
        // Movements are checked before the delete so the supply is never removed while they still
        // point at it.
        val movs = db.workshopDao().getMovimientosByInsumo(id)
        if (movs.isNotEmpty()) {
            throw IllegalStateException("No se puede eliminar el insumo porque tiene movimientos de stock asociados.")
        }
        db.workshopDao().deleteInsumoById(id)
    }

    // ── Stock de insumos ──────────────────────────────────────────────────
    suspend fun addEntradaInsumo(
        insumoId: Long,
        fecha: String,
        cantidad: Double,
        costo: Double?,
        notas: String?,
    ): Long = withContext(Dispatchers.IO) {
        // A missing supply throws before any write, so stock and movements stay unchanged.
        val insumo = db.workshopDao().getInsumoById(insumoId)
            ?: throw IllegalArgumentException("Insumo no encontrado")
        // Stock is raised first, e.g. 10.0 plus 2.5 gives 12.5; the value of insertMovimiento
        // below is what this function returns.
        db.workshopDao().updateInsumo(insumo.copy(stockActual = insumo.stockActual + cantidad))
        db.workshopDao().insertMovimiento(
            MovimientoInsumoEntity(
                insumoId = insumoId,
                fecha = fecha,
                tipo = "Entrada",
                cantidad = cantidad,
                costoTotal = costo,
                notas = notas,
            )
        )
    }

    // Deleting an entry movement takes its quantity back out of the supply's stock.
    suspend fun deleteMovimientoInsumo(id: Long): Unit = withContext(Dispatchers.IO) {
        // An unknown movement id returns quietly without throwing or writing anything.
        val mov = db.workshopDao().getMovimientoById(id) ?: return@withContext
        // Only "Entrada" movements touch stock here; other tipos are deleted with no stock change.
        if (mov.tipo == "Entrada") {
            val insumo = db.workshopDao().getInsumoById(mov.insumoId)
            // If the supply is gone, the movement is still deleted below.
            if (insumo != null) {
                // Reverses addEntradaInsumo: stock 12.5 with an entry of 2.5 goes back to 10.0.
                db.workshopDao().updateInsumo(insumo.copy(stockActual = insumo.stockActual - mov.cantidad))
            }
        }
        db.workshopDao().deleteMovimientoById(id)
    }

}
