/*
 * Maps four SQLite tables (tanques, recargasTanque, cargas and preciosCombustible) to entity
 * objects for the FuelDao interface. Every operation runs through Room on the single RoomDatabase
 * passed to the constructor. Inserts and the tank update use adapter objects built once in the
 * constructor; each adapter pairs one SQL statement with a bind routine that copies entity fields
 * into positional parameters. Reads prepare a statement, find column positions by name, step
 * through the rows, rebuild entities and close the statement in a finally block. Writes run as
 * suspending calls inside a transaction, one-shot reads run read-only without one, and the Flow
 * variants re-run their query whenever their own table changes.
 */
package com.alvibex.bitacoramaq.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.alvibex.bitacoramaq.core.database.entity.CargaEntity;
import com.alvibex.bitacoramaq.core.database.entity.PrecioCombustibleEntity;
import com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity;
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Only silences compiler warnings for the class body and has no effect on what any method does at
 * run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FuelDao_Impl implements FuelDao {
  // The database every method runs against, set once in the constructor and never reassigned.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by every insertTanque call; it pairs the tanques
  // upsert SQL with the binding of TanqueEntity fields.
  private final EntityInsertAdapter<TanqueEntity> __insertAdapterOfTanqueEntity;

  // Used only by insertRecarga. It binds six parameters, with fecha as the only nullable one.
  private final EntityInsertAdapter<RecargaTanqueEntity> __insertAdapterOfRecargaTanqueEntity;

  // Used only by insertCarga. Of its eight parameters, fecha, tanqueId and operarioId may be
  // written as SQL NULL.
  private final EntityInsertAdapter<CargaEntity> __insertAdapterOfCargaEntity;

  // Used only by insertPrecio. Both cargaId and recargaId may be NULL.
  private final EntityInsertAdapter<PrecioCombustibleEntity> __insertAdapterOfPrecioCombustibleEntity;

  // Used only by updateTanque. Unlike the tank insert adapter, it binds the id twice: once as a
  // new value and once in the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<TanqueEntity> __updateAdapterOfTanqueEntity;

  // Building the adapters only creates objects in memory. No connection is opened until a DAO
  // method runs.
  public FuelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTanqueEntity = new EntityInsertAdapter<TanqueEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so the database assigns the key; for example, a
        // new TanqueEntity with id 0 gets a generated key, while id 7 is written as 7. OR REPLACE
        // means a row that already holds that key is removed and replaced instead of raising a
        // conflict.
        return "INSERT OR REPLACE INTO `tanques` (`id`,`nombre`,`capacidad`,`nivelActual`,`costoPromedioPorLitro`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TanqueEntity entity) {
        // Parameter positions start at 1 and follow the column list in the query. Reordering
        // either the list or these calls alone would shift every value into the wrong column.
        statement.bindLong(1, entity.getId());
        // nombre may be null, so it is bound as SQL NULL instead of passing null to bindText.
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        // capacidad, nivelActual and costoPromedioPorLitro are primitive doubles. They are always
        // bound as numbers and never as NULL.
        statement.bindDouble(3, entity.getCapacidad());
        statement.bindDouble(4, entity.getNivelActual());
        statement.bindDouble(5, entity.getCostoPromedioPorLitro());
      }
    };
    this.__insertAdapterOfRecargaTanqueEntity = new EntityInsertAdapter<RecargaTanqueEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Follows the same key rule as the tank insert: id 0 lets the database pick the key, and
        // any other id replaces a row holding that id. costoTotal is stored exactly as the entity
        // holds it; nothing here derives it from litros times costoPorLitro.
        return "INSERT OR REPLACE INTO `recargasTanque` (`id`,`tanqueId`,`fecha`,`litros`,`costoPorLitro`,`costoTotal`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecargaTanqueEntity entity) {
        statement.bindLong(1, entity.getId());
        // tanqueId is a primitive long, so every recarga is written with some tank id, 0 included.
        // This binding does not check that such a tank exists.
        statement.bindLong(2, entity.getTanqueId());
        // fecha is stored as text or NULL. Because it is text, the read queries that sort on it
        // use text comparison, not date arithmetic.
        if (entity.getFecha() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFecha());
        }
        // litros, costoPorLitro and costoTotal go in as doubles in the same order as the column
        // list. Swapping two bind calls would silently store, for example, a price in the litros
        // column.
        statement.bindDouble(4, entity.getLitros());
        statement.bindDouble(5, entity.getCostoPorLitro());
        statement.bindDouble(6, entity.getCostoTotal());
      }
    };
    this.__insertAdapterOfCargaEntity = new EntityInsertAdapter<CargaEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same nullif and OR REPLACE key rule as the other inserts. Here the id, equipoId
        // and five more columns are bound in the order listed.
        return "INSERT OR REPLACE INTO `cargas` (`id`,`equipoId`,`fecha`,`litros`,`costo`,`horaOdom`,`tanqueId`,`operarioId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CargaEntity entity) {
        statement.bindLong(1, entity.getId());
        // equipoId is a primitive long and is always written; unlike tanqueId and operarioId it
        // cannot be NULL.
        statement.bindLong(2, entity.getEquipoId());
        if (entity.getFecha() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFecha());
        }
        statement.bindDouble(4, entity.getLitros());
        statement.bindDouble(5, entity.getCosto());
        // horaOdom is bound as a double, so a reading such as 1234.5 keeps its fraction. It is
        // also the second sort key in the cargas queries.
        statement.bindDouble(6, entity.getHoraOdom());
        // tanqueId and operarioId are boxed Longs: null becomes SQL NULL. The read methods turn
        // NULL back into null rather than 0, so the absence of a tank or operator survives the
        // round trip.
        if (entity.getTanqueId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTanqueId());
        }
        if (entity.getOperarioId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getOperarioId());
        }
      }
    };
    this.__insertAdapterOfPrecioCombustibleEntity = new EntityInsertAdapter<PrecioCombustibleEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same key rule: an id of 0 is stored as NULL so the database assigns it. Any
        // other id replaces the row that holds it.
        return "INSERT OR REPLACE INTO `preciosCombustible` (`id`,`fecha`,`precioPorLitro`,`cargaId`,`recargaId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PrecioCombustibleEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getFecha() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFecha());
        }
        // precioPorLitro is a primitive double and is always written as a number.
        statement.bindDouble(3, entity.getPrecioPorLitro());
        // cargaId and recargaId are bound independently. The binding does not require exactly one
        // of them to be set, so a price row may carry both, either or neither.
        if (entity.getCargaId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getCargaId());
        }
        if (entity.getRecargaId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getRecargaId());
        }
      }
    };
    this.__updateAdapterOfTanqueEntity = new EntityDeleteOrUpdateAdapter<TanqueEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort the statement and throw, instead of
        // replacing other rows. The id appears in both SET and WHERE, so the key keeps its value;
        // if no row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `tanques` SET `id` = ?,`nombre` = ?,`capacidad` = ?,`nivelActual` = ?,`costoPromedioPorLitro` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TanqueEntity entity) {
        // Position 1 feeds SET id and position 6 feeds WHERE id. Both read the same getter, so the
        // matched row is rewritten under its own key.
        statement.bindLong(1, entity.getId());
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        // Positions 3 to 5 match the SET order of the query, the same order the insert adapter
        // uses.
        statement.bindDouble(3, entity.getCapacidad());
        statement.bindDouble(4, entity.getNivelActual());
        statement.bindDouble(5, entity.getCostoPromedioPorLitro());
        statement.bindLong(6, entity.getId());
      }
    };
  }

  // Returns Object because, when a Kotlin suspend function is called from Java, the result is
  // either the final value or the coroutine suspension marker. The continuation receives the new
  // row id.
  @Override
  public Object insertTanque(final TanqueEntity tanque, final Continuation<? super Long> $completion) {
    // A null entity fails at once with NullPointerException, before any connection is taken or any
    // transaction starts.
    if (tanque == null) throw new NullPointerException();
    // The flag pair false, true asks for a writable connection inside a transaction. If the insert
    // throws, the transaction is rolled back and the exception reaches the caller.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // insertAndReturnId yields the rowid of the inserted row. When the entity carried id 0, that
      // is the key the database just assigned.
      return __insertAdapterOfTanqueEntity.insertAndReturnId(_connection, tanque);
    }, $completion);
  }

  @Override
  public Object insertRecarga(final RecargaTanqueEntity recarga,
      final Continuation<? super Long> $completion) {
    // A null entity is rejected before any database work, in the same way as insertTanque.
    if (recarga == null) throw new NullPointerException();
    // Runs writable and inside a transaction, like every write in this class.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the rowid of the inserted or replacing recarga, which callers can then pass as
      // recargaId when they insert a price.
      return __insertAdapterOfRecargaTanqueEntity.insertAndReturnId(_connection, recarga);
    }, $completion);
  }

  @Override
  public Object insertCarga(final CargaEntity carga, final Continuation<? super Long> $completion) {
    // A null carga is rejected before any connection is opened.
    if (carga == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the rowid of the carga, which callers can store as cargaId on a price row or use
      // later with deletePrecioByCargaId.
      return __insertAdapterOfCargaEntity.insertAndReturnId(_connection, carga);
    }, $completion);
  }

  @Override
  public Object insertPrecio(final PrecioCombustibleEntity precio,
      final Continuation<? super Long> $completion) {
    // A null precio is rejected before any connection is opened.
    if (precio == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the rowid of the stored price row.
      return __insertAdapterOfPrecioCombustibleEntity.insertAndReturnId(_connection, precio);
    }, $completion);
  }

  @Override
  public Object updateTanque(final TanqueEntity tanque, final Continuation<? super Unit> $completion) {
    // A null tanque fails fast, before the transaction starts.
    if (tanque == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle returns the number of rows changed, but that count is dropped here. The caller gets
      // Unit either way and cannot tell whether a row with that id existed.
      __updateAdapterOfTanqueEntity.handle(_connection, tanque);
      // Unit.INSTANCE is the value a Unit-returning suspend function completes with.
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<List<TanqueEntity>> getAllTanquesFlow() {
    // Sorts by nombre ascending. In SQLite, NULL sorts before every other value, so tanks without
    // a name come first.
    final String _sql = "SELECT * FROM tanques ORDER BY nombre ASC";
    // The table array lists only tanques, so writes to cargas or recargas do not trigger a new
    // emission. The false flag runs each query without a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"tanques"}, (_connection) -> {
      // A new statement is prepared for every emission and closed in the finally block, so no
      // statement outlives one run.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are located by name because SELECT * returns them in table order. If a named
        // column is missing, getColumnIndexOrThrow throws instead of reading the wrong one.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfCapacidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "capacidad");
        final int _columnIndexOfNivelActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nivelActual");
        final int _columnIndexOfCostoPromedioPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoPromedioPorLitro");
        // An empty table produces an empty list, never null.
        final List<TanqueEntity> _result = new ArrayList<TanqueEntity>();
        // step returns true once per row and false after the last, which ends the loop.
        while (_stmt.step()) {
          final TanqueEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          // nombre is checked for NULL first so that a missing name stays null. The double columns
          // are read without a check, so a NULL there would come back as 0.0.
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final double _tmpCapacidad;
          _tmpCapacidad = _stmt.getDouble(_columnIndexOfCapacidad);
          final double _tmpNivelActual;
          _tmpNivelActual = _stmt.getDouble(_columnIndexOfNivelActual);
          final double _tmpCostoPromedioPorLitro;
          _tmpCostoPromedioPorLitro = _stmt.getDouble(_columnIndexOfCostoPromedioPorLitro);
          // Arguments must follow the parameter order of the TanqueEntity constructor: id, nombre,
          // capacidad, nivelActual, costoPromedioPorLitro.
          _item = new TanqueEntity(_tmpId,_tmpNombre,_tmpCapacidad,_tmpNivelActual,_tmpCostoPromedioPorLitro);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when mapping throws partway through the
        // rows.
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAllTanques(final Continuation<? super List<TanqueEntity>> $completion) {
    final String _sql = "SELECT * FROM tanques ORDER BY nombre ASC";
    // The flag pair true, false asks for a read-only connection with no transaction, which fits a
    // single SELECT.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfCapacidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "capacidad");
        final int _columnIndexOfNivelActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nivelActual");
        final int _columnIndexOfCostoPromedioPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoPromedioPorLitro");
        // With no tanks the result is an empty list, not null.
        final List<TanqueEntity> _result = new ArrayList<TanqueEntity>();
        while (_stmt.step()) {
          final TanqueEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final double _tmpCapacidad;
          _tmpCapacidad = _stmt.getDouble(_columnIndexOfCapacidad);
          final double _tmpNivelActual;
          _tmpNivelActual = _stmt.getDouble(_columnIndexOfNivelActual);
          final double _tmpCostoPromedioPorLitro;
          _tmpCostoPromedioPorLitro = _stmt.getDouble(_columnIndexOfCostoPromedioPorLitro);
          // The row-to-entity mapping matches the Flow version, so a change to the TanqueEntity
          // columns must be made in every copy of this loop.
          _item = new TanqueEntity(_tmpId,_tmpNombre,_tmpCapacidad,_tmpNivelActual,_tmpCostoPromedioPorLitro);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getTanqueById(final long id, final Continuation<? super TanqueEntity> $completion) {
    // LIMIT 1 stops the search after the first match; id lookups expect at most one row anyway.
    final String _sql = "SELECT * FROM tanques WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // Bind positions start at 1, while column positions used by the getters start at 0.
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfCapacidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "capacidad");
        final int _columnIndexOfNivelActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nivelActual");
        final int _columnIndexOfCostoPromedioPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoPromedioPorLitro");
        final TanqueEntity _result;
        // step is called only once. A false result means no row matched, so for example asking for
        // id 42 when it is absent yields null rather than an exception.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final double _tmpCapacidad;
          _tmpCapacidad = _stmt.getDouble(_columnIndexOfCapacidad);
          final double _tmpNivelActual;
          _tmpNivelActual = _stmt.getDouble(_columnIndexOfNivelActual);
          final double _tmpCostoPromedioPorLitro;
          _tmpCostoPromedioPorLitro = _stmt.getDouble(_columnIndexOfCostoPromedioPorLitro);
          _result = new TanqueEntity(_tmpId,_tmpNombre,_tmpCapacidad,_tmpNivelActual,_tmpCostoPromedioPorLitro);
        } else {
          // This null is the only way a caller learns the tank is missing.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<RecargaTanqueEntity>> getAllRecargasFlow() {
    // fecha is text, so DESC orders by string comparison. The newest entries come first only if
    // the stored strings sort chronologically as text, and NULL fecha values come last.
    final String _sql = "SELECT * FROM recargasTanque ORDER BY fecha DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"recargasTanque"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCostoPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoPorLitro");
        final int _columnIndexOfCostoTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoTotal");
        final List<RecargaTanqueEntity> _result = new ArrayList<RecargaTanqueEntity>();
        while (_stmt.step()) {
          final RecargaTanqueEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpTanqueId;
          // tanqueId is read as a primitive long without a NULL check, so a NULL stored there
          // would read as 0.
          _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCostoPorLitro;
          _tmpCostoPorLitro = _stmt.getDouble(_columnIndexOfCostoPorLitro);
          final double _tmpCostoTotal;
          _tmpCostoTotal = _stmt.getDouble(_columnIndexOfCostoTotal);
          // Arguments follow the RecargaTanqueEntity constructor order: id, tanqueId, fecha,
          // litros, costoPorLitro, costoTotal.
          _item = new RecargaTanqueEntity(_tmpId,_tmpTanqueId,_tmpFecha,_tmpLitros,_tmpCostoPorLitro,_tmpCostoTotal);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAllRecargas(final Continuation<? super List<RecargaTanqueEntity>> $completion) {
    final String _sql = "SELECT * FROM recargasTanque ORDER BY fecha DESC";
    // Runs read-only without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCostoPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoPorLitro");
        final int _columnIndexOfCostoTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoTotal");
        final List<RecargaTanqueEntity> _result = new ArrayList<RecargaTanqueEntity>();
        while (_stmt.step()) {
          final RecargaTanqueEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpTanqueId;
          _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCostoPorLitro;
          _tmpCostoPorLitro = _stmt.getDouble(_columnIndexOfCostoPorLitro);
          final double _tmpCostoTotal;
          _tmpCostoTotal = _stmt.getDouble(_columnIndexOfCostoTotal);
          _item = new RecargaTanqueEntity(_tmpId,_tmpTanqueId,_tmpFecha,_tmpLitros,_tmpCostoPorLitro,_tmpCostoTotal);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getRecargasByTanque(final long tanqueId,
      final Continuation<? super List<RecargaTanqueEntity>> $completion) {
    // Rows whose tanqueId is NULL never satisfy tanqueId = ?, because comparing with NULL is never
    // true in SQL.
    final String _sql = "SELECT * FROM recargasTanque WHERE tanqueId = ? ORDER BY fecha DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // The single placeholder is bound at position 1 before any row is stepped.
        _stmt.bindLong(_argIndex, tanqueId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCostoPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoPorLitro");
        final int _columnIndexOfCostoTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoTotal");
        final List<RecargaTanqueEntity> _result = new ArrayList<RecargaTanqueEntity>();
        while (_stmt.step()) {
          final RecargaTanqueEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpTanqueId;
          _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCostoPorLitro;
          _tmpCostoPorLitro = _stmt.getDouble(_columnIndexOfCostoPorLitro);
          final double _tmpCostoTotal;
          _tmpCostoTotal = _stmt.getDouble(_columnIndexOfCostoTotal);
          _item = new RecargaTanqueEntity(_tmpId,_tmpTanqueId,_tmpFecha,_tmpLitros,_tmpCostoPorLitro,_tmpCostoTotal);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getRecargaById(final long id,
      final Continuation<? super RecargaTanqueEntity> $completion) {
    // The id lookup is limited to one row; the single step below reads it if it exists.
    final String _sql = "SELECT * FROM recargasTanque WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCostoPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoPorLitro");
        final int _columnIndexOfCostoTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costoTotal");
        final RecargaTanqueEntity _result;
        // A false step means no row matched, and the method returns null.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpTanqueId;
          _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCostoPorLitro;
          _tmpCostoPorLitro = _stmt.getDouble(_columnIndexOfCostoPorLitro);
          final double _tmpCostoTotal;
          _tmpCostoTotal = _stmt.getDouble(_columnIndexOfCostoTotal);
          _result = new RecargaTanqueEntity(_tmpId,_tmpTanqueId,_tmpFecha,_tmpLitros,_tmpCostoPorLitro,_tmpCostoTotal);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<CargaEntity>> getAllCargasFlow() {
    // Two sort keys: fecha descending by text order, then horaOdom descending. For example, two
    // cargas with the same fecha and horaOdom 120.0 and 95.5 come out with 120.0 first.
    final String _sql = "SELECT * FROM cargas ORDER BY fecha DESC, horaOdom DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"cargas"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHoraOdom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaOdom");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final List<CargaEntity> _result = new ArrayList<CargaEntity>();
        while (_stmt.step()) {
          final CargaEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpEquipoId;
          // equipoId is a primitive long and reads as 0 if the column were ever NULL.
          _tmpEquipoId = _stmt.getLong(_columnIndexOfEquipoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCosto;
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHoraOdom;
          _tmpHoraOdom = _stmt.getDouble(_columnIndexOfHoraOdom);
          // tanqueId is boxed and checked with isNull, because getLong alone would turn NULL into
          // 0. That would make a carga with no tank look like it belongs to tank 0.
          final Long _tmpTanqueId;
          if (_stmt.isNull(_columnIndexOfTanqueId)) {
            _tmpTanqueId = null;
          } else {
            _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          }
          // operarioId follows the same rule: NULL stays null.
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          // Arguments follow the CargaEntity constructor order: id, equipoId, fecha, litros,
          // costo, horaOdom, tanqueId, operarioId.
          _item = new CargaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpLitros,_tmpCosto,_tmpHoraOdom,_tmpTanqueId,_tmpOperarioId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAllCargas(final Continuation<? super List<CargaEntity>> $completion) {
    final String _sql = "SELECT * FROM cargas ORDER BY fecha DESC, horaOdom DESC";
    // Runs read-only without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHoraOdom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaOdom");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final List<CargaEntity> _result = new ArrayList<CargaEntity>();
        while (_stmt.step()) {
          final CargaEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpEquipoId;
          _tmpEquipoId = _stmt.getLong(_columnIndexOfEquipoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCosto;
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHoraOdom;
          _tmpHoraOdom = _stmt.getDouble(_columnIndexOfHoraOdom);
          final Long _tmpTanqueId;
          if (_stmt.isNull(_columnIndexOfTanqueId)) {
            _tmpTanqueId = null;
          } else {
            _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          }
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          _item = new CargaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpLitros,_tmpCosto,_tmpHoraOdom,_tmpTanqueId,_tmpOperarioId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getCargasByEquipo(final long equipoId,
      final Continuation<? super List<CargaEntity>> $completion) {
    final String _sql = "SELECT * FROM cargas WHERE equipoId = ? ORDER BY fecha DESC, horaOdom DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // equipoId is bound at position 1 to the single placeholder.
        _stmt.bindLong(_argIndex, equipoId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHoraOdom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaOdom");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final List<CargaEntity> _result = new ArrayList<CargaEntity>();
        while (_stmt.step()) {
          final CargaEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpEquipoId;
          _tmpEquipoId = _stmt.getLong(_columnIndexOfEquipoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCosto;
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHoraOdom;
          _tmpHoraOdom = _stmt.getDouble(_columnIndexOfHoraOdom);
          final Long _tmpTanqueId;
          if (_stmt.isNull(_columnIndexOfTanqueId)) {
            _tmpTanqueId = null;
          } else {
            _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          }
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          _item = new CargaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpLitros,_tmpCosto,_tmpHoraOdom,_tmpTanqueId,_tmpOperarioId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getCargasByTanque(final long tanqueId,
      final Continuation<? super List<CargaEntity>> $completion) {
    // Passing 0 matches only rows that store 0, not rows whose tanqueId is NULL.
    final String _sql = "SELECT * FROM cargas WHERE tanqueId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // tanqueId is bound before stepping; the mapping loop below is the same as in the other
        // cargas queries.
        _stmt.bindLong(_argIndex, tanqueId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHoraOdom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaOdom");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final List<CargaEntity> _result = new ArrayList<CargaEntity>();
        while (_stmt.step()) {
          final CargaEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpEquipoId;
          _tmpEquipoId = _stmt.getLong(_columnIndexOfEquipoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCosto;
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHoraOdom;
          _tmpHoraOdom = _stmt.getDouble(_columnIndexOfHoraOdom);
          final Long _tmpTanqueId;
          if (_stmt.isNull(_columnIndexOfTanqueId)) {
            _tmpTanqueId = null;
          } else {
            _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          }
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          _item = new CargaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpLitros,_tmpCosto,_tmpHoraOdom,_tmpTanqueId,_tmpOperarioId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object countCargasByTanque(final long tanqueId,
      final Continuation<? super Integer> $completion) {
    // COUNT(*) always returns exactly one row holding a non-null integer, 0 when nothing matches.
    // The null branches below are therefore not reached for this query.
    final String _sql = "SELECT COUNT(*) FROM cargas WHERE tanqueId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, tanqueId);
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // Index 0 is the first and only result column; column getters count from 0.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // The long count is narrowed to int, so a count above Integer.MAX_VALUE would wrap.
            // Any realistic count fits.
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getCargaById(final long id,
      final Continuation<? super CargaEntity> $completion) {
    // The id lookup is limited to one row; the single step below reads it if it exists.
    final String _sql = "SELECT * FROM cargas WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfLitros = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "litros");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHoraOdom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaOdom");
        final int _columnIndexOfTanqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tanqueId");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final CargaEntity _result;
        // A false step means no such carga, and the method returns null.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpEquipoId;
          _tmpEquipoId = _stmt.getLong(_columnIndexOfEquipoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpLitros;
          _tmpLitros = _stmt.getDouble(_columnIndexOfLitros);
          final double _tmpCosto;
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHoraOdom;
          _tmpHoraOdom = _stmt.getDouble(_columnIndexOfHoraOdom);
          final Long _tmpTanqueId;
          if (_stmt.isNull(_columnIndexOfTanqueId)) {
            _tmpTanqueId = null;
          } else {
            _tmpTanqueId = _stmt.getLong(_columnIndexOfTanqueId);
          }
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          _result = new CargaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpLitros,_tmpCosto,_tmpHoraOdom,_tmpTanqueId,_tmpOperarioId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<PrecioCombustibleEntity>> getAllPreciosFlow() {
    // Unlike cargas and recargas, prices are sorted by fecha ascending, oldest first by text
    // order, and NULL fecha values come first.
    final String _sql = "SELECT * FROM preciosCombustible ORDER BY fecha ASC";
    return FlowUtil.createFlow(__db, false, new String[] {"preciosCombustible"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfPrecioPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "precioPorLitro");
        final int _columnIndexOfCargaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cargaId");
        final int _columnIndexOfRecargaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recargaId");
        final List<PrecioCombustibleEntity> _result = new ArrayList<PrecioCombustibleEntity>();
        while (_stmt.step()) {
          final PrecioCombustibleEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpPrecioPorLitro;
          _tmpPrecioPorLitro = _stmt.getDouble(_columnIndexOfPrecioPorLitro);
          final Long _tmpCargaId;
          // cargaId and recargaId are boxed and checked with isNull, so a price tied only to a
          // recarga keeps cargaId as null rather than 0.
          if (_stmt.isNull(_columnIndexOfCargaId)) {
            _tmpCargaId = null;
          } else {
            _tmpCargaId = _stmt.getLong(_columnIndexOfCargaId);
          }
          final Long _tmpRecargaId;
          if (_stmt.isNull(_columnIndexOfRecargaId)) {
            _tmpRecargaId = null;
          } else {
            _tmpRecargaId = _stmt.getLong(_columnIndexOfRecargaId);
          }
          // Arguments follow the PrecioCombustibleEntity constructor order: id, fecha,
          // precioPorLitro, cargaId, recargaId.
          _item = new PrecioCombustibleEntity(_tmpId,_tmpFecha,_tmpPrecioPorLitro,_tmpCargaId,_tmpRecargaId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAllPrecios(
      final Continuation<? super List<PrecioCombustibleEntity>> $completion) {
    final String _sql = "SELECT * FROM preciosCombustible ORDER BY fecha ASC";
    // Runs read-only without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfPrecioPorLitro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "precioPorLitro");
        final int _columnIndexOfCargaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cargaId");
        final int _columnIndexOfRecargaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recargaId");
        final List<PrecioCombustibleEntity> _result = new ArrayList<PrecioCombustibleEntity>();
        while (_stmt.step()) {
          final PrecioCombustibleEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final double _tmpPrecioPorLitro;
          _tmpPrecioPorLitro = _stmt.getDouble(_columnIndexOfPrecioPorLitro);
          final Long _tmpCargaId;
          if (_stmt.isNull(_columnIndexOfCargaId)) {
            _tmpCargaId = null;
          } else {
            _tmpCargaId = _stmt.getLong(_columnIndexOfCargaId);
          }
          final Long _tmpRecargaId;
          if (_stmt.isNull(_columnIndexOfRecargaId)) {
            _tmpRecargaId = null;
          } else {
            _tmpRecargaId = _stmt.getLong(_columnIndexOfRecargaId);
          }
          _item = new PrecioCombustibleEntity(_tmpId,_tmpFecha,_tmpPrecioPorLitro,_tmpCargaId,_tmpRecargaId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteTanqueById(final long id,
      final Continuation<? super Unit> $completion) {
    // This statement removes only the tanques row. Cargas and recargas that still carry this tank
    // id are left as they are by this method.
    final String _sql = "DELETE FROM tanques WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        // One step runs the DELETE. Matching no row is not an error, so an unknown id simply
        // changes nothing.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteRecargaById(final long id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM recargasTanque WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        // Runs once; an id that matches nothing leaves the table unchanged.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteCargaById(final long id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM cargas WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        // Runs the DELETE once inside the write transaction opened by performSuspending.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteCargasByEquipo(final long equipoId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM cargas WHERE equipoId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, equipoId);
        // The whole set is removed by this single step, and the transaction makes the removal all
        // or nothing.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deletePrecioById(final long id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM preciosCombustible WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deletePrecioByCargaId(final long cargaId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM preciosCombustible WHERE cargaId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, cargaId);
        // No matching rows is not an error; the call still completes with Unit.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deletePrecioByRecargaId(final long recargaId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM preciosCombustible WHERE recargaId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, recargaId);
        // The DELETE runs once, and rows whose recargaId is NULL are never matched.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearTanques(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM tanques";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE with no WHERE clause removes every row in one step, inside a transaction.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearRecargas(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM recargasTanque";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearCargas(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM cargas";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearPrecios(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM preciosCombustible";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
