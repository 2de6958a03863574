/*
 * Bundles a set of record lists, optional app settings and an optional export timestamp into one
 * kotlinx-serializable object, so a whole backup can be read or written as a single JSON document.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so kotlinx.serialization accepts JSON that leaves out any key. A
 * missing list decodes as empty, and a missing appSettings or exportedAt decodes as null. For
 * example, {"equipment": []} alone still decodes.
 */
@Serializable
data class BitacoraBackupJson(
    val equipment: List<EquipoDto> = emptyList(),
    val cargas: List<CargaDto> = emptyList(),
    val servicios: List<ServicioDto> = emptyList(),
    val fallas: List<FallaDto> = emptyList(),
    val tanques: List<TanqueDto> = emptyList(),
    val recargasTanque: List<RecargaTanqueDto> = emptyList(),
    val planesMantenimiento: List<PlanMantenimientoDto> = emptyList(),
    val tareasPlan: List<TareaPlanDto> = emptyList(),
    val insumosPlan: List<InsumoPlanDto> = emptyList(),
    val appSettings: AppSettingsDto? = null,
    val operarios: List<OperarioDto> = emptyList(),
    val insumos: List<InsumoDto> = emptyList(),
    val movimientosInsumo: List<MovimientoInsumoDto> = emptyList(),
    val preciosCombustible: List<PrecioCombustibleDto> = emptyList(),
    val notifications: List<NotificacionDto> = emptyList(),
    val exportedAt: String? = null
)
