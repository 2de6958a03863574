package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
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
import com.alvibex.bitacoramaq.data.model.PlanMantenimientoDto
import com.alvibex.bitacoramaq.data.model.PrecioCombustibleDto
import com.alvibex.bitacoramaq.data.model.RecargaTanqueDto
import com.alvibex.bitacoramaq.data.model.ServicioDto
import com.alvibex.bitacoramaq.data.model.TanqueDto
import com.alvibex.bitacoramaq.data.model.TareaPlanDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.time.LocalDate

/**
 * Builds a JSON backup from every DAO. It needs the same Json instance configuration that will
 * later decode the backup, since that instance does the encoding.
 */
class BitacoraRepository(
    private val db: BitacoraDatabase,
    private val json: Json,
) {
    companion object

    /**
     * Reads every table through the database and encodes the collected
     * data as a JSON backup string on the IO dispatcher.
     */
    suspend fun exportAllDataJson(): String = withContext(Dispatchers.IO) {
        // Stored strings are mapped leniently but not uniformly. Any odometerType other than
        // exactly "km" becomes HOURS, and any movement tipo other than exactly "Entrada" becomes
        // SALIDA; both checks are case-sensitive. Units are uppercased, so "litro" matches LITRO,
        // and unknown units fall back to UNIDAD. EquipmentType.valueOf is not wrapped, so one
        // unrecognised equipment tipo throws and aborts the whole export.
        val payload = BitacoraBackupJson(
            equipos = db.equipmentDao().getAllEquipment().map { e ->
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
                    // Null and blank strings skip decoding and give null. Decoding "" would throw
                    // instead.
                    s.insumosConsumidosJson?.takeIf { it.isNotBlank() }?.let {
                        json.decodeFromString(
                            kotlinx.serialization.builtins.ListSerializer(InsumoConsumido.serializer()),
                            it,
                        )
                    }
                } catch (_: Exception) {
                    // The catch covers only this row's decode, so a malformed or mismatched entry
                    // drops that service's consumed list but the export carries on.
                    null
                }
                // insumosConsumidos is null both when nothing was stored and when the stored text
                // failed to parse. The two cases cannot be told apart in the backup.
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
            recargas = db.fuelDao().getAllRecargas().map { r ->
                RecargaTanqueDto(
                    id = r.id,
                    tanqueId = r.tanqueId,
                    fecha = r.fecha,
                    litros = r.litros,
                    costoPorLitro = r.costoPorLitro,
                    costoTotal = r.costoTotal,
                )
            },
            planes = db.workshopDao().getAllPlanes().map { p ->
                PlanMantenimientoDto(
                    id = p.id,
                    nombre = p.nombre,
                    frecuenciaHoras = p.frecuenciaHoras,
                    frecuenciaKm = p.frecuenciaKm,
                    frecuenciaMeses = p.frecuenciaMeses,
                )
            },
            tareas = db.workshopDao().getAllTareas().map { t ->
                TareaPlanDto(id = t.id, planId = t.planId, descripcion = t.descripcion)
            },
            insumosPlan = db.workshopDao().getAllInsumosPlan().map { ip ->
                InsumoPlanDto(id = ip.id, planId = ip.planId, descripcion = ip.descripcion)
            },
            settings = db.settingsDao().getSettings()?.let { s ->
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
            notificaciones = db.settingsDao().getAllNotifications().map { n ->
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
        // and payer email, and settings is null when no settings row exists. exportedAt is a date
        // only (for example "2024-03-05"), taken from the system default time zone, with no time
        // of day.
        json.encodeToString(BitacoraBackupJson.serializer(), payload)
    }
}
