/*
 * Room DAO for the single settings row, read only at id 1, and for the notificaciones table,
 * listed newest first.
 */
package com.alvibex.bitacoramaq.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import com.alvibex.bitacoramaq.core.database.entity.NotificacionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {
    /**
     * Null until the seed in BitacoraDatabase, or any insertOrUpdateSettings call, has written row
     * 1.
     */
    @Query("SELECT * FROM app_settings WHERE id = 1")
    suspend fun getSettings(): AppSettingsEntity?

    @Query("SELECT * FROM app_settings WHERE id = 1")
    fun getSettingsFlow(): Flow<AppSettingsEntity?>

    /**
     * REPLACE makes this both create and update. An entity saved with an id other than 1 adds a
     * row that neither getter reads.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateSettings(settings: AppSettingsEntity)

    // NOTIFICACIONES
    @Query("SELECT * FROM notificaciones ORDER BY timestamp DESC")
    fun getAllNotificationsFlow(): Flow<List<NotificacionEntity>>

    @Query("SELECT * FROM notificaciones ORDER BY timestamp DESC")
    suspend fun getAllNotifications(): List<NotificacionEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotification(notif: NotificacionEntity): Long

    /**
     * Sets isSeen on one notification; an unknown id changes nothing.
     */
    @Query("UPDATE notificaciones SET isSeen = 1 WHERE id = :id")
    suspend fun markNotificationAsSeen(id: Long)

    @Query("DELETE FROM notificaciones")
    suspend fun clearNotifications()
}
