package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitacoraRepository(
    internal val db: BitacoraDatabase
) {

    // Empties every table, then writes a fresh settings row with id 1.
    suspend fun clearAllData(): Unit = withContext(Dispatchers.IO) {
        // Each clear runs on its own; if one throws, the tables after it keep their rows.
        db.equipmentDao().clearEquipment()
        db.fuelDao().clearTanques()
        db.fuelDao().clearRecargas()
        db.fuelDao().clearCargas()
        db.fuelDao().clearPrecios()
        db.serviceDao().clearServicios()
        db.serviceDao().clearFallas()
        db.workshopDao().clearInsumos()
        db.workshopDao().clearMovimientos()
        db.workshopDao().clearPlanes()
        db.workshopDao().clearTareas()
        db.workshopDao().clearInsumosPlan()
        db.workshopDao().clearOperarios()
        // Settings are overwritten, not cleared, so the app is left logged out with sync turned
        // off.
        db.settingsDao().insertOrUpdateSettings(
            AppSettingsEntity(1L, false, isLoggedIn = false, syncEnabled = false)
        )
    }

    companion object
}
