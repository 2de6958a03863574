package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoPlanEntity
import com.alvibex.bitacoramaq.core.database.entity.MovimientoInsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.database.entity.PrecioCombustibleEntity
import com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.core.database.entity.TareaPlanEntity
import com.alvibex.bitacoramaq.data.model.BitacoraBackupJson
import com.alvibex.bitacoramaq.data.model.InsumoConsumido
import com.alvibex.bitacoramaq.data.model.MovimientoInsumoTipo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class BitacoraRepository(
    private val db: BitacoraDatabase,
    private val json: Json
) {

    companion object

    // =========================================================================
    // IMPORTAR DATOS DESDE JSON
    // =========================================================================
    suspend fun importDataJson(jsonString: String) = withContext(Dispatchers.IO) {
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
                    insumosConsumidos = s.insumosConsumidos?.let {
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

        // Recalcular el estado derivado de equipos, tanques e insumos importados
        imported.equipment.forEach { eq -> eq.id?.let { recalculateEquipoState(it); recalculateNextService(it) } }
        imported.tanques.forEach { t -> t.id?.let { recalculateTanqueState(it) } }
        imported.insumos.forEach { i -> i.id?.let { recalculateInsumoState(it) } }
    }
}
