/*
 * Holds a tank's name plus capacity, current level and average cost per litre, all as doubles.
 */
package com.alvibex.bitacoramaq.core.database.entity

data class TanqueEntity(
    val id: Long = 0,
    val nombre: String,
    val capacidad: Double,
    val nivelActual: Double,
    val costoPromedioPorLitro: Double
)
