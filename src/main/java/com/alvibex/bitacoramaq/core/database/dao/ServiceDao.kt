/*
 * Room DAO for two tables keyed to equipment by equipoId: servicios and fallas. Each has a Flow
 * and a one-shot list (newest timestamp first), a per-equipment list, lookup by id, a REPLACE
 * insert and deletes by id, by equipment or for all rows.
 */
package com.alvibex.bitacoramaq.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ServiceDao {
    @Query("SELECT * FROM servicios ORDER BY timestamp DESC")
    fun getAllServiciosFlow(): Flow<List<ServicioEntity>>

    @Query("SELECT * FROM servicios ORDER BY timestamp DESC")
    suspend fun getAllServicios(): List<ServicioEntity>

    /**
     * Empty list when the equipment has no services.
     */
    @Query("SELECT * FROM servicios WHERE equipoId = :equipoId ORDER BY timestamp DESC")
    suspend fun getServiciosByEquipo(equipoId: Long): List<ServicioEntity>

    /**
     * Null when no service has this id.
     */
    @Query("SELECT * FROM servicios WHERE id = :id")
    suspend fun getServicioById(id: Long): ServicioEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertServicio(servicio: ServicioEntity): Long

    @Query("DELETE FROM servicios WHERE id = :id")
    suspend fun deleteServicioById(id: Long)

    /**
     * Removes every service for one equipment. Fallas for it need deleteFallasByEquipo as a
     * separate call.
     */
    @Query("DELETE FROM servicios WHERE equipoId = :equipoId")
    suspend fun deleteServiciosByEquipo(equipoId: Long)

    @Query("DELETE FROM servicios")
    suspend fun clearServicios()

    // FALLAS
    @Query("SELECT * FROM fallas ORDER BY timestamp DESC")
    fun getAllFallasFlow(): Flow<List<FallaEntity>>

    @Query("SELECT * FROM fallas ORDER BY timestamp DESC")
    suspend fun getAllFallas(): List<FallaEntity>

    @Query("SELECT * FROM fallas WHERE equipoId = :equipoId ORDER BY timestamp DESC")
    suspend fun getFallasByEquipo(equipoId: Long): List<FallaEntity>

    @Query("SELECT * FROM fallas WHERE id = :id")
    suspend fun getFallaById(id: Long): FallaEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFalla(falla: FallaEntity): Long

    /**
     * Servicios have no update query; inserting one with an existing primary key replaces that
     * row, whereas fallas can also be updated in place.
     */
    @Update
    suspend fun updateFalla(falla: FallaEntity)

    @Query("DELETE FROM fallas WHERE id = :id")
    suspend fun deleteFallaById(id: Long)

    /**
     * Clears all fallas of one equipment, leaving other equipment untouched.
     */
    @Query("DELETE FROM fallas WHERE equipoId = :equipoId")
    suspend fun deleteFallasByEquipo(equipoId: Long)

    @Query("DELETE FROM fallas")
    suspend fun clearFallas()
}
