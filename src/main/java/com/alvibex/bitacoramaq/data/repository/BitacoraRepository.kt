package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class BitacoraRepository(private val db: BitacoraDatabase) {

    companion object {
        // Factores de emisión IPCC por combustible
        const val FACTOR_GASOIL_IPCC = 2.68
        const val FACTOR_NAFTA_IPCC = 2.31

        const val MAX_FREE_EQUIPMENT = 3
    }

    private val json = Json {
        prettyPrint = true
        // Lets JSON carrying fields these classes do not declare still decode instead of failing.
        ignoreUnknownKeys = true
    }

    // --------------------------------------------------
    // Alias de otros métodos del repositorio
    // --------------------------------------------------
    fun getAllEquiposFlow(): Flow<List<EquipmentEntity>> = getAllEquipmentFlow()

    suspend fun getAllEquipos(): List<EquipmentEntity> = getAllEquipment()

    suspend fun addEquipo(equipo: EquipmentEntity): Long = addEquipment(equipo)

    suspend fun clearDatabase() = clearAllData()

    suspend fun importAllDataJson(jsonString: String) = importDataJson(jsonString)

    suspend fun isProUser(): Boolean = getSettings().isPro
    suspend fun getSetting(key: String): String? {
        val s = getSettings()
        // Boolean settings come back as the strings "true" or "false". An unknown key returns
        // null.
        return when (key) {
            "license_key" -> s.proLicenseKey
            "is_pro" -> if (s.isPro) "true" else "false"
            "empresa_perfil" -> s.operationType
            "has_completed_onboarding" -> if (s.onboardingCompleted) "true" else "false"
            "last_backup_date" -> s.lastCloudBackupAt
            else -> null
        }
    }
    suspend fun setSetting(key: String, value: String) {
        var s = getSettings()
        // Boolean keys become true only for the exact string "true". Any other value, including
        // "True" or "1", stores false.
        s = when (key) {
            "license_key" -> s.copy(proLicenseKey = value)
            "is_pro" -> s.copy(isPro = value == "true")
            "empresa_perfil" -> s.copy(operationType = value)
            "has_completed_onboarding" -> s.copy(onboardingCompleted = value == "true")
            "last_backup_date" -> s.copy(lastCloudBackupAt = value)
            else -> s
        }
        // Unknown keys still reach updateSettings, with the settings unchanged.
        updateSettings(s)
    }

    // --------------------------------------------------
    // Equipos (máquinas) con límite del plan gratuito
    // --------------------------------------------------
    fun getAllEquipmentFlow(): Flow<List<EquipmentEntity>> = db.equipmentDao().getAllEquipmentFlow()

    suspend fun getAllEquipment(): List<EquipmentEntity> = withContext(Dispatchers.IO) {
        db.equipmentDao().getAllEquipment()
    }

    suspend fun getEquipmentById(id: Long): EquipmentEntity? = withContext(Dispatchers.IO) {
        db.equipmentDao().getEquipmentById(id)
    }

    suspend fun addEquipment(equipo: EquipmentEntity): Long = withContext(Dispatchers.IO) {
        // With no settings row stored, default settings apply, so the free-plan limit is enforced.
        val s = db.settingsDao().getSettings() ?: AppSettingsEntity()
        if (!s.isPro) {
            val count = db.equipmentDao().countEquipment()
            // With MAX_FREE_EQUIPMENT = 3, a free user already holding 3 equipos is refused the
            // fourth. Pro users skip the count entirely.
            if (count >= MAX_FREE_EQUIPMENT) {
                throw IllegalStateException(
                    "Límite alcanzado: El Plan Gratuito permite hasta $MAX_FREE_EQUIPMENT equipos. Para gestionar maquinaria ilimitada, actualizá a BitácoraMaq Pro."
                )
            }
        }
        db.equipmentDao().insertEquipment(equipo)
    }

    suspend fun updateEquipment(equipo: EquipmentEntity): Unit = withContext(Dispatchers.IO) {
        db.equipmentDao().updateEquipment(equipo)
    }

}
