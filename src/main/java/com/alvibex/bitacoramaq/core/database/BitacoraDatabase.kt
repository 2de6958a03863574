/*
 * Keeps one Room database per process and hands out its five DAOs. getInstance builds the database
 * once under a lock on the companion, using the application context. When the database file is
 * first created, it also seeds the settings row with id 1, which SettingsDao reads.
 */
package com.alvibex.bitacoramaq.core.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alvibex.bitacoramaq.core.database.dao.EquipmentDao
import com.alvibex.bitacoramaq.core.database.dao.FuelDao
import com.alvibex.bitacoramaq.core.database.dao.ServiceDao
import com.alvibex.bitacoramaq.core.database.dao.SettingsDao
import com.alvibex.bitacoramaq.core.database.dao.WorkshopDao
import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BitacoraDatabase : RoomDatabase() {
    abstract fun equipmentDao(): EquipmentDao
    abstract fun serviceDao(): ServiceDao
    abstract fun fuelDao(): FuelDao
    abstract fun settingsDao(): SettingsDao
    abstract fun workshopDao(): WorkshopDao

    companion object {
        /**
         * Volatile, so a thread that reads INSTANCE outside the lock sees the value written inside
         * it.
         */
        @Volatile
        private var INSTANCE: BitacoraDatabase? = null

        fun getInstance(context: Context): BitacoraDatabase {
            // Once the database is built, callers return here without taking the lock.
            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    BitacoraDatabase::class.java,
                    "bitacoramaq.db"
                )
                // Permitir migraciones destructivas
                .fallbackToDestructiveMigration()
                .addCallback(object : Callback() {
                    // Runs only when the database file is first created, not on later opens.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // Seed inicial de AppSettingsEntity (id = 1)
                        CoroutineScope(Dispatchers.IO).launch {
                            // The seed is launched asynchronously, so a read made right after
                            // first creation can still find no settings row. REPLACE means a
                            // repeated seed overwrites row 1 instead of failing.
                            getInstance(context).settingsDao().insertOrUpdateSettings(
                                AppSettingsEntity(id = 1)
                            )
                        }
                    }
                })
                .build()
                // Assigned while still holding the lock, so a thread waiting on it finds the
                // instance and does not build a second one.
                INSTANCE = instance
                instance
            }
        }
    }
}
