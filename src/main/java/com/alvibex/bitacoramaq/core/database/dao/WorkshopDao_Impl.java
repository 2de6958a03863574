/*
 * Turns each WorkshopDao call into one SQL statement on the RoomDatabase given to the constructor.
 * One-shot reads go through DBUtil.performSuspending in read-only mode, and stream reads go
 * through FlowUtil.createFlow, which reruns the same mapping when its table changes. Both kinds
 * look up result columns by name and build one entity per row, keeping NULL as null for nullable
 * fields. Writes run performSuspending in write mode, using either an adapter built in the
 * constructor or a DELETE prepared on the spot. The database reference and the adapters are the
 * only state, fixed at construction and shared by every call.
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

import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity;
import com.alvibex.bitacoramaq.core.database.entity.InsumoPlanEntity;
import com.alvibex.bitacoramaq.core.database.entity.MovimientoInsumoEntity;
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity;
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity;
import com.alvibex.bitacoramaq.core.database.entity.TareaPlanEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements WorkshopDao over the tables insumos, movimientosInsumo, planesMantenimiento,
 * tareasPlan, insumosPlan and operarios. The SQL here uses the table names of the CREATE
 * statements in BitacoraDatabase_Impl, not the names in the interface's query annotations. Every
 * write method runs in its own transaction. None of these tables declares a foreign key, so
 * deleting a supply, a plan or an operator removes only that row; its movements, tasks and plan
 * supplies stay until the matching delete method is called.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class WorkshopDao_Impl implements WorkshopDao {
  // The database every call runs on. Each method gets a connection through DBUtil or FlowUtil for
  // the length of that call and keeps none between calls.
  private final RoomDatabase __db;

  // One insert adapter per entity, each pairing an INSERT OR REPLACE text with a bind routine.
  // Each is built once in the constructor and reused by every insert of that entity.
  private final EntityInsertAdapter<InsumoEntity> __insertAdapterOfInsumoEntity;

  private final EntityInsertAdapter<MovimientoInsumoEntity> __insertAdapterOfMovimientoInsumoEntity;

  private final EntityInsertAdapter<PlanMantenimientoEntity> __insertAdapterOfPlanMantenimientoEntity;

  private final EntityInsertAdapter<TareaPlanEntity> __insertAdapterOfTareaPlanEntity;

  private final EntityInsertAdapter<InsumoPlanEntity> __insertAdapterOfInsumoPlanEntity;

  private final EntityInsertAdapter<OperarioEntity> __insertAdapterOfOperarioEntity;

  // Only supplies and operators have an update adapter. Movements, plans, tasks and plan supplies
  // are changed by inserting again with their existing id, which replaces the whole row.
  private final EntityDeleteOrUpdateAdapter<InsumoEntity> __updateAdapterOfInsumoEntity;

  private final EntityDeleteOrUpdateAdapter<OperarioEntity> __updateAdapterOfOperarioEntity;

  // Builds all eight adapters up front. An adapter holds only SQL text and bind order, and it is
  // handed the caller's connection each time it is used.
  public WorkshopDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The bind positions 1 to 5 below follow the column list in this query. Reordering one without
    // the other writes values into the wrong columns.
    this.__insertAdapterOfInsumoEntity = new EntityInsertAdapter<InsumoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so SQLite picks the next key for a new supply.
        // Any other id is kept, and OR REPLACE then overwrites the row with that id as a whole.
        return "INSERT OR REPLACE INTO `insumos` (`id`,`nombre`,`unidad`,`stockActual`,`stockMinimo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final InsumoEntity entity) {
        statement.bindLong(1, entity.getId());
        // nombre and unidad are nullable Strings, so each is checked and bound as NULL when
        // missing rather than passed to bindText.
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getUnidad() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUnidad());
        }
        // Both stock values are primitive doubles, so they are always bound and never NULL.
        statement.bindDouble(4, entity.getStockActual());
        statement.bindDouble(5, entity.getStockMinimo());
      }
    };
    // Movement insert with eight parameters in column order. insumoId and cantidad are primitives
    // and always get a value, while the last three may be NULL.
    this.__insertAdapterOfMovimientoInsumoEntity = new EntityInsertAdapter<MovimientoInsumoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `movimientosInsumo` (`id`,`insumoId`,`fecha`,`tipo`,`cantidad`,`costo`,`servicioId`,`notas`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MovimientoInsumoEntity entity) {
        statement.bindLong(1, entity.getId());
        // insumoId is a plain long and is stored as given. Nothing in this bind looks up the
        // supply it names.
        statement.bindLong(2, entity.getInsumoId());
        if (entity.getFecha() == null) {
          statement.bindNull(3);
        } else {
          // fecha is stored as whatever text the entity holds. The ordered queries later compare
          // this text, not a parsed date.
          statement.bindText(3, entity.getFecha());
        }
        if (entity.getTipo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getTipo());
        }
        // cantidad is stored exactly as given, zero or negative included. No range check happens
        // here.
        statement.bindDouble(5, entity.getCantidad());
        // costo, servicioId and notas are optional. A null is bound as SQL NULL instead of being
        // unboxed, which would throw.
        if (entity.getCosto() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getCosto());
        }
        if (entity.getServicioId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getServicioId());
        }
        if (entity.getNotas() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getNotas());
        }
      }
    };
    // Writes the plan row only. A plan's tasks and supplies are stored by the two adapters below,
    // each row carrying the plan's id in planId.
    this.__insertAdapterOfPlanMantenimientoEntity = new EntityInsertAdapter<PlanMantenimientoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `planesMantenimiento` (`id`,`nombre`,`frecuenciaHoras`,`frecuenciaKm`,`frecuenciaMeses`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PlanMantenimientoEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        // Each frequency may be absent. A null is stored as NULL, so a plan can set any
        // combination of hours, kilometres or months. frecuenciaMeses is an int widened to a long.
        if (entity.getFrecuenciaHoras() == null) {
          statement.bindNull(3);
        } else {
          // Hours and kilometres are bound as REAL, so a fractional frequency such as 250.5 hours
          // is stored unchanged.
          statement.bindDouble(3, entity.getFrecuenciaHoras());
        }
        if (entity.getFrecuenciaKm() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getFrecuenciaKm());
        }
        if (entity.getFrecuenciaMeses() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getFrecuenciaMeses());
        }
      }
    };
    // Task rows hold only id, planId and descripcion. Bind positions 1 to 3 match that column
    // list.
    this.__insertAdapterOfTareaPlanEntity = new EntityInsertAdapter<TareaPlanEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE on an existing id deletes the old task row before inserting the new one.
        return "INSERT OR REPLACE INTO `tareasPlan` (`id`,`planId`,`descripcion`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TareaPlanEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlanId());
        if (entity.getDescripcion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescripcion());
        }
      }
    };
    // insumosPlan rows have the same three columns as tasks, so this bind mirrors the task
    // adapter. descripcion is free text, and no column here links the row to a row of insumos.
    this.__insertAdapterOfInsumoPlanEntity = new EntityInsertAdapter<InsumoPlanEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `insumosPlan` (`id`,`planId`,`descripcion`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final InsumoPlanEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlanId());
        if (entity.getDescripcion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescripcion());
        }
      }
    };
    // Same id rule as the other inserts, so an OperarioEntity with id 0 always becomes a new
    // operator row.
    this.__insertAdapterOfOperarioEntity = new EntityInsertAdapter<OperarioEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `operarios` (`id`,`nombre`,`legajo`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final OperarioEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getLegajo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getLegajo());
        }
      }
    };
    // The update writes every column from the entity, so the caller must pass a fully filled
    // entity. A field left at a default value overwrites what was stored.
    this.__updateAdapterOfInsumoEntity = new EntityDeleteOrUpdateAdapter<InsumoEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is both set and matched from the same getId, so this never moves a supply to
        // another id. If no row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `insumos` SET `id` = ?,`nombre` = ?,`unidad` = ?,`stockActual` = ?,`stockMinimo` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final InsumoEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getUnidad() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUnidad());
        }
        statement.bindDouble(4, entity.getStockActual());
        statement.bindDouble(5, entity.getStockMinimo());
        // The WHERE parameter comes last, at position 6, after the five SET values. Adding a
        // column means shifting this index by one.
        statement.bindLong(6, entity.getId());
      }
    };
    // Operator update with four parameters, the last selecting the row by id. An entity with id 0
    // matches only a row stored with id 0, which the insert adapters never create, so updating an
    // unsaved operator changes nothing.
    this.__updateAdapterOfOperarioEntity = new EntityDeleteOrUpdateAdapter<OperarioEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `operarios` SET `id` = ?,`nombre` = ?,`legajo` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final OperarioEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getLegajo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getLegajo());
        }
        statement.bindLong(4, entity.getId());
      }
    };
  }

  // false runs each query without a transaction wrapper. The returned flow is cold, so no query
  // runs until it is collected, and each collector gets its own re-reads.
  @Override
  public Flow<List<InsumoEntity>> getAllInsumosFlow() {
    // Names sort with SQLite's default BINARY collation, which is case-sensitive, so "Zeta"
    // sorts before "alfa".
    final String _sql = "SELECT * FROM insumos ORDER BY nombre ASC";
    // The flow runs the query again and emits a fresh list whenever the insumos table changes
    // through this database. Writes to other tables do not trigger it.
    return FlowUtil.createFlow(__db, false, new String[] {"insumos"}, (_connection) -> {
      // Every emission prepares a fresh statement on the connection FlowUtil hands in and closes
      // it in finally.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SELECT * returns columns in table order, so each index is looked up by name once per
        // run, before stepping. A missing column makes getColumnIndexOrThrow throw rather than
        // read the wrong slot.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfUnidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unidad");
        final int _columnIndexOfStockActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stockActual");
        final int _columnIndexOfStockMinimo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stockMinimo");
        final List<InsumoEntity> _result = new ArrayList<InsumoEntity>();
        // step() advances one row and returns false after the last. An empty table therefore gives
        // an empty list, never null.
        while (_stmt.step()) {
          final InsumoEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpUnidad;
          if (_stmt.isNull(_columnIndexOfUnidad)) {
            _tmpUnidad = null;
          } else {
            _tmpUnidad = _stmt.getText(_columnIndexOfUnidad);
          }
          final double _tmpStockActual;
          // Stock values are read as primitive doubles. In SQLite a NULL read this way comes back
          // as 0.0 with no error.
          _tmpStockActual = _stmt.getDouble(_columnIndexOfStockActual);
          final double _tmpStockMinimo;
          _tmpStockMinimo = _stmt.getDouble(_columnIndexOfStockMinimo);
          _item = new InsumoEntity(_tmpId,_tmpNombre,_tmpUnidad,_tmpStockActual,_tmpStockMinimo);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The finally closes the statement even when a column lookup or an entity constructor
        // throws.
        _stmt.close();
      }
    });
  }

  // One-shot form of getAllInsumosFlow with the same SQL and mapping. The flags true, false mean
  // read-only work outside a transaction, and the caller suspends until the list is built.
  @Override
  public Object getAllInsumos(final Continuation<? super List<InsumoEntity>> $completion) {
    final String _sql = "SELECT * FROM insumos ORDER BY nombre ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfUnidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unidad");
        final int _columnIndexOfStockActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stockActual");
        final int _columnIndexOfStockMinimo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stockMinimo");
        final List<InsumoEntity> _result = new ArrayList<InsumoEntity>();
        while (_stmt.step()) {
          final InsumoEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpUnidad;
          if (_stmt.isNull(_columnIndexOfUnidad)) {
            _tmpUnidad = null;
          } else {
            _tmpUnidad = _stmt.getText(_columnIndexOfUnidad);
          }
          final double _tmpStockActual;
          _tmpStockActual = _stmt.getDouble(_columnIndexOfStockActual);
          final double _tmpStockMinimo;
          _tmpStockMinimo = _stmt.getDouble(_columnIndexOfStockMinimo);
          _item = new InsumoEntity(_tmpId,_tmpNombre,_tmpUnidad,_tmpStockActual,_tmpStockMinimo);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getInsumoById(final long id, final Continuation<? super InsumoEntity> $completion) {
    // At most one row can come back. When no supply has the id, the result is null.
    final String _sql = "SELECT * FROM insumos WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // SQLite parameters are 1-based, so the single id goes to index 1.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfUnidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unidad");
        final int _columnIndexOfStockActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stockActual");
        final int _columnIndexOfStockMinimo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stockMinimo");
        final InsumoEntity _result;
        // Only the first step is taken, which with LIMIT 1 is the whole result. The else branch is
        // the only source of null.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpUnidad;
          if (_stmt.isNull(_columnIndexOfUnidad)) {
            _tmpUnidad = null;
          } else {
            _tmpUnidad = _stmt.getText(_columnIndexOfUnidad);
          }
          final double _tmpStockActual;
          _tmpStockActual = _stmt.getDouble(_columnIndexOfStockActual);
          final double _tmpStockMinimo;
          _tmpStockMinimo = _stmt.getDouble(_columnIndexOfStockMinimo);
          _result = new InsumoEntity(_tmpId,_tmpNombre,_tmpUnidad,_tmpStockActual,_tmpStockMinimo);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The null check fails before any connection is taken. The Long result is the id of the stored
  // row. With ids 1 and 2 present, an entity with id 0 gets a new key from SQLite and that key is
  // returned, while one with id 2 replaces row 2 and returns 2.
  @Override
  public Object insertInsumo(final InsumoEntity insumo,
      final Continuation<? super Long> $completion) {
    if (insumo == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfInsumoEntity.insertAndReturnId(_connection, insumo);
    }, $completion);
  }

  @Override
  public Object updateInsumo(final InsumoEntity insumo,
      final Continuation<? super Unit> $completion) {
    // false, true asks for a writable connection inside a transaction, so if the UPDATE fails the
    // row keeps its old values.
    if (insumo == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The affected row count is dropped. Updating a supply that does not exist writes nothing.
      __updateAdapterOfInsumoEntity.handle(_connection, insumo);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteInsumoById(final long id, final Continuation<? super Unit> $completion) {
    // Only the supply row is removed. Its movements and plan entries stay in their tables.
    final String _sql = "DELETE FROM insumos WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        // One step() executes the DELETE. An id with no row deletes nothing and returns normally.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes every supply in one statement, and an already empty table is fine. Other tables are
  // left as they are.
  @Override
  public Object clearInsumos(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM insumos";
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
  public Object getMovimientosByInsumo(final long insumoId,
      final Continuation<? super List<MovimientoInsumoEntity>> $completion) {
    // Newest first. fecha is text, so DESC is string order, which is date order only for a
    // fixed-width year-month-day layout. id, which only grows, breaks ties within one fecha.
    final String _sql = "SELECT * FROM movimientosInsumo WHERE insumoId = ? ORDER BY fecha DESC, id DESC";
    // Read-only and outside a transaction. A supply with no movements and an id that does not
    // exist both give an empty list, so a caller cannot tell the two apart.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // Example: movements of this supply with fecha values B, B and A and ids 4, 7 and 2 come
        // back as 7, 4, 2.
        _stmt.bindLong(_argIndex, insumoId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfInsumoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfCantidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cantidad");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfServicioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "servicioId");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final List<MovimientoInsumoEntity> _result = new ArrayList<MovimientoInsumoEntity>();
        while (_stmt.step()) {
          final MovimientoInsumoEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpInsumoId;
          _tmpInsumoId = _stmt.getLong(_columnIndexOfInsumoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final double _tmpCantidad;
          _tmpCantidad = _stmt.getDouble(_columnIndexOfCantidad);
          final Double _tmpCosto;
          if (_stmt.isNull(_columnIndexOfCosto)) {
            _tmpCosto = null;
          } else {
            _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          }
          final Long _tmpServicioId;
          if (_stmt.isNull(_columnIndexOfServicioId)) {
            _tmpServicioId = null;
          } else {
            _tmpServicioId = _stmt.getLong(_columnIndexOfServicioId);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          _item = new MovimientoInsumoEntity(_tmpId,_tmpInsumoId,_tmpFecha,_tmpTipo,_tmpCantidad,_tmpCosto,_tmpServicioId,_tmpNotas);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getMovimientosByServicioId(final long servicioId,
      final Continuation<? super List<MovimientoInsumoEntity>> $completion) {
    // There is no ORDER BY, so callers cannot rely on the row order. A bound long is never NULL,
    // so movements with no servicio never match.
    final String _sql = "SELECT * FROM movimientosInsumo WHERE servicioId = ?";
    // Read-only work. The result is a new list, which is empty when the servicio has no movements.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, servicioId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfInsumoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfCantidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cantidad");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfServicioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "servicioId");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final List<MovimientoInsumoEntity> _result = new ArrayList<MovimientoInsumoEntity>();
        while (_stmt.step()) {
          final MovimientoInsumoEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpInsumoId;
          _tmpInsumoId = _stmt.getLong(_columnIndexOfInsumoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final double _tmpCantidad;
          _tmpCantidad = _stmt.getDouble(_columnIndexOfCantidad);
          final Double _tmpCosto;
          if (_stmt.isNull(_columnIndexOfCosto)) {
            _tmpCosto = null;
          } else {
            _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          }
          final Long _tmpServicioId;
          if (_stmt.isNull(_columnIndexOfServicioId)) {
            _tmpServicioId = null;
          } else {
            _tmpServicioId = _stmt.getLong(_columnIndexOfServicioId);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          _item = new MovimientoInsumoEntity(_tmpId,_tmpInsumoId,_tmpFecha,_tmpTipo,_tmpCantidad,_tmpCosto,_tmpServicioId,_tmpNotas);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every movement of every supply, with no filter and no ORDER BY. The whole table is
  // built into one list in memory.
  @Override
  public Object getAllMovimientos(
      final Continuation<? super List<MovimientoInsumoEntity>> $completion) {
    final String _sql = "SELECT * FROM movimientosInsumo";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfInsumoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfCantidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cantidad");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfServicioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "servicioId");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final List<MovimientoInsumoEntity> _result = new ArrayList<MovimientoInsumoEntity>();
        while (_stmt.step()) {
          final MovimientoInsumoEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpInsumoId;
          _tmpInsumoId = _stmt.getLong(_columnIndexOfInsumoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final double _tmpCantidad;
          _tmpCantidad = _stmt.getDouble(_columnIndexOfCantidad);
          final Double _tmpCosto;
          if (_stmt.isNull(_columnIndexOfCosto)) {
            _tmpCosto = null;
          } else {
            _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          }
          final Long _tmpServicioId;
          if (_stmt.isNull(_columnIndexOfServicioId)) {
            _tmpServicioId = null;
          } else {
            _tmpServicioId = _stmt.getLong(_columnIndexOfServicioId);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          _item = new MovimientoInsumoEntity(_tmpId,_tmpInsumoId,_tmpFecha,_tmpTipo,_tmpCantidad,_tmpCosto,_tmpServicioId,_tmpNotas);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Flow<List<MovimientoInsumoEntity>> getAllMovimientosFlow() {
    // No ORDER BY. The flow re-emits whenever movimientosInsumo changes.
    final String _sql = "SELECT * FROM movimientosInsumo";
    // Only movimientosInsumo is observed, so a write that changes just insumos does not make this
    // flow emit.
    return FlowUtil.createFlow(__db, false, new String[] {"movimientosInsumo"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfInsumoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfCantidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cantidad");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfServicioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "servicioId");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final List<MovimientoInsumoEntity> _result = new ArrayList<MovimientoInsumoEntity>();
        while (_stmt.step()) {
          final MovimientoInsumoEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpInsumoId;
          _tmpInsumoId = _stmt.getLong(_columnIndexOfInsumoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final double _tmpCantidad;
          _tmpCantidad = _stmt.getDouble(_columnIndexOfCantidad);
          // costo and servicioId keep NULL as null, so a movement with no cost or servicio is not
          // read as 0.
          final Double _tmpCosto;
          if (_stmt.isNull(_columnIndexOfCosto)) {
            _tmpCosto = null;
          } else {
            _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          }
          final Long _tmpServicioId;
          if (_stmt.isNull(_columnIndexOfServicioId)) {
            _tmpServicioId = null;
          } else {
            _tmpServicioId = _stmt.getLong(_columnIndexOfServicioId);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          _item = new MovimientoInsumoEntity(_tmpId,_tmpInsumoId,_tmpFecha,_tmpTipo,_tmpCantidad,_tmpCosto,_tmpServicioId,_tmpNotas);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same single-row pattern as getInsumoById: the matching movement, or null when no movement has
  // the id.
  @Override
  public Object getMovimientoById(final long id,
      final Continuation<? super MovimientoInsumoEntity> $completion) {
    final String _sql = "SELECT * FROM movimientosInsumo WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfInsumoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfCantidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cantidad");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfServicioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "servicioId");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final MovimientoInsumoEntity _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpInsumoId;
          _tmpInsumoId = _stmt.getLong(_columnIndexOfInsumoId);
          final String _tmpFecha;
          if (_stmt.isNull(_columnIndexOfFecha)) {
            _tmpFecha = null;
          } else {
            _tmpFecha = _stmt.getText(_columnIndexOfFecha);
          }
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final double _tmpCantidad;
          _tmpCantidad = _stmt.getDouble(_columnIndexOfCantidad);
          final Double _tmpCosto;
          if (_stmt.isNull(_columnIndexOfCosto)) {
            _tmpCosto = null;
          } else {
            _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          }
          final Long _tmpServicioId;
          if (_stmt.isNull(_columnIndexOfServicioId)) {
            _tmpServicioId = null;
          } else {
            _tmpServicioId = _stmt.getLong(_columnIndexOfServicioId);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          _result = new MovimientoInsumoEntity(_tmpId,_tmpInsumoId,_tmpFecha,_tmpTipo,_tmpCantidad,_tmpCosto,_tmpServicioId,_tmpNotas);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Writes only to movimientosInsumo. stockActual of the supply named by insumoId stays as it was
  // after this call.
  @Override
  public Object insertMovimiento(final MovimientoInsumoEntity mov,
      final Continuation<? super Long> $completion) {
    if (mov == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfMovimientoInsumoEntity.insertAndReturnId(_connection, mov);
    }, $completion);
  }

  @Override
  public Object deleteMovimientoById(final long id, final Continuation<? super Unit> $completion) {
    // Only the movement row is removed. The supply's stock is not touched here.
    final String _sql = "DELETE FROM movimientosInsumo WHERE id = ?";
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
  public Object deleteMovimientosByServicioId(final long servicioId,
      final Continuation<? super Unit> $completion) {
    // Every movement generated by the servicio is removed in one statement, so either all of
    // them go or none do.
    final String _sql = "DELETE FROM movimientosInsumo WHERE servicioId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // A servicioId that matches no movement deletes nothing and completes normally.
        _stmt.bindLong(_argIndex, servicioId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties the movement history of every supply at once, while stock values in insumos keep their
  // current numbers.
  @Override
  public Object clearMovimientos(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM movimientosInsumo";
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

  // Emits the full, name-sorted plan list after each change to planesMantenimiento. Writes to
  // tareasPlan or insumosPlan alone do not make it emit.
  @Override
  public Flow<List<PlanMantenimientoEntity>> getAllPlanesFlow() {
    final String _sql = "SELECT * FROM planesMantenimiento ORDER BY nombre ASC";
    return FlowUtil.createFlow(__db, false, new String[] {"planesMantenimiento"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFrecuenciaHoras = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaHoras");
        final int _columnIndexOfFrecuenciaKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaKm");
        final int _columnIndexOfFrecuenciaMeses = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaMeses");
        final List<PlanMantenimientoEntity> _result = new ArrayList<PlanMantenimientoEntity>();
        while (_stmt.step()) {
          final PlanMantenimientoEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          // The three frequencies are nullable, so NULL is kept as null rather than read as 0.
          final Double _tmpFrecuenciaHoras;
          if (_stmt.isNull(_columnIndexOfFrecuenciaHoras)) {
            _tmpFrecuenciaHoras = null;
          } else {
            // getDouble returns the stored value as a double, so an integer stored here, such as
            // 500, reads back as 500.0.
            _tmpFrecuenciaHoras = _stmt.getDouble(_columnIndexOfFrecuenciaHoras);
          }
          final Double _tmpFrecuenciaKm;
          if (_stmt.isNull(_columnIndexOfFrecuenciaKm)) {
            _tmpFrecuenciaKm = null;
          } else {
            _tmpFrecuenciaKm = _stmt.getDouble(_columnIndexOfFrecuenciaKm);
          }
          final Integer _tmpFrecuenciaMeses;
          if (_stmt.isNull(_columnIndexOfFrecuenciaMeses)) {
            _tmpFrecuenciaMeses = null;
          } else {
            // The column is read as a long and narrowed to int. Values written by this class's
            // insert come from an Integer, so they fit and read back unchanged.
            _tmpFrecuenciaMeses = (int) (_stmt.getLong(_columnIndexOfFrecuenciaMeses));
          }
          _item = new PlanMantenimientoEntity(_tmpId,_tmpNombre,_tmpFrecuenciaHoras,_tmpFrecuenciaKm,_tmpFrecuenciaMeses);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Suspend form of getAllPlanesFlow that returns one snapshot instead of a stream.
  @Override
  public Object getAllPlanes(
      final Continuation<? super List<PlanMantenimientoEntity>> $completion) {
    final String _sql = "SELECT * FROM planesMantenimiento ORDER BY nombre ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFrecuenciaHoras = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaHoras");
        final int _columnIndexOfFrecuenciaKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaKm");
        final int _columnIndexOfFrecuenciaMeses = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaMeses");
        final List<PlanMantenimientoEntity> _result = new ArrayList<PlanMantenimientoEntity>();
        while (_stmt.step()) {
          final PlanMantenimientoEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final Double _tmpFrecuenciaHoras;
          if (_stmt.isNull(_columnIndexOfFrecuenciaHoras)) {
            _tmpFrecuenciaHoras = null;
          } else {
            _tmpFrecuenciaHoras = _stmt.getDouble(_columnIndexOfFrecuenciaHoras);
          }
          final Double _tmpFrecuenciaKm;
          if (_stmt.isNull(_columnIndexOfFrecuenciaKm)) {
            _tmpFrecuenciaKm = null;
          } else {
            _tmpFrecuenciaKm = _stmt.getDouble(_columnIndexOfFrecuenciaKm);
          }
          final Integer _tmpFrecuenciaMeses;
          if (_stmt.isNull(_columnIndexOfFrecuenciaMeses)) {
            _tmpFrecuenciaMeses = null;
          } else {
            _tmpFrecuenciaMeses = (int) (_stmt.getLong(_columnIndexOfFrecuenciaMeses));
          }
          _item = new PlanMantenimientoEntity(_tmpId,_tmpNombre,_tmpFrecuenciaHoras,_tmpFrecuenciaKm,_tmpFrecuenciaMeses);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the plan row alone, or null. Its tasks and supplies come from getTareasByPlan and
  // getInsumosPlanByPlan with the same id.
  @Override
  public Object getPlanById(final long id,
      final Continuation<? super PlanMantenimientoEntity> $completion) {
    final String _sql = "SELECT * FROM planesMantenimiento WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfFrecuenciaHoras = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaHoras");
        final int _columnIndexOfFrecuenciaKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaKm");
        final int _columnIndexOfFrecuenciaMeses = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "frecuenciaMeses");
        final PlanMantenimientoEntity _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final Double _tmpFrecuenciaHoras;
          if (_stmt.isNull(_columnIndexOfFrecuenciaHoras)) {
            _tmpFrecuenciaHoras = null;
          } else {
            _tmpFrecuenciaHoras = _stmt.getDouble(_columnIndexOfFrecuenciaHoras);
          }
          final Double _tmpFrecuenciaKm;
          if (_stmt.isNull(_columnIndexOfFrecuenciaKm)) {
            _tmpFrecuenciaKm = null;
          } else {
            _tmpFrecuenciaKm = _stmt.getDouble(_columnIndexOfFrecuenciaKm);
          }
          final Integer _tmpFrecuenciaMeses;
          if (_stmt.isNull(_columnIndexOfFrecuenciaMeses)) {
            _tmpFrecuenciaMeses = null;
          } else {
            _tmpFrecuenciaMeses = (int) (_stmt.getLong(_columnIndexOfFrecuenciaMeses));
          }
          _result = new PlanMantenimientoEntity(_tmpId,_tmpNombre,_tmpFrecuenciaHoras,_tmpFrecuenciaKm,_tmpFrecuenciaMeses);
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
  public Object insertPlan(final PlanMantenimientoEntity plan,
      final Continuation<? super Long> $completion) {
    // An existing id replaces the whole plan row. Its tasks and supplies are separate rows and are
    // not touched by the replace.
    if (plan == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The returned Long is the plan's id. For a new plan (id 0), this is the only place the key
      // the tasks and supplies need as planId becomes known, so the plan must be inserted before
      // them.
      return __insertAdapterOfPlanMantenimientoEntity.insertAndReturnId(_connection, plan);
    }, $completion);
  }

  @Override
  public Object deletePlanById(final long id, final Continuation<? super Unit> $completion) {
    // Leaves the plan's tareasPlan and insumosPlan rows. deleteTareasByPlan and
    // deleteInsumosPlanByPlan remove them.
    final String _sql = "DELETE FROM planesMantenimiento WHERE id = ?";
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

  // Removes every plan but not their rows in tareasPlan or insumosPlan. clearTareas and
  // clearInsumosPlan empty those.
  @Override
  public Object clearPlanes(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM planesMantenimiento";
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
  public Object getTareasByPlan(final long planId,
      final Continuation<? super List<TareaPlanEntity>> $completion) {
    // Tasks come back in the order they were inserted, since ids only grow.
    final String _sql = "SELECT * FROM tareasPlan WHERE planId = ? ORDER BY id ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // Example: tasks of plan 3 stored with ids 10, 11 and 14 come back in that order, and the
        // WHERE leaves out tasks of every other plan.
        _stmt.bindLong(_argIndex, planId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPlanId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planId");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final List<TareaPlanEntity> _result = new ArrayList<TareaPlanEntity>();
        while (_stmt.step()) {
          final TareaPlanEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpPlanId;
          _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId);
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
          }
          // Arguments follow the same order in which the task adapter binds them: id, planId,
          // descripcion.
          _item = new TareaPlanEntity(_tmpId,_tmpPlanId,_tmpDescripcion);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getAllTareas(final Continuation<? super List<TareaPlanEntity>> $completion) {
    // Unordered full dump of all tasks, unlike getTareasByPlan.
    final String _sql = "SELECT * FROM tareasPlan";
    // Read-only and outside a transaction like the other one-shot reads. An empty table gives an
    // empty list.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPlanId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planId");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final List<TareaPlanEntity> _result = new ArrayList<TareaPlanEntity>();
        while (_stmt.step()) {
          final TareaPlanEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpPlanId;
          _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId);
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
          }
          _item = new TareaPlanEntity(_tmpId,_tmpPlanId,_tmpDescripcion);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Writes one task. planId is stored as given, and no lookup in planesMantenimiento checks it.
  @Override
  public Object insertTareaPlan(final TareaPlanEntity tarea,
      final Continuation<? super Long> $completion) {
    if (tarea == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfTareaPlanEntity.insertAndReturnId(_connection, tarea);
    }, $completion);
  }

  // Removes all tasks of one plan in one statement. To replace a plan's task list, this must run
  // before the new insertTareaPlan calls, because in the other order the new tasks would be
  // deleted too.
  @Override
  public Object deleteTareasByPlan(final long planId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM tareasPlan WHERE planId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, planId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties tareasPlan for all plans at once.
  @Override
  public Object clearTareas(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM tareasPlan";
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
  public Flow<List<OperarioEntity>> getAllOperariosFlow() {
    // operarios has no index on nombre, so this sort scans the table.
    final String _sql = "SELECT * FROM operarios ORDER BY nombre ASC";
    // Re-emits after any write to operarios through this database, including updateOperario,
    // deleteOperarioById and clearOperarios.
    return FlowUtil.createFlow(__db, false, new String[] {"operarios"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfLegajo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "legajo");
        final List<OperarioEntity> _result = new ArrayList<OperarioEntity>();
        while (_stmt.step()) {
          final OperarioEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpLegajo;
          if (_stmt.isNull(_columnIndexOfLegajo)) {
            _tmpLegajo = null;
          } else {
            _tmpLegajo = _stmt.getText(_columnIndexOfLegajo);
          }
          _item = new OperarioEntity(_tmpId,_tmpNombre,_tmpLegajo);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // One-shot snapshot of the same name-sorted operator list.
  @Override
  public Object getAllOperarios(final Continuation<? super List<OperarioEntity>> $completion) {
    final String _sql = "SELECT * FROM operarios ORDER BY nombre ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfLegajo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "legajo");
        final List<OperarioEntity> _result = new ArrayList<OperarioEntity>();
        while (_stmt.step()) {
          final OperarioEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpLegajo;
          if (_stmt.isNull(_columnIndexOfLegajo)) {
            _tmpLegajo = null;
          } else {
            _tmpLegajo = _stmt.getText(_columnIndexOfLegajo);
          }
          _item = new OperarioEntity(_tmpId,_tmpNombre,_tmpLegajo);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Null when no operator has the id. A found operator may still have a null nombre or legajo.
  @Override
  public Object getOperarioById(final long id,
      final Continuation<? super OperarioEntity> $completion) {
    final String _sql = "SELECT * FROM operarios WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfLegajo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "legajo");
        final OperarioEntity _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpLegajo;
          if (_stmt.isNull(_columnIndexOfLegajo)) {
            _tmpLegajo = null;
          } else {
            _tmpLegajo = _stmt.getText(_columnIndexOfLegajo);
          }
          _result = new OperarioEntity(_tmpId,_tmpNombre,_tmpLegajo);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // With an existing id, the insert replaces the operator row as a whole, which ends the same as
  // updateOperario but also creates the row when it is missing.
  @Override
  public Object insertOperario(final OperarioEntity operario,
      final Continuation<? super Long> $completion) {
    if (operario == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfOperarioEntity.insertAndReturnId(_connection, operario);
    }, $completion);
  }

  // Writes nombre and legajo over the row with the entity's id. Unlike insertOperario, a missing
  // row is not created, and Unit comes back either way.
  @Override
  public Object updateOperario(final OperarioEntity operario,
      final Continuation<? super Unit> $completion) {
    if (operario == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfOperarioEntity.handle(_connection, operario);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteOperarioById(final long id, final Continuation<? super Unit> $completion) {
    // Only the operator row is removed. Cargas, servicios and fallas that hold its id keep it.
    final String _sql = "DELETE FROM operarios WHERE id = ?";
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

  // Removes every operator in one statement.
  @Override
  public Object clearOperarios(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM operarios";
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

  // Unlike getTareasByPlan there is no ORDER BY here, so callers cannot rely on the order of a
  // plan's supplies.
  @Override
  public Object getInsumosPlanByPlan(final long planId,
      final Continuation<? super List<InsumoPlanEntity>> $completion) {
    final String _sql = "SELECT * FROM insumosPlan WHERE planId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, planId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPlanId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planId");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final List<InsumoPlanEntity> _result = new ArrayList<InsumoPlanEntity>();
        while (_stmt.step()) {
          final InsumoPlanEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpPlanId;
          _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId);
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
          }
          _item = new InsumoPlanEntity(_tmpId,_tmpPlanId,_tmpDescripcion);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Every plan supply of every plan, in no set order.
  @Override
  public Object getAllInsumosPlan(final Continuation<? super List<InsumoPlanEntity>> $completion) {
    final String _sql = "SELECT * FROM insumosPlan";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPlanId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planId");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final List<InsumoPlanEntity> _result = new ArrayList<InsumoPlanEntity>();
        while (_stmt.step()) {
          final InsumoPlanEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpPlanId;
          _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId);
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
          }
          _item = new InsumoPlanEntity(_tmpId,_tmpPlanId,_tmpDescripcion);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Same id rule as insertTareaPlan: 0 adds a row and an existing id replaces that row. The Long
  // is the stored id.
  @Override
  public Object insertInsumoPlan(final InsumoPlanEntity insumoPlan,
      final Continuation<? super Long> $completion) {
    if (insumoPlan == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfInsumoPlanEntity.insertAndReturnId(_connection, insumoPlan);
    }, $completion);
  }

  @Override
  public Object deleteInsumosPlanByPlan(final long planId,
      final Continuation<? super Unit> $completion) {
    // Called together with deleteTareasByPlan to clear a plan's children before re-inserting
    // them or deleting the plan.
    final String _sql = "DELETE FROM insumosPlan WHERE planId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, planId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties insumosPlan for all plans at once.
  @Override
  public Object clearInsumosPlan(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM insumosPlan";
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
    // No type converters are needed, because every column maps directly to a long, an int, a
    // double or a String.
    return Collections.emptyList();
  }
}
