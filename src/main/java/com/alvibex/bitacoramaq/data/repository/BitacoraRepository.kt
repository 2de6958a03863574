/*
 * Keeps the Room database's derived values in step while the app records equipment, fuel, tanks,
 * services, failures, supplies, maintenance plans, operators and settings. Most suspend methods
 * switch to Dispatchers.IO, read the rows they need, compute new values and write them back.
 * Methods that change source rows also refresh what depends on them: an equipment's current
 * reading and next-service targets, a tank's level and average cost, and a supply's stock.
 * addServicio and savePlanCompleto run inside a Room transaction; the other methods make one DAO
 * call after another. Settings live in one row, read through getSettings with a default entity
 * when it is absent, and exportAllDataJson and importDataJson turn every table into one JSON
 * backup and back with the shared json instance.
 */
package com.alvibex.bitacoramaq.data.repository

import androidx.room.withTransaction
import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoPlanEntity
import com.alvibex.bitacoramaq.core.database.entity.MovimientoInsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.NotificacionEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.database.entity.PrecioCombustibleEntity
import com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.core.database.entity.TareaPlanEntity
import com.alvibex.bitacoramaq.data.model.AppSettingsDto
import com.alvibex.bitacoramaq.data.model.BitacoraBackupJson
import com.alvibex.bitacoramaq.data.model.CargaDto
import com.alvibex.bitacoramaq.data.model.EquipmentType
import com.alvibex.bitacoramaq.data.model.EquipoDto
import com.alvibex.bitacoramaq.data.model.FallaDto
import com.alvibex.bitacoramaq.data.model.InsumoConsumido
import com.alvibex.bitacoramaq.data.model.InsumoDto
import com.alvibex.bitacoramaq.data.model.InsumoPlanDto
import com.alvibex.bitacoramaq.data.model.InsumoUnidad
import com.alvibex.bitacoramaq.data.model.MovimientoInsumoDto
import com.alvibex.bitacoramaq.data.model.MovimientoInsumoTipo
import com.alvibex.bitacoramaq.data.model.NotificacionDto
import com.alvibex.bitacoramaq.data.model.OdometerType
import com.alvibex.bitacoramaq.data.model.OperarioDto
import com.alvibex.bitacoramaq.data.model.PlanMantenimientoCompletoDto
import com.alvibex.bitacoramaq.data.model.PlanMantenimientoDto
import com.alvibex.bitacoramaq.data.model.PrecioCombustibleDto
import com.alvibex.bitacoramaq.data.model.RecargaTanqueDto
import com.alvibex.bitacoramaq.data.model.ServicioDto
import com.alvibex.bitacoramaq.data.model.TanqueDto
import com.alvibex.bitacoramaq.data.model.TareaPlanDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.time.LocalDate

/**
 * Every method goes through db's DAOs. Because db is internal, code in the same module can also
 * reach the DAOs directly and write rows without the reading, stock and tank upkeep these methods
 * perform.
 */
class BitacoraRepository(internal val db: BitacoraDatabase) {

    companion object {
        // Factores de emisión IPCC por combustible
        const val FACTOR_GASOIL_IPCC = 2.68
        const val FACTOR_NAFTA_IPCC = 2.31

        /**
         * Number of equipment rows allowed when the settings row is not Pro. addEquipment refuses
         * the insert once countEquipment reaches this value, so with 3 the fourth add throws.
         */
        const val MAX_FREE_EQUIPMENT = 3
    }

    /**
     * One instance serves three jobs: service consumption encoding, export and import.
     * ignoreUnknownKeys lets a backup with extra fields still decode, and prettyPrint makes the
     * exported string indented and larger.
     */
    private val json = Json {
        prettyPrint = true
        ignoreUnknownKeys = true
    }

    /**
     * Goes through getSettings, so with no settings row it returns whatever isPro the default
     * AppSettingsEntity carries.
     */
    suspend fun isProUser(): Boolean = getSettings().isPro
    /**
     * Maps a fixed set of string keys onto settings fields. Boolean fields come back as the
     * strings "true" or "false". An unrecognised key returns null, just as a nullable field that
     * is unset does, so a caller cannot tell the two apart.
     */
    suspend fun getSetting(key: String): String? {
        val s = getSettings()
        return when (key) {
            "license_key" -> s.proLicenseKey
            "is_pro" -> if (s.isPro) "true" else "false"
            "empresa_perfil" -> s.operationType
            "has_completed_onboarding" -> if (s.onboardingCompleted) "true" else "false"
            "last_backup_date" -> s.lastCloudBackupAt
            else -> null
        }
    }
    /**
     * Read-modify-write of the whole settings row: the current row is read, copied with one field
     * changed, and written back whole through updateSettings. Boolean keys become true only for
     * the exact string "true", so "TRUE" or "1" store false. An unknown key still rewrites the row
     * unchanged.
     */
    suspend fun setSetting(key: String, value: String) {
        var s = getSettings()
        s = when (key) {
            "license_key" -> s.copy(proLicenseKey = value)
            "is_pro" -> s.copy(isPro = value == "true")
            "empresa_perfil" -> s.copy(operationType = value)
            "has_completed_onboarding" -> s.copy(onboardingCompleted = value == "true")
            "last_backup_date" -> s.copy(lastCloudBackupAt = value)
            else -> s
        }
        updateSettings(s)
    }

    // --------------------------------------------------
    // Equipos (máquinas) con límite del plan gratuito
    // --------------------------------------------------
    fun getAllEquipmentFlow(): Flow<List<EquipmentEntity>> = db.equipmentDao().getAllEquipmentFlow()

    /**
     * One-shot snapshot of the equipment table, unlike the Flow above, which keeps emitting as the
     * table changes.
     */
    suspend fun getAllEquipment(): List<EquipmentEntity> = withContext(Dispatchers.IO) {
        db.equipmentDao().getAllEquipment()
    }

