/*
 * Room table "notificaciones" storing title, description and creation time as text, with seenCount
 * defaulting to 0 when not passed to the constructor.
 */
package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notificaciones")
data class NotificacionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val title: String,
    val description: String,
    val createdAt: String,
    val seenCount: Int = 0
)
