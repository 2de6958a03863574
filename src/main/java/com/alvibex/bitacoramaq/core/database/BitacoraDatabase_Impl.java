/*
 * Defines the database's whole SQLite schema for the persistence framework and hands out one
 * shared instance of each data-access object. When a connection is opened, the framework calls the
 * anonymous open delegate: createAllTables builds every table and index on an empty file,
 * onValidateSchema checks each existing table against the expected shape, and onOpen starts change
 * tracking. The same fifteen table names must appear, spelled the same, in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables. The five DAO
 * accessors build their objects lazily, under a lock on this database, and keep them in volatile
 * fields.
 */
package com.alvibex.bitacoramaq.core.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.alvibex.bitacoramaq.core.database.dao.EquipmentDao;
import com.alvibex.bitacoramaq.core.database.dao.EquipmentDao_Impl;
import com.alvibex.bitacoramaq.core.database.dao.FuelDao;
import com.alvibex.bitacoramaq.core.database.dao.FuelDao_Impl;
import com.alvibex.bitacoramaq.core.database.dao.ServiceDao;
import com.alvibex.bitacoramaq.core.database.dao.ServiceDao_Impl;
import com.alvibex.bitacoramaq.core.database.dao.SettingsDao;
import com.alvibex.bitacoramaq.core.database.dao.SettingsDao_Impl;
import com.alvibex.bitacoramaq.core.database.dao.WorkshopDao;
import com.alvibex.bitacoramaq.core.database.dao.WorkshopDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final concrete subclass of BitacoraDatabase that fills in the framework's abstract hooks. The
 * warning suppression covers the raw generic collections and deprecated framework calls used
 * below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BitacoraDatabase_Impl extends BitacoraDatabase {
  // Lazily created DAO, built at most once per database instance by equipmentDao(). It is volatile
  // so the unlocked null check in the accessor sees a fully built object once another thread has
  // published it. The other four DAO fields follow the same rule with their own accessors.
  private volatile EquipmentDao _equipmentDao;

  private volatile FuelDao _fuelDao;

  private volatile ServiceDao _serviceDao;

  private volatile WorkshopDao _workshopDao;

  private volatile SettingsDao _settingsDao;

  // Called by the framework when it opens the database. The returned delegate owns all schema
  // work: creating tables on a fresh file, dropping them for destructive rebuilds, and validating
  // an existing file before any DAO query runs.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version is 1. The first hash string is also written into room_master_table at the end
    // of createAllTables, and the two must stay identical. If only one of them changes, the stored
    // value no longer matches the value the framework expects.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "5c0e1c8b34d2c54f7c666347d6f7a566", "13d820514d59936082e9eb9e421a11e2") {
      // Runs on a new, empty database. Every statement uses IF NOT EXISTS, so running it a second
      // time leaves existing tables and data alone. No table declares a foreign key, so the order
      // of the CREATE statements carries no dependency; only the final room_master_table write
      // must come last.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Each machine keeps its starting and current hour and km readings as non-null REAL
        // values, so inserts must supply all four. The three next-service columns and notas are
        // nullable, so a machine can exist with no service scheduled.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `equipment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `tipo` TEXT NOT NULL, `identificador` TEXT NOT NULL, `odometerType` TEXT NOT NULL, `horaInicial` REAL NOT NULL, `kmInicial` REAL NOT NULL, `horaActual` REAL NOT NULL, `kmActual` REAL NOT NULL, `proxServicioHora` REAL, `proxServicioFecha` TEXT, `proxServicioKm` REAL, `notas` TEXT)");
        // Non-unique index, so two machines may share the same nombre. It helps lookups and
        // ordering by name. The same definition is checked again in onValidateSchema.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_equipment_nombre` ON `equipment` (`nombre`)");
        // Fuel loads point to a machine through equipoId, which is NOT NULL but has no foreign
        // key. Deleting a machine therefore leaves its loads behind unless the DAO code removes
        // them. tanqueId and operarioId are nullable, so a load may have no tank and no operator.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cargas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `equipoId` INTEGER NOT NULL, `fecha` TEXT NOT NULL, `litros` REAL NOT NULL, `costo` REAL NOT NULL, `horaOdom` REAL NOT NULL, `tanqueId` INTEGER, `operarioId` INTEGER)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_cargas_equipoId` ON `cargas` (`equipoId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_cargas_fecha` ON `cargas` (`fecha`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_cargas_tanqueId` ON `cargas` (`tanqueId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_cargas_operarioId` ON `cargas` (`operarioId`)");
        // Composite index with equipoId first and then fecha. It serves queries that filter one
        // machine and then range or sort by date. Because fecha is TEXT, ordering is by string
        // comparison, so dates sort in time order only if they are stored in a fixed-width,
        // year-first form.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_cargas_equipoId_fecha` ON `cargas` (`equipoId`, `fecha`)");
        // Service records store insumos as required text, plus an optional insumosConsumidosJson
        // text column and an optional planId. Neither column is tied to another table by a
        // constraint, so consistency rests on the code that writes them.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `servicios` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `equipoId` INTEGER NOT NULL, `fecha` TEXT NOT NULL, `tipo` TEXT NOT NULL, `insumos` TEXT NOT NULL, `costo` REAL NOT NULL, `hora` REAL NOT NULL, `operarioId` INTEGER, `insumosConsumidosJson` TEXT, `notas` TEXT, `planId` INTEGER)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_servicios_equipoId` ON `servicios` (`equipoId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_servicios_fecha` ON `servicios` (`fecha`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_servicios_operarioId` ON `servicios` (`operarioId`)");
        // Composite index on equipoId then fecha, the same pattern as cargas. It supports
        // per-machine service history ordered by date.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_servicios_equipoId_fecha` ON `servicios` (`equipoId`, `fecha`)");
        // resuelto is an INTEGER NOT NULL, the usual SQLite storage for a boolean flag.
        // fechaResolucion is nullable, so an open fault can leave it empty.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `fallas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `equipoId` INTEGER NOT NULL, `fecha` TEXT NOT NULL, `descripcion` TEXT NOT NULL, `resuelto` INTEGER NOT NULL, `fechaResolucion` TEXT, `operarioId` INTEGER)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_fallas_equipoId` ON `fallas` (`equipoId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_fallas_fecha` ON `fallas` (`fecha`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_fallas_operarioId` ON `fallas` (`operarioId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_fallas_equipoId_fecha` ON `fallas` (`equipoId`, `fecha`)");
        // Tanks keep capacidad, nivelActual and costoPromedioPorLitro as required REAL values. The
        // table adds no CHECK constraint, so nothing here stops the level from going above
        // capacity or below zero.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tanques` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `capacidad` REAL NOT NULL, `nivelActual` REAL NOT NULL, `costoPromedioPorLitro` REAL NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_tanques_nombre` ON `tanques` (`nombre`)");
        // Each tank refill stores litros, costoPorLitro and costoTotal as separate required
        // columns. The schema does not force costoTotal to equal litros times costoPorLitro;
        // keeping them consistent is up to the writer.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `recargasTanque` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tanqueId` INTEGER NOT NULL, `fecha` TEXT NOT NULL, `litros` REAL NOT NULL, `costoPorLitro` REAL NOT NULL, `costoTotal` REAL NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_recargasTanque_tanqueId` ON `recargasTanque` (`tanqueId`)");
        // All three frequency columns are nullable, so a plan may define any mix of hours, km and
        // months, or none of them. This table has no index, and onValidateSchema expects an empty
        // index set for it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `planesMantenimiento` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `frecuenciaHoras` REAL, `frecuenciaKm` REAL, `frecuenciaMeses` INTEGER)");
        // tareasPlan and insumosPlan have the same shape, each linked to a plan only through an
        // indexed planId with no foreign key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tareasPlan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planId` INTEGER NOT NULL, `descripcion` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_tareasPlan_planId` ON `tareasPlan` (`planId`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `insumosPlan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planId` INTEGER NOT NULL, `descripcion` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_insumosPlan_planId` ON `insumosPlan` (`planId`)");
        // Unlike the other tables, id here has no AUTOINCREMENT and is declared with a table-level
        // PRIMARY KEY clause, so the caller must supply the id. Validation still expects id at
        // primary key position 1, and that matches because SQLite reports the same key either way.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `appSettings` (`id` INTEGER NOT NULL, `notificationsEnabled` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `proLicenseKey` TEXT, `proActivatedAt` TEXT, `proPayerEmail` TEXT, `lastCloudBackupAt` TEXT, `autoCloudBackup` INTEGER NOT NULL, `isDemoMode` INTEGER NOT NULL, `onboardingCompleted` INTEGER NOT NULL, `operationType` TEXT, PRIMARY KEY(`id`))");
        // operarios has no index, and legajo is required but not unique, so duplicate legajo
        // values are accepted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `operarios` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `legajo` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `insumos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nombre` TEXT NOT NULL, `unidad` TEXT NOT NULL, `stockActual` REAL NOT NULL, `stockMinimo` REAL NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_insumos_nombre` ON `insumos` (`nombre`)");
        // Stock movements require insumoId, fecha, tipo and cantidad. costo, servicioId and notas
        // are nullable, so a movement may be tied to a service or stand alone. servicioId is
        // indexed for lookup by service.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `movimientosInsumo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `insumoId` INTEGER NOT NULL, `fecha` TEXT NOT NULL, `tipo` TEXT NOT NULL, `cantidad` REAL NOT NULL, `costo` REAL, `servicioId` INTEGER, `notas` TEXT)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_movimientosInsumo_insumoId` ON `movimientosInsumo` (`insumoId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_movimientosInsumo_fecha` ON `movimientosInsumo` (`fecha`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_movimientosInsumo_servicioId` ON `movimientosInsumo` (`servicioId`)");
        // Price entries may point to a fuel load (cargaId), a tank refill (recargaId), both or
        // neither. Both columns are nullable and indexed.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `preciosCombustible` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fecha` TEXT NOT NULL, `precioPorLitro` REAL NOT NULL, `cargaId` INTEGER, `recargaId` INTEGER)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_preciosCombustible_fecha` ON `preciosCombustible` (`fecha`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_preciosCombustible_cargaId` ON `preciosCombustible` (`cargaId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_preciosCombustible_recargaId` ON `preciosCombustible` (`recargaId`)");
        // seenCount is a required INTEGER, so new rows must supply a starting count. createdAt is
        // TEXT and indexed, so ordering by it follows string comparison.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `seenCount` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_notifications_createdAt` ON `notifications` (`createdAt`)");
        // Bookkeeping table the framework reads on later opens to compare the stored hash with the
        // one this delegate declares.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps the table at a single row, so INSERT OR REPLACE overwrites the stored
        // value instead of adding rows. The quoted value must equal the first hash passed to the
        // delegate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c0e1c8b34d2c54f7c666347d6f7a566')");
      }

      // Drops the same fifteen application tables that createAllTables builds; their indexes go
      // with them. room_master_table is not dropped here. A table added to createAllTables but
      // left out of this list would survive a destructive rebuild, and then createAllTables would
      // skip it because of IF NOT EXISTS.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `equipment`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `cargas`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `servicios`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `fallas`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tanques`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `recargasTanque`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `planesMantenimiento`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tareasPlan`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `insumosPlan`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `appSettings`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `operarios`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `insumos`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `movimientosInsumo`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `preciosCombustible`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notifications`");
      }

      // No extra work after creating the tables; the framework has already run createAllTables.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Called on every open after creation or validation has finished.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Registers this connection with the invalidation tracker built in
        // createInvalidationTracker. This lets writes to any of the fifteen tracked tables notify
        // observers of queries that read them.
        internalInitInvalidationTracker(connection);
      }

      // Runs before any migration step.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes full-text-search sync triggers through the framework helper before a migration
        // alters tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // No work after migrations; validation in onValidateSchema still runs on the migrated file.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the open file table by table, in fixed order. For each table it builds the expected
      // TableInfo (columns, foreign keys, indexes), reads the real one from the connection, and
      // compares them with equals. It returns a failure at the first mismatch, so later tables are
      // not checked. The message names the table and its entity class and prints both Expected and
      // Found.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The initial capacity 13 equals the number of columns put into the map below. Each later
        // table uses its own column count in the same way, for example 8 for cargas and 11 for
        // servicios.
        final Map<String, TableInfo.Column> _columnsEquipment = new HashMap<String, TableInfo.Column>(13);
        // The Column arguments are: name, declared type, notNull, primary key position, default
        // value and origin. Position 1 marks id as the single key column; 0 marks a column outside
        // the key. A null default means no DEFAULT clause is expected in the table SQL.
        _columnsEquipment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("identificador", new TableInfo.Column("identificador", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("odometerType", new TableInfo.Column("odometerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("horaInicial", new TableInfo.Column("horaInicial", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("kmInicial", new TableInfo.Column("kmInicial", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("horaActual", new TableInfo.Column("horaActual", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("kmActual", new TableInfo.Column("kmActual", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false for notNull matches the nullable proxServicioHora in the CREATE statement. A
        // mismatch here and there would fail validation on every open.
        _columnsEquipment.put("proxServicioHora", new TableInfo.Column("proxServicioHora", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("proxServicioFecha", new TableInfo.Column("proxServicioFecha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("proxServicioKm", new TableInfo.Column("proxServicioKm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEquipment.put("notas", new TableInfo.Column("notas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty set, because the equipment table is created with no foreign keys. If a REFERENCES
        // clause were added to the SQL but not here, the sets would differ and validation would
        // fail.
        final Set<TableInfo.ForeignKey> _foreignKeysEquipment = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesEquipment = new HashSet<TableInfo.Index>(1);
        // The Index arguments are: name, unique flag, column list and sort order per column. false
        // means non-unique and matches the plain CREATE INDEX above. Both lists must have the same
        // length and order as the index columns.
        _indicesEquipment.add(new TableInfo.Index("index_equipment_nombre", false, Arrays.asList("nombre"), Arrays.asList("ASC")));
        final TableInfo _infoEquipment = new TableInfo("equipment", _columnsEquipment, _foreignKeysEquipment, _indicesEquipment);
        // Reads the table's real columns, foreign keys and indexes from the file through the given
        // connection.
        final TableInfo _existingEquipment = TableInfo.read(connection, "equipment");
        // If the table is missing entirely, the read returns no columns, so equals fails and the
        // open stops here with a description of what was found.
        if (!_infoEquipment.equals(_existingEquipment)) {
          // The failure text joins the table name, the entity class in parentheses, then the
          // expected and found descriptions on their own lines.
          return new RoomOpenDelegate.ValidationResult(false, "equipment(com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity).\n"
                  + " Expected:\n" + _infoEquipment + "\n"
                  + " Found:\n" + _existingEquipment);
        }
        // Same check for cargas: eight columns, no foreign keys and five non-unique indexes,
        // matching the CREATE statements for that table.
        final Map<String, TableInfo.Column> _columnsCargas = new HashMap<String, TableInfo.Column>(8);
        _columnsCargas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargas.put("equipoId", new TableInfo.Column("equipoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargas.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargas.put("litros", new TableInfo.Column("litros", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargas.put("costo", new TableInfo.Column("costo", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargas.put("horaOdom", new TableInfo.Column("horaOdom", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargas.put("tanqueId", new TableInfo.Column("tanqueId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCargas.put("operarioId", new TableInfo.Column("operarioId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCargas = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCargas = new HashSet<TableInfo.Index>(5);
        _indicesCargas.add(new TableInfo.Index("index_cargas_equipoId", false, Arrays.asList("equipoId"), Arrays.asList("ASC")));
        _indicesCargas.add(new TableInfo.Index("index_cargas_fecha", false, Arrays.asList("fecha"), Arrays.asList("ASC")));
        _indicesCargas.add(new TableInfo.Index("index_cargas_tanqueId", false, Arrays.asList("tanqueId"), Arrays.asList("ASC")));
        _indicesCargas.add(new TableInfo.Index("index_cargas_operarioId", false, Arrays.asList("operarioId"), Arrays.asList("ASC")));
        // Column order matters for a composite index. Listing fecha before equipoId would describe
        // a different index from the one on disk, and validation would fail.
        _indicesCargas.add(new TableInfo.Index("index_cargas_equipoId_fecha", false, Arrays.asList("equipoId", "fecha"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCargas = new TableInfo("cargas", _columnsCargas, _foreignKeysCargas, _indicesCargas);
        final TableInfo _existingCargas = TableInfo.read(connection, "cargas");
        if (!_infoCargas.equals(_existingCargas)) {
          return new RoomOpenDelegate.ValidationResult(false, "cargas(com.alvibex.bitacoramaq.core.database.entity.CargaEntity).\n"
                  + " Expected:\n" + _infoCargas + "\n"
                  + " Found:\n" + _existingCargas);
        }
        // Same check for servicios: eleven columns, four indexes including the equipoId and fecha
        // composite.
        final Map<String, TableInfo.Column> _columnsServicios = new HashMap<String, TableInfo.Column>(11);
        _columnsServicios.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("equipoId", new TableInfo.Column("equipoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("insumos", new TableInfo.Column("insumos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("costo", new TableInfo.Column("costo", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("hora", new TableInfo.Column("hora", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("operarioId", new TableInfo.Column("operarioId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("insumosConsumidosJson", new TableInfo.Column("insumosConsumidosJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("notas", new TableInfo.Column("notas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicios.put("planId", new TableInfo.Column("planId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysServicios = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesServicios = new HashSet<TableInfo.Index>(4);
        _indicesServicios.add(new TableInfo.Index("index_servicios_equipoId", false, Arrays.asList("equipoId"), Arrays.asList("ASC")));
        _indicesServicios.add(new TableInfo.Index("index_servicios_fecha", false, Arrays.asList("fecha"), Arrays.asList("ASC")));
        _indicesServicios.add(new TableInfo.Index("index_servicios_operarioId", false, Arrays.asList("operarioId"), Arrays.asList("ASC")));
        _indicesServicios.add(new TableInfo.Index("index_servicios_equipoId_fecha", false, Arrays.asList("equipoId", "fecha"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoServicios = new TableInfo("servicios", _columnsServicios, _foreignKeysServicios, _indicesServicios);
        final TableInfo _existingServicios = TableInfo.read(connection, "servicios");
        if (!_infoServicios.equals(_existingServicios)) {
          return new RoomOpenDelegate.ValidationResult(false, "servicios(com.alvibex.bitacoramaq.core.database.entity.ServicioEntity).\n"
                  + " Expected:\n" + _infoServicios + "\n"
                  + " Found:\n" + _existingServicios);
        }
        // Same check for fallas: resuelto is expected as a non-null INTEGER, matching its CREATE
        // statement.
        final Map<String, TableInfo.Column> _columnsFallas = new HashMap<String, TableInfo.Column>(7);
        _columnsFallas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFallas.put("equipoId", new TableInfo.Column("equipoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFallas.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFallas.put("descripcion", new TableInfo.Column("descripcion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFallas.put("resuelto", new TableInfo.Column("resuelto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFallas.put("fechaResolucion", new TableInfo.Column("fechaResolucion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFallas.put("operarioId", new TableInfo.Column("operarioId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFallas = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFallas = new HashSet<TableInfo.Index>(4);
        _indicesFallas.add(new TableInfo.Index("index_fallas_equipoId", false, Arrays.asList("equipoId"), Arrays.asList("ASC")));
        _indicesFallas.add(new TableInfo.Index("index_fallas_fecha", false, Arrays.asList("fecha"), Arrays.asList("ASC")));
        _indicesFallas.add(new TableInfo.Index("index_fallas_operarioId", false, Arrays.asList("operarioId"), Arrays.asList("ASC")));
        _indicesFallas.add(new TableInfo.Index("index_fallas_equipoId_fecha", false, Arrays.asList("equipoId", "fecha"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFallas = new TableInfo("fallas", _columnsFallas, _foreignKeysFallas, _indicesFallas);
        final TableInfo _existingFallas = TableInfo.read(connection, "fallas");
        if (!_infoFallas.equals(_existingFallas)) {
          return new RoomOpenDelegate.ValidationResult(false, "fallas(com.alvibex.bitacoramaq.core.database.entity.FallaEntity).\n"
                  + " Expected:\n" + _infoFallas + "\n"
                  + " Found:\n" + _existingFallas);
        }
        // Same check for tanques: five columns, all required, and one index on nombre.
        final Map<String, TableInfo.Column> _columnsTanques = new HashMap<String, TableInfo.Column>(5);
        _columnsTanques.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTanques.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTanques.put("capacidad", new TableInfo.Column("capacidad", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTanques.put("nivelActual", new TableInfo.Column("nivelActual", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTanques.put("costoPromedioPorLitro", new TableInfo.Column("costoPromedioPorLitro", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTanques = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTanques = new HashSet<TableInfo.Index>(1);
        _indicesTanques.add(new TableInfo.Index("index_tanques_nombre", false, Arrays.asList("nombre"), Arrays.asList("ASC")));
        final TableInfo _infoTanques = new TableInfo("tanques", _columnsTanques, _foreignKeysTanques, _indicesTanques);
        final TableInfo _existingTanques = TableInfo.read(connection, "tanques");
        if (!_infoTanques.equals(_existingTanques)) {
          return new RoomOpenDelegate.ValidationResult(false, "tanques(com.alvibex.bitacoramaq.core.database.entity.TanqueEntity).\n"
                  + " Expected:\n" + _infoTanques + "\n"
                  + " Found:\n" + _existingTanques);
        }
        // Same check for recargasTanque: six required columns and one index on tanqueId.
        final Map<String, TableInfo.Column> _columnsRecargasTanque = new HashMap<String, TableInfo.Column>(6);
        _columnsRecargasTanque.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecargasTanque.put("tanqueId", new TableInfo.Column("tanqueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecargasTanque.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecargasTanque.put("litros", new TableInfo.Column("litros", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecargasTanque.put("costoPorLitro", new TableInfo.Column("costoPorLitro", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecargasTanque.put("costoTotal", new TableInfo.Column("costoTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRecargasTanque = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRecargasTanque = new HashSet<TableInfo.Index>(1);
        _indicesRecargasTanque.add(new TableInfo.Index("index_recargasTanque_tanqueId", false, Arrays.asList("tanqueId"), Arrays.asList("ASC")));
        final TableInfo _infoRecargasTanque = new TableInfo("recargasTanque", _columnsRecargasTanque, _foreignKeysRecargasTanque, _indicesRecargasTanque);
        final TableInfo _existingRecargasTanque = TableInfo.read(connection, "recargasTanque");
        if (!_infoRecargasTanque.equals(_existingRecargasTanque)) {
          return new RoomOpenDelegate.ValidationResult(false, "recargasTanque(com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity).\n"
                  + " Expected:\n" + _infoRecargasTanque + "\n"
                  + " Found:\n" + _existingRecargasTanque);
        }
        // Same check for planesMantenimiento: the three frequency columns are nullable, with no
        // indexes and no foreign keys.
        final Map<String, TableInfo.Column> _columnsPlanesMantenimiento = new HashMap<String, TableInfo.Column>(5);
        _columnsPlanesMantenimiento.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanesMantenimiento.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanesMantenimiento.put("frecuenciaHoras", new TableInfo.Column("frecuenciaHoras", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanesMantenimiento.put("frecuenciaKm", new TableInfo.Column("frecuenciaKm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanesMantenimiento.put("frecuenciaMeses", new TableInfo.Column("frecuenciaMeses", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPlanesMantenimiento = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 0 with nothing added: the table really has no index. An index created later
        // without also appearing here would make validation fail.
        final Set<TableInfo.Index> _indicesPlanesMantenimiento = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlanesMantenimiento = new TableInfo("planesMantenimiento", _columnsPlanesMantenimiento, _foreignKeysPlanesMantenimiento, _indicesPlanesMantenimiento);
        final TableInfo _existingPlanesMantenimiento = TableInfo.read(connection, "planesMantenimiento");
        if (!_infoPlanesMantenimiento.equals(_existingPlanesMantenimiento)) {
          return new RoomOpenDelegate.ValidationResult(false, "planesMantenimiento(com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity).\n"
                  + " Expected:\n" + _infoPlanesMantenimiento + "\n"
                  + " Found:\n" + _existingPlanesMantenimiento);
        }
        // Same check for tareasPlan: three required columns and an index on planId.
        final Map<String, TableInfo.Column> _columnsTareasPlan = new HashMap<String, TableInfo.Column>(3);
        _columnsTareasPlan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasPlan.put("planId", new TableInfo.Column("planId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasPlan.put("descripcion", new TableInfo.Column("descripcion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTareasPlan = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTareasPlan = new HashSet<TableInfo.Index>(1);
        _indicesTareasPlan.add(new TableInfo.Index("index_tareasPlan_planId", false, Arrays.asList("planId"), Arrays.asList("ASC")));
        final TableInfo _infoTareasPlan = new TableInfo("tareasPlan", _columnsTareasPlan, _foreignKeysTareasPlan, _indicesTareasPlan);
        final TableInfo _existingTareasPlan = TableInfo.read(connection, "tareasPlan");
        if (!_infoTareasPlan.equals(_existingTareasPlan)) {
          return new RoomOpenDelegate.ValidationResult(false, "tareasPlan(com.alvibex.bitacoramaq.core.database.entity.TareaPlanEntity).\n"
                  + " Expected:\n" + _infoTareasPlan + "\n"
                  + " Found:\n" + _existingTareasPlan);
        }
        // Same check for insumosPlan, identical in shape to tareasPlan.
        final Map<String, TableInfo.Column> _columnsInsumosPlan = new HashMap<String, TableInfo.Column>(3);
        _columnsInsumosPlan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsumosPlan.put("planId", new TableInfo.Column("planId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsumosPlan.put("descripcion", new TableInfo.Column("descripcion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysInsumosPlan = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesInsumosPlan = new HashSet<TableInfo.Index>(1);
        _indicesInsumosPlan.add(new TableInfo.Index("index_insumosPlan_planId", false, Arrays.asList("planId"), Arrays.asList("ASC")));
        final TableInfo _infoInsumosPlan = new TableInfo("insumosPlan", _columnsInsumosPlan, _foreignKeysInsumosPlan, _indicesInsumosPlan);
        final TableInfo _existingInsumosPlan = TableInfo.read(connection, "insumosPlan");
        if (!_infoInsumosPlan.equals(_existingInsumosPlan)) {
          return new RoomOpenDelegate.ValidationResult(false, "insumosPlan(com.alvibex.bitacoramaq.core.database.entity.InsumoPlanEntity).\n"
                  + " Expected:\n" + _infoInsumosPlan + "\n"
                  + " Found:\n" + _existingInsumosPlan);
        }
        // Same check for appSettings: eleven columns, of which id and five flag columns are
        // required.
        final Map<String, TableInfo.Column> _columnsAppSettings = new HashMap<String, TableInfo.Column>(11);
        // id is still position 1 in the key, even though the table declares it through a
        // table-level PRIMARY KEY without AUTOINCREMENT. SQLite reports the same key in both
        // forms, so this matches.
        _columnsAppSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("notificationsEnabled", new TableInfo.Column("notificationsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("proLicenseKey", new TableInfo.Column("proLicenseKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("proActivatedAt", new TableInfo.Column("proActivatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("proPayerEmail", new TableInfo.Column("proPayerEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("lastCloudBackupAt", new TableInfo.Column("lastCloudBackupAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("autoCloudBackup", new TableInfo.Column("autoCloudBackup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("isDemoMode", new TableInfo.Column("isDemoMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("onboardingCompleted", new TableInfo.Column("onboardingCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppSettings.put("operationType", new TableInfo.Column("operationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAppSettings = new HashSet<TableInfo.ForeignKey>(0);
        // appSettings has no index, so an empty set is expected.
        final Set<TableInfo.Index> _indicesAppSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppSettings = new TableInfo("appSettings", _columnsAppSettings, _foreignKeysAppSettings, _indicesAppSettings);
        final TableInfo _existingAppSettings = TableInfo.read(connection, "appSettings");
        if (!_infoAppSettings.equals(_existingAppSettings)) {
          return new RoomOpenDelegate.ValidationResult(false, "appSettings(com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity).\n"
                  + " Expected:\n" + _infoAppSettings + "\n"
                  + " Found:\n" + _existingAppSettings);
        }
        // Same check for operarios: three required columns and no indexes.
        final Map<String, TableInfo.Column> _columnsOperarios = new HashMap<String, TableInfo.Column>(3);
        _columnsOperarios.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperarios.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperarios.put("legajo", new TableInfo.Column("legajo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysOperarios = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesOperarios = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperarios = new TableInfo("operarios", _columnsOperarios, _foreignKeysOperarios, _indicesOperarios);
        final TableInfo _existingOperarios = TableInfo.read(connection, "operarios");
        if (!_infoOperarios.equals(_existingOperarios)) {
          return new RoomOpenDelegate.ValidationResult(false, "operarios(com.alvibex.bitacoramaq.core.database.entity.OperarioEntity).\n"
                  + " Expected:\n" + _infoOperarios + "\n"
                  + " Found:\n" + _existingOperarios);
        }
        // Same check for insumos: stockActual and stockMinimo are required REAL columns, with an
        // index on nombre.
        final Map<String, TableInfo.Column> _columnsInsumos = new HashMap<String, TableInfo.Column>(5);
        _columnsInsumos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsumos.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsumos.put("unidad", new TableInfo.Column("unidad", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsumos.put("stockActual", new TableInfo.Column("stockActual", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInsumos.put("stockMinimo", new TableInfo.Column("stockMinimo", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysInsumos = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesInsumos = new HashSet<TableInfo.Index>(1);
        _indicesInsumos.add(new TableInfo.Index("index_insumos_nombre", false, Arrays.asList("nombre"), Arrays.asList("ASC")));
        final TableInfo _infoInsumos = new TableInfo("insumos", _columnsInsumos, _foreignKeysInsumos, _indicesInsumos);
        final TableInfo _existingInsumos = TableInfo.read(connection, "insumos");
        if (!_infoInsumos.equals(_existingInsumos)) {
          return new RoomOpenDelegate.ValidationResult(false, "insumos(com.alvibex.bitacoramaq.core.database.entity.InsumoEntity).\n"
                  + " Expected:\n" + _infoInsumos + "\n"
                  + " Found:\n" + _existingInsumos);
        }
        // Same check for movimientosInsumo: eight columns, three of them nullable, and three
        // single-column indexes.
        final Map<String, TableInfo.Column> _columnsMovimientosInsumo = new HashMap<String, TableInfo.Column>(8);
        _columnsMovimientosInsumo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovimientosInsumo.put("insumoId", new TableInfo.Column("insumoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovimientosInsumo.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovimientosInsumo.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovimientosInsumo.put("cantidad", new TableInfo.Column("cantidad", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovimientosInsumo.put("costo", new TableInfo.Column("costo", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovimientosInsumo.put("servicioId", new TableInfo.Column("servicioId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovimientosInsumo.put("notas", new TableInfo.Column("notas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMovimientosInsumo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMovimientosInsumo = new HashSet<TableInfo.Index>(3);
        _indicesMovimientosInsumo.add(new TableInfo.Index("index_movimientosInsumo_insumoId", false, Arrays.asList("insumoId"), Arrays.asList("ASC")));
        _indicesMovimientosInsumo.add(new TableInfo.Index("index_movimientosInsumo_fecha", false, Arrays.asList("fecha"), Arrays.asList("ASC")));
        _indicesMovimientosInsumo.add(new TableInfo.Index("index_movimientosInsumo_servicioId", false, Arrays.asList("servicioId"), Arrays.asList("ASC")));
        final TableInfo _infoMovimientosInsumo = new TableInfo("movimientosInsumo", _columnsMovimientosInsumo, _foreignKeysMovimientosInsumo, _indicesMovimientosInsumo);
        final TableInfo _existingMovimientosInsumo = TableInfo.read(connection, "movimientosInsumo");
        if (!_infoMovimientosInsumo.equals(_existingMovimientosInsumo)) {
          return new RoomOpenDelegate.ValidationResult(false, "movimientosInsumo(com.alvibex.bitacoramaq.core.database.entity.MovimientoInsumoEntity).\n"
                  + " Expected:\n" + _infoMovimientosInsumo + "\n"
                  + " Found:\n" + _existingMovimientosInsumo);
        }
        // Same check for preciosCombustible: nullable cargaId and recargaId, each indexed, plus an
        // index on fecha.
        final Map<String, TableInfo.Column> _columnsPreciosCombustible = new HashMap<String, TableInfo.Column>(5);
        _columnsPreciosCombustible.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreciosCombustible.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreciosCombustible.put("precioPorLitro", new TableInfo.Column("precioPorLitro", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreciosCombustible.put("cargaId", new TableInfo.Column("cargaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreciosCombustible.put("recargaId", new TableInfo.Column("recargaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPreciosCombustible = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPreciosCombustible = new HashSet<TableInfo.Index>(3);
        _indicesPreciosCombustible.add(new TableInfo.Index("index_preciosCombustible_fecha", false, Arrays.asList("fecha"), Arrays.asList("ASC")));
        _indicesPreciosCombustible.add(new TableInfo.Index("index_preciosCombustible_cargaId", false, Arrays.asList("cargaId"), Arrays.asList("ASC")));
        _indicesPreciosCombustible.add(new TableInfo.Index("index_preciosCombustible_recargaId", false, Arrays.asList("recargaId"), Arrays.asList("ASC")));
        final TableInfo _infoPreciosCombustible = new TableInfo("preciosCombustible", _columnsPreciosCombustible, _foreignKeysPreciosCombustible, _indicesPreciosCombustible);
        final TableInfo _existingPreciosCombustible = TableInfo.read(connection, "preciosCombustible");
        if (!_infoPreciosCombustible.equals(_existingPreciosCombustible)) {
          return new RoomOpenDelegate.ValidationResult(false, "preciosCombustible(com.alvibex.bitacoramaq.core.database.entity.PrecioCombustibleEntity).\n"
                  + " Expected:\n" + _infoPreciosCombustible + "\n"
                  + " Found:\n" + _existingPreciosCombustible);
        }
        // Same check for notifications: five required columns and an index on createdAt.
        final Map<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(5);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("seenCount", new TableInfo.Column("seenCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(1);
        _indicesNotifications.add(new TableInfo.Index("index_notifications_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(connection, "notifications");
        if (!_infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenDelegate.ValidationResult(false, "notifications(com.alvibex.bitacoramaq.core.database.entity.NotificacionEntity).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // Reached only when all fifteen tables matched; a success result with no message lets the
        // open continue.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    // The framework holds this delegate and calls its hooks during each open.
    return _openDelegate;
  }

  // Builds the tracker that watches table writes for observable queries.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no shadow tables are mapped, and no database views are declared.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these fifteen tables. A table added to the schema but not to
    // this list would not notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "equipment","cargas","servicios","fallas","tanques","recargasTanque","planesMantenimiento","tareasPlan","insumosPlan","appSettings","operarios","insumos","movimientosInsumo","preciosCombustible","notifications");
  }

  // Empties every application table without dropping it, leaving the schema and room_master_table
  // in place.
  @Override
  public void clearAllTables() {
    // false tells the clear routine that there are no foreign keys to handle, consistent with the
    // empty foreign key sets in onValidateSchema. The table list must match the one given to the
    // tracker.
    super.performClear(false, "equipment","cargas","servicios","fallas","tanques","recargasTanque","planesMantenimiento","tareasPlan","insumosPlan","appSettings","operarios","insumos","movimientosInsumo","preciosCombustible","notifications");
  }

  // Maps each DAO interface to the converter classes its implementation reports as required. The
  // framework can use this map to check that matching converter instances were supplied when the
  // database was built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EquipmentDao.class, EquipmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FuelDao.class, FuelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceDao.class, ServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkshopDao.class, WorkshopDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so an empty set is returned.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations are declared, so the given spec map is not used and an empty list is
  // returned.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns one shared EquipmentDao per database instance, built on first use through
  // double-checked locking.
  @Override
  public EquipmentDao equipmentDao() {
    // Fast path without the lock; the volatile read sees the object once any thread has published
    // it.
    if (_equipmentDao != null) {
      return _equipmentDao;
    } else {
      // Locks on the database itself; all five DAO accessors share this lock.
      synchronized(this) {
        // Checks again inside the lock, because another thread may have created the DAO between
        // the first check and acquiring the lock. Without this check, two instances could be
        // built.
        if(_equipmentDao == null) {
          // The DAO keeps a reference to this database for running its queries.
          _equipmentDao = new EquipmentDao_Impl(this);
        }
        return _equipmentDao;
      }
    }
  }

  // Same lazy, locked creation as equipmentDao, for the fuel DAO.
  @Override
  public FuelDao fuelDao() {
    if (_fuelDao != null) {
      return _fuelDao;
    } else {
      synchronized(this) {
        if(_fuelDao == null) {
          _fuelDao = new FuelDao_Impl(this);
        }
        return _fuelDao;
      }
    }
  }

  // Same lazy, locked creation, for the service DAO.
  @Override
  public ServiceDao serviceDao() {
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized(this) {
        if(_serviceDao == null) {
          _serviceDao = new ServiceDao_Impl(this);
        }
        return _serviceDao;
      }
    }
  }

  // Same lazy, locked creation, for the workshop DAO.
  @Override
  public WorkshopDao workshopDao() {
    if (_workshopDao != null) {
      return _workshopDao;
    } else {
      synchronized(this) {
        if(_workshopDao == null) {
          _workshopDao = new WorkshopDao_Impl(this);
        }
        return _workshopDao;
      }
    }
  }

  // Same lazy, locked creation, for the settings DAO.
  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }
}
