/*
 * Room DAO for the equipos table: a Flow and a one-shot list (both newest id first), lookup by id,
 * insert, update, deletes and a row count.
 */
package com.alvibex.bitacoramaq.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EquipmentDao {
    @Query("SELECT * FROM equipos ORDER BY id DESC")
    fun getAllEquipmentFlow(): Flow<List<EquipmentEntity>>

    @Query("SELECT * FROM equipos ORDER BY id DESC")
    suspend fun getAllEquipment(): List<EquipmentEntity>

    @Query("SELECT * FROM equipos WHERE id = :id")
    suspend fun getEquipmentById(id: Long): EquipmentEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEquipment(equipment: EquipmentEntity): Long

    /**
     * Matches on primary key. When no row has that key, nothing is changed and nothing is
     * inserted.
     */
    @Update
    suspend fun updateEquipment(equipment: EquipmentEntity)

    /**
     * This query touches only equipos. The other DAOs have their own delete-by-equipoId queries
     * for linked rows.
     */
    @Query("DELETE FROM equipos WHERE id = :id")
    suspend fun deleteEquipmentById(id: Long)

    @Query("DELETE FROM equipos")
    suspend fun clearEquipment()

    @Query("SELECT COUNT(*) FROM equipos")
    suspend fun countEquipment(): Int
}
