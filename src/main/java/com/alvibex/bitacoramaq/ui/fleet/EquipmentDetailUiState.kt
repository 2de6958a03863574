/*
 * Immutable snapshot of one equipment's detail screen: its record, carga, servicio and falla
 * lists, an optional QR bitmap, an error message and a loading flag.
 */
package com.alvibex.bitacoramaq.ui.fleet

import android.graphics.Bitmap
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity

/**
 * Every field has an empty or null default.
 */
data class EquipmentDetailUiState(
    val equipment: EquipmentEntity? = null,
    val cargas: List<CargaEntity> = emptyList(),
    val servicios: List<ServicioEntity> = emptyList(),
    val fallas: List<FallaEntity> = emptyList(),
    val qrBitmap: Bitmap? = null,
    val error: String? = null,
    val isLoading: Boolean = false
)