    /**
     * A null result means no equipment row has this id; callers such as addCarga and addServicio
     * turn that into an exception.
     */
    suspend fun getEquipmentById(id: Long): EquipmentEntity? = withContext(Dispatchers.IO) {
        db.equipmentDao().getEquipmentById(id)
    }

    /**
     * Free-plan limit check. Settings are read straight from the DAO, with a default entity when
     * no row exists, and rows are counted only when isPro is false. Example: isPro false with 3
     * rows gives 3 >= 3, so IllegalStateException is thrown before insertEquipment runs. With 2
     * rows the insert goes ahead and the DAO's new row id is returned.
     */
    suspend fun addEquipment(equipo: EquipmentEntity): Long = withContext(Dispatchers.IO) {
        val s = db.settingsDao().getSettings() ?: AppSettingsEntity()
        if (!s.isPro) {
            val count = db.equipmentDao().countEquipment()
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

    /**
     * Removes an equipment and its logs, children first. The loads are fetched before
     * deleteCargasByEquipo because their ids are needed to find and delete the price row linked to
     * each load. Services and failures follow, and the equipment row goes last.
     */
    suspend fun deleteEquipmentAndLogs(id: Long): Unit = withContext(Dispatchers.IO) {
        val cargas = db.fuelDao().getCargasByEquipo(id)
        cargas.forEach { db.fuelDao().deletePrecioByCargaId(it.id) }
        db.fuelDao().deleteCargasByEquipo(id)
        db.serviceDao().deleteServiciosByEquipo(id)
        db.serviceDao().deleteFallasByEquipo(id)
        db.equipmentDao().deleteEquipmentById(id)
    }

    /**
     * Rebuilds an equipment's current reading from the fuel loads and services that remain. Both
     * kinds of entry are merged and sorted by reading descending, then by date descending, and the
     * first one becomes kmActual or horaActual according to odometerType. The other reading field
     * keeps its value. Example: loads at 120 and 150 and a service at 140 give 150. A missing
     * equipment returns without writing anything.
     */
    suspend fun recalculateEquipoState(equipoId: Long): Unit = withContext(Dispatchers.IO) {
        // Odometer reading of a fuel load or service, with its date
        data class OdomEntry(val odom: Double, val fecha: String)

        val equipo = db.equipmentDao().getEquipmentById(equipoId) ?: return@withContext

        val cargas = db.fuelDao().getCargasByEquipo(equipoId)
        val servicios = db.serviceDao().getServiciosByEquipo(equipoId)

        // Loads contribute horaOdom and services contribute hora. Dates are compared as strings,
        // so the tie-break follows time order only while all dates share one ISO format.
        val logs = (cargas.map { OdomEntry(it.horaOdom, it.fecha) } + servicios.map { OdomEntry(it.hora, it.fecha) })
            .sortedWith(compareByDescending<OdomEntry> { it.odom }.thenByDescending { it.fecha })
        
        if (logs.isNotEmpty()) {
            val latest = logs.first()
            // Only the exact string "km" selects kilometres; any other odometerType, including a
            // different case, is treated as hours.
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

    /**
     * Derives the next-service targets from the newest service that has a plan, where newest means
     * highest reading, then latest date. Each target is that service's reading or date plus the
     * plan's matching frequency, and a null frequency leaves its target null. If no service has a
     * plan, or the plan id no longer resolves to a plan, all three targets are cleared.
     */
    suspend fun recalculateNextService(equipoId: Long): Unit = withContext(Dispatchers.IO) {
        val equipo = db.equipmentDao().getEquipmentById(equipoId) ?: return@withContext
        val allServices = db.serviceDao().getServiciosByEquipo(equipoId)
            .sortedWith(compareByDescending<ServicioEntity> { it.hora }.thenByDescending { it.fecha })
        
        // Takes the first match in the sorted list. A null planId is treated as 0, so null, 0 and
        // negative ids all count as no plan.
        val latestWithPlan = allServices.firstOrNull { (it.planId ?: 0L) > 0 }
        val plan = latestWithPlan?.planId?.let { db.workshopDao().getPlanById(it) }

        if (plan != null && latestWithPlan != null) {
            var proxHora: Double? = null
            var proxKm: Double? = null
            var proxFecha: String? = null

            if (plan.frecuenciaHoras != null) {
                // Example: a service at 500 hours with frecuenciaHoras 250 gives proxHora 750.
                proxHora = latestWithPlan.hora + plan.frecuenciaHoras
            }
            if (plan.frecuenciaKm != null) {
                proxKm = latestWithPlan.hora + plan.frecuenciaKm
            }
            if (plan.frecuenciaMeses != null) {
                // LocalDate.parse accepts only ISO yyyy-MM-dd text. Any other format is swallowed
                // and leaves proxFecha null instead of failing the whole update. plusMonths clamps
                // to the last valid day, so a month-end date plus one month can land on a lower
                // day number.
                try {
                    val date = LocalDate.parse(latestWithPlan.fecha)
                    proxFecha = date.plusMonths(plan.frecuenciaMeses.toLong()).toString()
                } catch (e: Exception) { }
            }

            db.equipmentDao().updateEquipment(equipo.copy(
                proxServicioHora = proxHora,
                proxServicioFecha = proxFecha,
                proxServicioKm = proxKm
            ))
        } else {
            db.equipmentDao().updateEquipment(equipo.copy(
                proxServicioHora = null,
                proxServicioFecha = null,
                proxServicioKm = null
            ))
        }
    }

    // --- FUEL MODULE ---

    suspend fun recalculateTanqueState(tanqueId: Long) {
        // Recomputes a tank from scratch. The level is the litres refilled minus the litres drawn
        // by loads linked to the tank, and the average cost is the total refill cost over the
        // total refill litres. Example: refills of 1000 L for 900 and 500 L for 600, with 300 L
        // drawn, give a level of 1200 and an average of 1.0. With no refills the average is 0.0
        // and the level is the negative of the litres drawn.
        withContext(Dispatchers.IO) {
            val tanque = db.fuelDao().getTanqueById(tanqueId) ?: return@withContext
            val recargas = db.fuelDao().getRecargasByTanque(tanqueId)
            val consumos = db.fuelDao().getCargasByTanque(tanqueId)
            val litrosRecargados = recargas.sumOf { it.litros }
            val costoRecargado = recargas.sumOf { it.costoTotal }
            val litrosConsumidos = consumos.sumOf { it.litros }

            val nivelActual = litrosRecargados - litrosConsumidos
            val costoPromedio = if (litrosRecargados > 0) (costoRecargado / litrosRecargados) else 0.0
            // This plain average over all refills can differ from the running average
            // addRecargaTanque keeps, which values the current level at the old average, once
            // loads have drawn fuel between refills.
            db.fuelDao().updateTanque(tanque.copy(nivelActual = nivelActual, costoPromedioPorLitro = costoPromedio))
        }
    }

    /**
     * Returned as-is from the DAO without withContext; the caller decides where to collect.
     */
    fun getAllTanquesFlow(): Flow<List<TanqueEntity>> = db.fuelDao().getAllTanquesFlow()
    fun getAllCargasFlow(): Flow<List<CargaEntity>> = db.fuelDao().getAllCargasFlow()
    fun getAllPreciosFlow(): Flow<List<PrecioCombustibleEntity>> = db.fuelDao().getAllPreciosFlow()

    /**
     * Records a fuel load in order: the equipment must exist, a linked tank must hold enough fuel
     * and is lowered by the load's litres, the equipment's reading is raised, the load is inserted
     * and, if it carries a price, a price row is logged.
     */
    suspend fun addCarga(carga: CargaEntity) {
        withContext(Dispatchers.IO) {
            val equipo = db.equipmentDao().getEquipmentById(carga.equipoId) ?: throw IllegalArgumentException("Equipo no encontrado")
            // A tanqueId of null, 0 or below means the load is not drawn from a tank and skips the
            // level check.
            if (carga.tanqueId != null && carga.tanqueId > 0) {
                val tanque = db.fuelDao().getTanqueById(carga.tanqueId) ?: throw IllegalArgumentException("Tanque no encontrado")
                // Example: a tank at 80 L refuses a 100 L load, and nothing has been written yet;
                // exactly 80 L is allowed and leaves 0. The message truncates both figures with
                // toInt, so 79.9 shows as 79.
                if (tanque.nivelActual < carga.litros) {
                    throw IllegalStateException("Nivel de combustible insuficiente en el tanque (${tanque.nivelActual.toInt()} L disponibles vs ${carga.litros.toInt()} L solicitados).")
                }
                db.fuelDao().updateTanque(tanque.copy(nivelActual = tanque.nivelActual - carga.litros))
            }

            if (equipo.odometerType == "km") {
                // maxOf keeps the reading from going backwards when a load is entered with an
                // older reading; only recalculateEquipoState lowers it, after deletions.
                db.equipmentDao().updateEquipment(equipo.copy(kmActual = maxOf(equipo.kmActual, carga.horaOdom)))
            } else {
                db.equipmentDao().updateEquipment(equipo.copy(horaActual = maxOf(equipo.horaActual, carga.horaOdom)))
            }

            // The generated load id links the price row written just below, so deleteCarga can
            // later find that price by the load's id.
            val cargaId = db.fuelDao().insertCarga(carga)

            // Record the per-liter price derived from this load
            if (carga.costo > 0 && carga.litros > 0) {
                // Example: a cost of 1500 for 50 L stores a price of 30 per litre. A load with
                // zero cost or zero litres logs no price, which also keeps the division off zero.
                db.fuelDao().insertPrecio(PrecioCombustibleEntity(fecha = carga.fecha, precioPorLitro = carga.costo / carga.litros, cargaId = cargaId, recargaId = null))
            }
        }
    }

    /**
     * A missing load id does nothing. The price row is deleted first because it is found by the
     * load's id, and recalculateEquipoState runs after the delete so the removed reading no longer
     * counts. Example: a tank at 200 L gets a deleted 50 L load back and ends at 250 L.
     */
    suspend fun deleteCarga(id: Long): Unit = withContext(Dispatchers.IO) {
        val carga = db.fuelDao().getCargaById(id) ?: return@withContext
        db.fuelDao().deletePrecioByCargaId(id)
        db.fuelDao().deleteCargaById(id)
        recalculateEquipoState(carga.equipoId)
        // The litres go back to the tank they were drawn from, as addCarga took them; its average cost stays.
        carga.tanqueId?.let { db.fuelDao().getTanqueById(it) }
            ?.let { db.fuelDao().updateTanque(it.copy(nivelActual = it.nivelActual + carga.litros)) }
    }

    /**
     * Inserts the tank as given, with no level or price bookkeeping, so nivelActual starts from
     * whatever the entity carries.
     */
    suspend fun addTanque(tanque: TanqueEntity): Long = withContext(Dispatchers.IO) {
        db.fuelDao().insertTanque(tanque)
    }

    /**
     * Writes the row exactly as passed, including nivelActual and costoPromedioPorLitro, which
     * addRecargaTanque, addCarga and recalculateTanqueState otherwise maintain.
     */
    suspend fun updateTanque(tanque: TanqueEntity): Unit = withContext(Dispatchers.IO) {
        db.fuelDao().updateTanque(tanque)
    }

    /**
     * check throws IllegalStateException while any load still points at this tank.
     */
    suspend fun deleteTanque(id: Long): Unit = withContext(Dispatchers.IO) {
        val countCargas = db.fuelDao().countCargasByTanque(id)
        check(countCargas <= 0) { "No se puede eliminar el tanque porque tiene cargas de combustible asociadas." }
        db.fuelDao().deleteTanqueById(id)
    }

    /**
     * Keeps a weighted running average: the current level is valued at the current average cost,
     * the refill's total cost is added, and the sum is divided by the new level. Example: 200 L at
     * 1.0 plus a 300 L refill costing 450 gives 650 over 500 L, an average of 1.3. A new total of
     * 0 or below sets the average to 0.0. An unknown tank throws before anything is written.
     */
    suspend fun addRecargaTanque(recarga: RecargaTanqueEntity): Long = withContext(Dispatchers.IO) {
        val t = db.fuelDao().getTanqueById(recarga.tanqueId) ?: throw IllegalArgumentException("Tanque no encontrado")
        
        val totalLitros = t.nivelActual
        val totalCosto = t.costoPromedioPorLitro * totalLitros
        
        val nuevoTotalLitros = totalLitros + recarga.litros
        val nuevoTotalCosto = totalCosto + recarga.costoTotal
        
        val nuevoCostoProm = if (nuevoTotalLitros > 0.0) nuevoTotalCosto / nuevoTotalLitros else 0.0
        
        db.fuelDao().updateTanque(t.copy(
            nivelActual = nuevoTotalLitros,
            costoPromedioPorLitro = nuevoCostoProm
        ))
        
        // The refill is inserted after the tank update, and its id links the price row. That row
        // is logged only when costoPorLitro is positive and takes the refill's own costoPorLitro,
        // whereas a load's price is derived from cost over litres.
        val recargaId = db.fuelDao().insertRecarga(recarga)
        if (recarga.costoPorLitro > 0.0) {
            db.fuelDao().insertPrecio(PrecioCombustibleEntity(
                fecha = recarga.fecha,
                precioPorLitro = recarga.costoPorLitro,
                cargaId = null,
                recargaId = recargaId
            ))
        }
        recargaId
    }

    /**
     * Unlike deleteCarga, which adds a load's litres back, this rebuilds the tank from its
     * remaining refills and loads, so both level and average cost are recomputed. A missing id
     * does nothing.
     */
    suspend fun deleteRecargaTanque(id: Long) = withContext(Dispatchers.IO) {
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

    suspend fun addServicio(
        servicio: ServicioEntity,
        planId: Long? = null,
        insumosConsumidos: List<InsumoConsumido> = emptyList()
    ) = withContext(Dispatchers.IO) { db.withTransaction {
        // An unknown equipment throws before anything is written; a refused consumption rolls
        // back the whole service (readings, service row and the stock already taken).
        val equipo = db.equipmentDao().getEquipmentById(servicio.equipoId) ?: throw IllegalArgumentException("Equipo no encontrado")
        // The reading is raised before the service row is written, and maxOf keeps an older
        // service from lowering it. Because these writes sit inside db.withTransaction, they are
        // undone if a later supply check throws.
        if (equipo.odometerType == "km") {
            db.equipmentDao().updateEquipment(equipo.copy(kmActual = maxOf(equipo.kmActual, servicio.hora)))
        } else {
            db.equipmentDao().updateEquipment(equipo.copy(horaActual = maxOf(equipo.horaActual, servicio.hora)))
        }

        // The consumption list is stored as JSON text on the service row, or null when the list is
        // empty. The planId argument replaces whatever the entity carried, even when the argument
        // is null.
        val jsonConsumos = if (insumosConsumidos.isNotEmpty()) json.encodeToString(insumosConsumidos) else null
        val servicioToSave = servicio.copy(insumosConsumidosJson = jsonConsumos, planId = planId)
        // The generated service id tags each stock movement below, which is how deleteServicio
        // later finds and reverses them.
        val servicioId = db.serviceDao().insertServicio(servicioToSave)

        // Validar y descontar stock de insumos consumidos
        for (consumo in insumosConsumidos) {
            // Each consumed supply is read, checked and decremented in list order, so an id listed
            // twice is checked against the already reduced stock the second time. Example: stock 5
            // with two entries of 3 passes the first, leaving 2; the second throws, and the
            // transaction rolls back everything.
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
                    insumoId = consumo.insumoId,
                    fecha = servicio.fecha,
                    tipo = "Salida",
                    cantidad = consumo.cantidad,
                    costo = null,
                    servicioId = servicioId,
                    notas = "Consumo en service #$servicioId"
                )
            )
        }

        // Recalcula el próximo service
        recalculateNextService(servicio.equipoId)
    } }

    /**
     * Reverses addServicio in order. Stock is restored from the linked movements, then the
     * movements and the service are deleted, and finally the reading and the next-service targets
     * are recomputed from the services that remain. A movement whose supply no longer exists is
     * deleted without restoring anything. A missing service id does nothing.
     */
    suspend fun deleteServicio(id: Long) = withContext(Dispatchers.IO) {
        val servicio = db.serviceDao().getServicioById(id) ?: return@withContext

        // 1. Revertir stock de insumos consumidos y eliminar sus registros de consumo
        val movimientos = db.workshopDao().getMovimientosByServicioId(id)
        // Stock is restored from each stored movement's quantity, not from the service's JSON, so
        // it gets back exactly what was taken. Example: a movement of 2 on a supply at 3 restores
        // it to 5.
        for (mov in movimientos) {
            val insumo = db.workshopDao().getInsumoById(mov.insumoId)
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
        // Each recalculation reads the equipment row afresh and copies it, so the reading written
        // by the first call survives when the second writes the targets.
        recalculateNextService(servicio.equipoId)
    }

    // ── Fallas (ServiceDao) ───────────────────────────────────────────────
    suspend fun addFalla(falla: FallaEntity): Long = withContext(Dispatchers.IO) {
        db.serviceDao().insertFalla(falla)
    }

    suspend fun updateFalla(falla: FallaEntity): Unit = withContext(Dispatchers.IO) {
        db.serviceDao().updateFalla(falla)
    }

    /**
     * Failures feed no derived values in this class, so a delete needs no recalculation.
     */
    suspend fun deleteFalla(id: Long): Unit = withContext(Dispatchers.IO) {
        db.serviceDao().deleteFallaById(id)
    }

    // ── Insumos (WorkshopDao) ─────────────────────────────────────────────
    suspend fun addInsumo(insumo: InsumoEntity): Long = withContext(Dispatchers.IO) {
        // Starting stock comes from the entity as given; no Entrada movement is created for it.
        db.workshopDao().insertInsumo(insumo)
    }

    /**
     * Setting stockActual here changes stock without a movement, so later reversals by
     * deleteServicio or deleteMovimientoInsumo apply on top of the edited value.
     */
    suspend fun updateInsumo(insumo: InsumoEntity): Unit = withContext(Dispatchers.IO) {
        db.workshopDao().updateInsumo(insumo)
    }

    // A supply with stock movements cannot be deleted.
    suspend fun deleteInsumo(id: Long): Unit = withContext(Dispatchers.IO) {
        // Any movement, whether an entry or a consumption, blocks the delete.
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
        // Raises stock by cantidad and logs an Entrada movement of the same quantity, returning
        // the movement id from insertMovimiento. Example: stock 4 plus an entry of 6 gives 10 and
        // a movement of 6. An unknown supply throws before any write.
        val insumo = db.workshopDao().getInsumoById(insumoId)
            ?: throw IllegalArgumentException("Insumo no encontrado")
        db.workshopDao().updateInsumo(insumo.copy(stockActual = insumo.stockActual + cantidad))
        db.workshopDao().insertMovimiento(
            MovimientoInsumoEntity(
                insumoId = insumoId,
                fecha = fecha,
                tipo = "Entrada",
                cantidad = cantidad,
                costo = costo,
                servicioId = null,
                notas = notas,
            )
        )
    }

    // Deleting an entry movement takes its quantity back out of the supply's stock.
    suspend fun deleteMovimientoInsumo(id: Long): Unit = withContext(Dispatchers.IO) {
        // Only Entrada rows change stock here; a Salida row is removed with no stock change.
        // Example: at stock 10, deleting an entry of 6 leaves 4. Nothing stops the result going
        // below zero if the stock was consumed in the meantime. A missing movement id does
        // nothing.
        val mov = db.workshopDao().getMovimientoById(id) ?: return@withContext
        if (mov.tipo == "Entrada") {
            val insumo = db.workshopDao().getInsumoById(mov.insumoId)
            if (insumo != null) {
                db.workshopDao().updateInsumo(insumo.copy(stockActual = insumo.stockActual - mov.cantidad))
            }
        }
        db.workshopDao().deleteMovimientoById(id)
    }

    // --- Operarios CRUD ---
    suspend fun addOperario(operario: OperarioEntity): Long = withContext(Dispatchers.IO) {
        db.workshopDao().insertOperario(operario)
    }

    suspend fun updateOperario(operario: OperarioEntity): Unit = withContext(Dispatchers.IO) {
        db.workshopDao().updateOperario(operario)
    }

    /**
     * Deletes only the operator row; loads, services and failures that carry its operarioId keep
     * that id.
     */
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
        // All steps share one transaction, so a failure leaves the old plan and its children as
        // they were. Children are deleted whenever existingId is non-null, even 0, before the plan
        // is written.
        db.withTransaction {
            // If updating, clear existing child items first for cleanliness
            existingId?.let { pid ->
                db.workshopDao().deleteTareasByPlan(pid)
                db.workshopDao().deleteInsumosPlanByPlan(pid)
            }

            // An existingId above 0 writes the plan under that id through insertPlan and returns
            // it; null, 0 or a negative value inserts a new plan and returns the generated id.
            // Example: existingId 7 with two tasks returns 7 and leaves exactly those two tasks.
            val targetId = if (existingId != null && existingId > 0) {
                db.workshopDao().insertPlan(plan.copy(id = existingId))
                existingId
            } else {
                db.workshopDao().insertPlan(plan)
            }

            // Child rows are replaced, not merged, and inserted in list order.
            tareas.forEach { desc ->
                db.workshopDao().insertTareaPlan(
                    TareaPlanEntity(planId = targetId, descripcion = desc)
                )
            }
            insumos.forEach { desc ->
                db.workshopDao().insertInsumoPlan(
                    InsumoPlanEntity(planId = targetId, descripcion = desc)
                )
            }
            targetId
        }
    }

    /**
     * Children go first, then the plan. Services that name this planId keep it, so the next
     * recalculateNextService for such equipment clears the targets if its newest planned service
     * points here.
     */
    suspend fun deletePlanCompleto(planId: Long): Unit = withContext(Dispatchers.IO) {
        db.workshopDao().deleteTareasByPlan(planId)
        db.workshopDao().deleteInsumosPlanByPlan(planId)
        db.workshopDao().deletePlanById(planId)
    }

    // Fetch a plan's complete DTO including its tasks and insumos
    suspend fun getPlanCompleto(planId: Long): PlanMantenimientoCompletoDto? = withContext(Dispatchers.IO) {
        // Returns null when the plan is missing. Tareas and insumos keep the order the DAO
        // returns.
        val plan = db.workshopDao().getPlanById(planId) ?: return@withContext null
        val tareas = db.workshopDao().getTareasByPlan(planId).map { TareaPlanDto(it.id, it.planId, it.descripcion) }
        val insumos = db.workshopDao().getInsumosPlanByPlan(planId).map { InsumoPlanDto(it.id, it.planId, it.descripcion) }
        PlanMantenimientoCompletoDto(plan.id, plan.nombre, plan.frecuenciaHoras, plan.frecuenciaKm, plan.frecuenciaMeses, tareas, insumos)
    }

    // --- Settings ---
    fun getSettingsFlow(): Flow<AppSettingsEntity?> {
        // Can emit null when no settings row exists, unlike getSettings, which substitutes a
        // default entity.
        return db.settingsDao().getSettingsFlow()
    }

    suspend fun getSettings(): AppSettingsEntity = withContext(Dispatchers.IO) {
        db.settingsDao().getSettings() ?: AppSettingsEntity()
    }

    suspend fun updateSettings(settings: AppSettingsEntity): Unit = withContext(Dispatchers.IO) {
        // Replaces the whole row, so callers pass a complete entity, as setSetting does after
        // copying the current one.
        db.settingsDao().insertOrUpdateSettings(settings)
    }

    /**
     * Builds a JSON backup from every DAO. It needs the same Json instance configuration that will
     * later decode the backup, since that instance does the encoding.
     *
     * Reads every table through the database and encodes the collected
     * data as a JSON backup string on the IO dispatcher.
     */
    suspend fun exportAllDataJson(): String = withContext(Dispatchers.IO) {
        // Tables are read one after another. EquipmentType.valueOf throws for a stored tipo that
        // matches no enum name, and that aborts the whole export. An odometerType of exactly "km"
        // maps to KM and anything else to HOURS. Supply units are upper-cased and matched to
        // InsumoUnidad, falling back to UNIDAD. A movement tipo other than exactly "Entrada"
        // exports as SALIDA.
        val payload = BitacoraBackupJson(
            equipment = db.equipmentDao().getAllEquipment().map { e ->
                EquipoDto(
                    id = e.id,
                    nombre = e.nombre,
                    tipo = EquipmentType.valueOf(e.tipo),
                    identificador = e.identificador,
                    odometerType = if (e.odometerType == "km") OdometerType.KM else OdometerType.HOURS,
                    horaInicial = e.horaInicial,
                    kmInicial = e.kmInicial,
                    horaActual = e.horaActual,
                    kmActual = e.kmActual,
                    proxServicioHora = e.proxServicioHora,
                    proxServicioFecha = e.proxServicioFecha,
                    proxServicioKm = e.proxServicioKm,
                    notas = e.notas,
                )
            },
            cargas = db.fuelDao().getAllCargas().map { c ->
                CargaDto(
                    id = c.id,
                    equipoId = c.equipoId,
                    fecha = c.fecha,
                    litros = c.litros,
                    costo = c.costo,
                    horaOdom = c.horaOdom,
                    tanqueId = c.tanqueId,
                    operarioId = c.operarioId,
                )
            },
            servicios = db.serviceDao().getAllServicios().map { s ->
                // Unparseable stored JSON is exported as no consumed supplies
                val consumidos = try {
                    // Blank text is treated like null, so both export as a null consumed list
                    // rather than an empty one.
                    s.insumosConsumidosJson?.takeIf { it.isNotBlank() }?.let {
                        json.decodeFromString(
                            ListSerializer(InsumoConsumido.serializer()),
                            it,
                        )
                    }
                } catch (_: Exception) {
                    null
                }
                ServicioDto(
                    id = s.id,
                    equipoId = s.equipoId,
                    fecha = s.fecha,
                    tipo = s.tipo,
                    insumos = s.insumos,
                    costo = s.costo,
                    hora = s.hora,
                    operarioId = s.operarioId,
                    insumosConsumidos = consumidos,
                    notas = s.notas,
                    planId = s.planId,
                )
            },
            fallas = db.serviceDao().getAllFallas().map { f ->
                FallaDto(
                    id = f.id,
                    equipoId = f.equipoId,
                    fecha = f.fecha,
                    descripcion = f.descripcion,
                    resuelto = f.resuelto,
                    fechaResolucion = f.fechaResolucion,
                    operarioId = f.operarioId,
                )
            },
            tanques = db.fuelDao().getAllTanques().map { t ->
                TanqueDto(
                    id = t.id,
                    nombre = t.nombre,
                    capacidad = t.capacidad,
                    nivelActual = t.nivelActual,
                    costoPromedioPorLitro = t.costoPromedioPorLitro,
                )
            },
            recargasTanque = db.fuelDao().getAllRecargas().map { r ->
                RecargaTanqueDto(
                    id = r.id,
                    tanqueId = r.tanqueId,
                    fecha = r.fecha,
                    litros = r.litros,
                    costoPorLitro = r.costoPorLitro,
                    costoTotal = r.costoTotal,
                )
            },
            planesMantenimiento = db.workshopDao().getAllPlanes().map { p ->
                PlanMantenimientoDto(
                    id = p.id,
                    nombre = p.nombre,
                    frecuenciaHoras = p.frecuenciaHoras,
                    frecuenciaKm = p.frecuenciaKm,
                    frecuenciaMeses = p.frecuenciaMeses,
                )
            },
            tareasPlan = db.workshopDao().getAllTareas().map { t ->
                TareaPlanDto(id = t.id, planId = t.planId, descripcion = t.descripcion)
            },
            insumosPlan = db.workshopDao().getAllInsumosPlan().map { ip ->
                InsumoPlanDto(id = ip.id, planId = ip.planId, descripcion = ip.descripcion)
            },
            appSettings = db.settingsDao().getSettings()?.let { s ->
                AppSettingsDto(
                    id = s.id,
                    notificationsEnabled = s.notificationsEnabled,
                    isPro = s.isPro,
                    proLicenseKey = s.proLicenseKey,
                    proActivatedAt = s.proActivatedAt,
                    proPayerEmail = s.proPayerEmail,
                    lastCloudBackupAt = s.lastCloudBackupAt,
                    autoCloudBackup = s.autoCloudBackup,
                    isDemoMode = s.isDemoMode,
                    onboardingCompleted = s.onboardingCompleted,
                    operationType = s.operationType,
                )
            },
            operarios = db.workshopDao().getAllOperarios().map { o ->
                OperarioDto(id = o.id, nombre = o.nombre, legajo = o.legajo)
            },
            insumos = db.workshopDao().getAllInsumos().map { i ->
                InsumoDto(
                    id = i.id,
                    nombre = i.nombre,
                    unidad = try { InsumoUnidad.valueOf(i.unidad.uppercase()) } catch (_: Exception) { InsumoUnidad.UNIDAD },
                    stockActual = i.stockActual,
                    stockMinimo = i.stockMinimo,
                )
            },
            movimientosInsumo = db.workshopDao().getAllMovimientos().map { m ->
                MovimientoInsumoDto(
                    id = m.id,
                    insumoId = m.insumoId,
                    fecha = m.fecha,
                    tipo = if (m.tipo == "Entrada") MovimientoInsumoTipo.ENTRADA else MovimientoInsumoTipo.SALIDA,
                    cantidad = m.cantidad,
                    costo = m.costo,
                    servicioId = m.servicioId,
                    notas = m.notas,
                )
            },
            preciosCombustible = db.fuelDao().getAllPrecios().map { pc ->
                PrecioCombustibleDto(
                    id = pc.id,
                    fecha = pc.fecha,
                    precioPorLitro = pc.precioPorLitro,
                    cargaId = pc.cargaId,
                    recargaId = pc.recargaId,
                )
            },
            notifications = db.settingsDao().getAllNotifications().map { n ->
                NotificacionDto(
                    id = n.id,
                    title = n.title,
                    description = n.description,
                    createdAt = n.createdAt,
                    seenCount = n.seenCount,
                )
            },
            exportedAt = LocalDate.now().toString(),
        )
        // The whole payload is built and encoded in memory, so the returned string grows with
        // every table's row count. The backup holds settings as stored, including the license key
        // and payer email, and appSettings is null when no settings row exists. exportedAt is a date
        // only (for example "2024-03-05"), taken from the system default time zone, with no time
        // of day.
        json.encodeToString(BitacoraBackupJson.serializer(), payload)
    }

    // =========================================================================
    // IMPORTAR DATOS DESDE JSON
    // =========================================================================
    suspend fun importDataJson(jsonString: String) = withContext(Dispatchers.IO) {
        // The whole string is decoded first, so malformed JSON throws before any table is touched.
        // After that every table except settings is cleared and refilled with one DAO call per
        // table and per row. Ids from the backup are kept, and a missing id becomes 0L.
        val imported = json.decodeFromString<BitacoraBackupJson>(jsonString)

        // Vaciar las tablas antes de cargar el respaldo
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
        // Settings are not cleared here; they are overwritten at the end only when the backup
        // carries appSettings, otherwise the current row stays.
        db.settingsDao().clearNotifications()

        // Mapear y recargar cada tipo
        imported.equipment.forEach { eq ->
            db.equipmentDao().insertEquipment(
                EquipmentEntity(
                    id = eq.id ?: 0L,
                    nombre = eq.nombre,
                    tipo = eq.tipo.name,
                    identificador = eq.identificador,
                    odometerType = eq.odometerType.value,
                    horaInicial = eq.horaInicial,
                    kmInicial = eq.kmInicial,
                    horaActual = eq.horaActual,
                    kmActual = eq.kmActual,
                    proxServicioHora = eq.proxServicioHora,
                    proxServicioFecha = eq.proxServicioFecha,
                    proxServicioKm = eq.proxServicioKm,
                    notas = eq.notas
                )
            )
        }

        // Tanks are restored with their stored level and average cost, without
        // recalculateTanqueState or the refill averaging, so the backup's figures are taken as
        // they are.
        imported.tanques.forEach { t ->
            db.fuelDao().insertTanque(
                TanqueEntity(
                    id = t.id ?: 0L,
                    nombre = t.nombre,
                    capacidad = t.capacidad,
                    nivelActual = t.nivelActual,
                    costoPromedioPorLitro = t.costoPromedioPorLitro
                )
            )
        }

        imported.recargasTanque.forEach { r ->
            db.fuelDao().insertRecarga(
                RecargaTanqueEntity(
                    id = r.id ?: 0L,
                    tanqueId = r.tanqueId,
                    fecha = r.fecha,
                    litros = r.litros,
                    costoPorLitro = r.costoPorLitro,
                    costoTotal = r.costoTotal
                )
            )
        }

        // Refills and loads go in as plain rows, without the tank deduction and price logging that
        // addRecargaTanque and addCarga perform; price rows are restored separately below.
        imported.cargas.forEach { c ->
            db.fuelDao().insertCarga(
                CargaEntity(
                    id = c.id ?: 0L,
                    equipoId = c.equipoId,
                    fecha = c.fecha,
                    litros = c.litros,
                    costo = c.costo,
                    horaOdom = c.horaOdom,
                    tanqueId = c.tanqueId,
                    operarioId = c.operarioId
                )
            )
        }

        // Price rows keep their cargaId and recargaId, which point at the load and refill ids
        // restored above.
        imported.preciosCombustible.forEach { p ->
            db.fuelDao().insertPrecio(
                PrecioCombustibleEntity(
                    id = p.id ?: 0L,
                    fecha = p.fecha,
                    precioPorLitro = p.precioPorLitro,
                    cargaId = p.cargaId,
                    recargaId = p.recargaId
                )
            )
        }

        // Equipment readings and next-service targets also come from the backup; no recalculation
        // runs after the services are inserted.
        imported.servicios.forEach { s ->
            db.serviceDao().insertServicio(
                ServicioEntity(
                    id = s.id ?: 0L,
                    equipoId = s.equipoId,
                    fecha = s.fecha,
                    tipo = s.tipo,
                    insumos = s.insumos,
                    costo = s.costo,
                    hora = s.hora,
                    operarioId = s.operarioId,
                    insumosConsumidosJson = s.insumosConsumidos?.let {
                        // A null consumed list stays null, but an empty list is stored as "[]",
                        // whereas addServicio stores null for an empty list.
                        json.encodeToString(ListSerializer(InsumoConsumido.serializer()), it)
                    },
                    notas = s.notas,
                    planId = s.planId
                )
            )
        }

        imported.fallas.forEach { f ->
            db.serviceDao().insertFalla(
                FallaEntity(
                    id = f.id ?: 0L,
                    equipoId = f.equipoId,
                    fecha = f.fecha,
                    descripcion = f.descripcion,
                    resuelto = f.resuelto,
                    fechaResolucion = f.fechaResolucion,
                    operarioId = f.operarioId
                )
            )
        }

        // The unit is stored as the enum's displayName. Export reads it back by upper-casing it
        // and calling valueOf, so a unit whose upper-cased text does not equal its enum name
        // exports as UNIDAD.
        imported.insumos.forEach { i ->
            db.workshopDao().insertInsumo(
                InsumoEntity(
                    id = i.id ?: 0L,
                    nombre = i.nombre,
                    unidad = i.unidad.displayName,
                    stockActual = i.stockActual,
                    stockMinimo = i.stockMinimo
                )
            )
        }

        // ENTRADA becomes "Entrada" and any other type "Salida", the same two strings
        // addEntradaInsumo and addServicio write, so deleteMovimientoInsumo and deleteServicio
        // treat restored rows like new ones.
        imported.movimientosInsumo.forEach { m ->
            db.workshopDao().insertMovimiento(
                MovimientoInsumoEntity(
                    id = m.id ?: 0L,
                    insumoId = m.insumoId,
                    fecha = m.fecha,
                    tipo = if (m.tipo == MovimientoInsumoTipo.ENTRADA) "Entrada" else "Salida",
                    cantidad = m.cantidad,
                    costo = m.costo,
                    servicioId = m.servicioId,
                    notas = m.notas
                )
            )
        }

        imported.planesMantenimiento.forEach { pl ->
            db.workshopDao().insertPlan(
                PlanMantenimientoEntity(
                    id = pl.id ?: 0L,
                    nombre = pl.nombre,
                    frecuenciaHoras = pl.frecuenciaHoras,
                    frecuenciaKm = pl.frecuenciaKm,
                    frecuenciaMeses = pl.frecuenciaMeses
                )
            )
        }

        // Tasks and plan supplies keep their planId, which links them to the plans restored just
        // above.
        imported.tareasPlan.forEach { tp ->
            db.workshopDao().insertTareaPlan(
                TareaPlanEntity(
                    id = tp.id ?: 0L,
                    planId = tp.planId,
                    descripcion = tp.descripcion
                )
            )
        }

        imported.insumosPlan.forEach { ip ->
            db.workshopDao().insertInsumoPlan(
                InsumoPlanEntity(
                    id = ip.id ?: 0L,
                    planId = ip.planId,
                    descripcion = ip.descripcion
                )
            )
        }

        imported.operarios.forEach { op ->
            db.workshopDao().insertOperario(
                OperarioEntity(
                    id = op.id ?: 0L,
                    nombre = op.nombre,
                    legajo = op.legajo
                )
            )
        }

        // Notifications keep their createdAt and seenCount from the backup.
        imported.notifications.forEach { n ->
            db.settingsDao().insertNotification(
                NotificacionEntity(
                    id = n.id ?: 0L,
                    title = n.title,
                    description = n.description,
                    createdAt = n.createdAt,
                    seenCount = n.seenCount
                )
            )
        }

        // The row is always written with id 1, whatever id the backup held, which matches the id
        // clearAllData writes. isPro, the license key and the payer email come from the backup.
        imported.appSettings?.let { s ->
            // Importar configuracion sobrescribiendo la actual
            db.settingsDao().insertOrUpdateSettings(
                AppSettingsEntity(
                    id = 1L,
                    notificationsEnabled = s.notificationsEnabled,
                    isPro = s.isPro,
                    proLicenseKey = s.proLicenseKey,
                    proActivatedAt = s.proActivatedAt,
                    proPayerEmail = s.proPayerEmail,
                    lastCloudBackupAt = s.lastCloudBackupAt,
                    autoCloudBackup = s.autoCloudBackup,
                    isDemoMode = s.isDemoMode,
                    onboardingCompleted = s.onboardingCompleted,
                    operationType = s.operationType
                )
            )
        }
    }

    // Empties every table, then writes a fresh settings row with id 1.
    suspend fun clearAllData(): Unit = withContext(Dispatchers.IO) {
        // Clears the same fourteen tables that importDataJson clears, in the same order, each
        // through its own DAO call.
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
        db.settingsDao().clearNotifications()
        // Settings are overwritten, not cleared, so every flag goes back to its default: free plan,
        // no licence key and onboarding not completed.
        db.settingsDao().insertOrUpdateSettings(
            AppSettingsEntity(1L, false)
        )
    }
}
