/*
 * Room DAO over four fuel tables: combustible_cargas, combustible_precios, combustible_tanques and
 * combustible_recargas_tanques. Lists come newest timestamp first, and tanks come sorted by
 * nombre. Each Flow variant re-emits when its table changes. Precio rows point back to a carga or
 * a recarga through cargaId and recargaId, and cargas carry equipoId and tanqueId. Deleting a
 * parent row here therefore leaves these linked rows in place, which is why separate deletes by
 * cargaId, recargaId and equipoId exist.
 */
package com.alvibex.bitacoramaq.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.PrecioCombustibleEntity
import com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FuelDao {
    // Tanqueos
    @Query("SELECT * FROM combustible_cargas ORDER BY timestamp DESC")
    fun getAllCargasFlow(): Flow<List<CargaEntity>>

    @Query("SELECT * FROM combustible_cargas ORDER BY timestamp DESC")
    suspend fun getAllCargas(): List<CargaEntity>

    /**
     * Returns an empty list, not null, when the equipment has no cargas.
     */
    @Query("SELECT * FROM combustible_cargas WHERE equipoId = :equipoId ORDER BY timestamp DESC")
    suspend fun getCargasByEquipo(equipoId: Long): List<CargaEntity>

    /**
     * Null when no carga has this id.
     */
    @Query("SELECT * FROM combustible_cargas WHERE id = :id")
    suspend fun getCargaById(id: Long): CargaEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCarga(carga: CargaEntity): Long

    /**
     * Removes the carga only; any precio row carrying its cargaId is handled by
     * deletePrecioByCargaId.
     */
    @Query("DELETE FROM combustible_cargas WHERE id = :id")
    suspend fun deleteCargaById(id: Long)

    @Query("DELETE FROM combustible_cargas WHERE equipoId = :equipoId")
    suspend fun deleteCargasByEquipo(equipoId: Long)

    @Query("DELETE FROM combustible_cargas")
    suspend fun clearCargas()

    // Catálogo Precios
    @Query("SELECT * FROM combustible_precios ORDER BY timestamp DESC")
    fun getAllPreciosFlow(): Flow<List<PrecioCombustibleEntity>>

    @Query("SELECT * FROM combustible_precios ORDER BY timestamp DESC")
    suspend fun getAllPrecios(): List<PrecioCombustibleEntity>

    /**
     * With REPLACE, a precio whose id already exists overwrites that row, and the returned Long is
     * the row id written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrecio(precio: PrecioCombustibleEntity): Long

    @Query("DELETE FROM combustible_precios WHERE id = :id")
    suspend fun deletePrecioById(id: Long)

    /**
     * Deletes every precio linked to this carga, which may be more than one row or none.
     */
    @Query("DELETE FROM combustible_precios WHERE cargaId = :cargaId")
    suspend fun deletePrecioByCargaId(cargaId: Long)

    /**
     * Same as the carga variant, but matches on recargaId, for prices recorded against a tank
     * refill.
     */
    @Query("DELETE FROM combustible_precios WHERE recargaId = :recargaId")
    suspend fun deletePrecioByRecargaId(recargaId: Long)

    @Query("DELETE FROM combustible_precios")
    suspend fun clearPrecios()

    // Inventario Tanques
    @Query("SELECT * FROM combustible_tanques ORDER BY nombre ASC")
    fun getAllTanquesFlow(): Flow<List<TanqueEntity>>

    @Query("SELECT * FROM combustible_tanques ORDER BY nombre ASC")
    suspend fun getAllTanques(): List<TanqueEntity>

    /**
     * Null when no tank has this id.
     */
    @Query("SELECT * FROM combustible_tanques WHERE id = :id")
    suspend fun getTanqueById(id: Long): TanqueEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTanque(tanque: TanqueEntity): Long

    /**
     * Matches on primary key. A tank that was never inserted is not created by this call.
     */
    @Update
    suspend fun updateTanque(tanque: TanqueEntity)

    /**
     * Removes only the tank row. Its recargas and any cargas with this tanqueId stay in their
     * tables.
     */
    @Query("DELETE FROM combustible_tanques WHERE id = :id")
    suspend fun deleteTanqueById(id: Long)

    @Query("DELETE FROM combustible_tanques")
    suspend fun clearTanques()

    // Recargas Tanques
    @Query("SELECT * FROM combustible_recargas_tanques ORDER BY timestamp DESC")
    fun getAllRecargasFlow(): Flow<List<RecargaTanqueEntity>>

    @Query("SELECT * FROM combustible_recargas_tanques ORDER BY timestamp DESC")
    suspend fun getAllRecargas(): List<RecargaTanqueEntity>

    /**
     * Refills for one tank, newest first. Empty when the tank has none.
     */
    @Query("SELECT * FROM combustible_recargas_tanques WHERE tanqueId = :tanqueId ORDER BY timestamp DESC")
    suspend fun getRecargasByTanque(tanqueId: Long): List<RecargaTanqueEntity>

    @Query("SELECT * FROM combustible_recargas_tanques WHERE id = :id")
    suspend fun getRecargaById(id: Long): RecargaTanqueEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecarga(recarga: RecargaTanqueEntity): Long

    // Consulta auxiliar para ver cargas asociadas a un tanque
    @Query("SELECT * FROM combustible_cargas WHERE tanqueId = :tanqueId ORDER BY timestamp DESC")
    suspend fun getCargasByTanque(tanqueId: Long): List<CargaEntity>

    /**
     * COUNT returns 0, not null, for a tank with no cargas, so the result can be compared directly
     * before deleting the tank.
     */
    @Query("SELECT COUNT(*) FROM combustible_cargas WHERE tanqueId = :tanqueId")
    suspend fun countCargasByTanque(tanqueId: Long): Int

    /**
     * Deletes the refill only; its precio row is removed separately by recargaId.
     */
    @Query("DELETE FROM combustible_recargas_tanques WHERE id = :id")
    suspend fun deleteRecargaById(id: Long)

    @Query("DELETE FROM combustible_recargas_tanques")
    suspend fun clearRecargas()
}
