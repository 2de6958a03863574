/*
 * Service record tied to an equipo by id, with date and tipo as strings; operario, notes, plan and
 * the insumos JSON may be null.
 */
package com.alvibex.bitacoramaq.core.database.entity

data class ServicioEntity(
    val id: Long = 0,
    val equipoId: Long,
    val fecha: String,
    val tipo: String,
    val insumos: String,
    val costo: Double,
    val hora: Double,
    val operarioId: Long?,
    val insumosConsumidosJson: String?,
    val notas: String?,
    val planId: Long?
)
