package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Passing id 0 on insert lets Room assign the next id.
 */
@Entity(tableName = "operarios")
data class OperarioEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val nombre: String,
    val legajo: String
)
