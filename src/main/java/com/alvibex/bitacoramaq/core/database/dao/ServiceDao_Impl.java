/*
 * Stores and reads two kinds of records in a Room-managed SQLite database: `servicios` rows map to
 * ServicioEntity and `fallas` rows map to FallaEntity. The constructor builds three statement
 * adapters once, and the insert and update methods reuse them. Every other method prepares its own
 * SQL on each call and closes the statement in a finally block. Writes and one-shot reads are
 * suspend functions run through DBUtil.performSuspending on the shared RoomDatabase: writes run
 * inside a transaction, reads run read-only. The two Flow methods re-run their query whenever Room
 * reports a write to the table they watch, so inserts, updates and deletes made here show up in
 * them.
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

import com.alvibex.bitacoramaq.core.database.entity.FallaEntity;
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ServiceDao by mapping each column by hand to a constructor argument. The column names
 * in the SQL strings and in the index lookups must match the table layout. In each insert or
 * update statement, the order of the column list must match the bind positions.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal", "CallToPrintStackTrace", "BooleanMethodIsAlwaysInverted"})
public final class ServiceDao_Impl implements ServiceDao {
  // The database that every query and transaction runs against. It is set once in the constructor
  // and used by all methods.
  private final RoomDatabase __db;

  // Built once and reused by insertServicio. Its SQL and bind order describe one full servicios
  // row in eleven positions.
  private final EntityInsertAdapter<ServicioEntity> __insertAdapterOfServicioEntity;

  // Built once and reused by insertFalla. It describes one fallas row in seven positions.
  private final EntityInsertAdapter<FallaEntity> __insertAdapterOfFallaEntity;

  // Used only by updateFalla. It binds the same seven fallas values as the insert adapter, plus
  // the id a second time for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<FallaEntity> __updateAdapterOfFallaEntity;

  // Only stores the database and creates the adapters; no SQL runs here. Each adapter's query is
  // used only when a method later hands it a connection.
  public ServiceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfServicioEntity = new EntityInsertAdapter<ServicioEntity>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL rather than 0, which leaves the key to the table's
        // own assignment. A non-zero id such as 7 is written as 7. OR REPLACE means a row that
        // clashes on a unique constraint is deleted and replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `servicios` (`id`,`equipoId`,`fecha`,`tipo`,`insumos`,`costo`,`hora`,`operarioId`,`insumosConsumidosJson`,`notas`,`planId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ServicioEntity entity) {
        // Bind positions start at 1 and follow the column list above. The id goes in position 1,
        // where nullif reads it.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEquipoId());
        // Nullable text fields bind SQL NULL when absent, because bindText takes a non-null
        // String. The same test is repeated for every nullable column below.
        if (entity.getFecha() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFecha());
        }
        if (entity.getTipo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getTipo());
        }
        if (entity.getInsumos() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getInsumos());
        }
        // costo and hora are primitive doubles, so they are always bound as numbers and never as
        // NULL. A value of 0.0 is stored as 0.0.
        statement.bindDouble(6, entity.getCosto());
        statement.bindDouble(7, entity.getHora());
        // operarioId is a boxed Long, so it may be absent. When present it is unboxed into
        // bindLong.
        if (entity.getOperarioId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getOperarioId());
        }
        if (entity.getInsumosConsumidosJson() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getInsumosConsumidosJson());
        }
        if (entity.getNotas() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getNotas());
        }
        // planId follows the same boxed-Long rule: NULL when absent, otherwise an integer.
        if (entity.getPlanId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPlanId());
        }
      }
    };
    this.__insertAdapterOfFallaEntity = new EntityInsertAdapter<FallaEntity>() {
      @Override
      protected String createQuery() {
        // Same nullif and OR REPLACE rules as the servicios insert, over the seven fallas columns.
        return "INSERT OR REPLACE INTO `fallas` (`id`,`equipoId`,`fecha`,`descripcion`,`resuelto`,`fechaResolucion`,`operarioId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final FallaEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEquipoId());
        if (entity.getFecha() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFecha());
        }
        if (entity.getDescripcion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescripcion());
        }
        // SQLite has no boolean type, so resuelto is stored as the integer 1 for true and 0 for
        // false. The readers below turn any non-zero value back into true.
        final int _tmp = entity.getResuelto() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // fechaResolucion may be absent, and is then stored as NULL.
        if (entity.getFechaResolucion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFechaResolucion());
        }
        if (entity.getOperarioId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getOperarioId());
        }
      }
    };
    this.__updateAdapterOfFallaEntity = new EntityDeleteOrUpdateAdapter<FallaEntity>() {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT stops this statement on a constraint violation. The row is found by the
        // id bound in position 8, and position 1 writes that same id back, so an update never
        // moves a row to another key. If no row has that id, nothing changes and no error is
        // raised.
        return "UPDATE OR ABORT `fallas` SET `id` = ?,`equipoId` = ?,`fecha` = ?,`descripcion` = ?,`resuelto` = ?,`fechaResolucion` = ?,`operarioId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final FallaEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getEquipoId());
        if (entity.getFecha() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFecha());
        }
        if (entity.getDescripcion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDescripcion());
        }
        // Same 1/0 encoding as the insert adapter, so both write paths store resuelto identically.
        final int _tmp = entity.getResuelto() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getFechaResolucion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFechaResolucion());
        }
        if (entity.getOperarioId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getOperarioId());
        }
        // Position 8 feeds the WHERE clause. It must stay equal to position 1 so the row is
        // matched by its current id.
        statement.bindLong(8, entity.getId());
      }
    };
  }

  // Runs the insert with read-only false and transaction true, then resumes the caller with the
  // row id from insertAndReturnId.
  @Override
  public Object insertServicio(final ServicioEntity servicio,
      final Continuation<? super Long> $completion) {
    // Rejects a null entity with NullPointerException before any database work, so no transaction
    // is started for it.
    if (servicio == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfServicioEntity.insertAndReturnId(_connection, servicio);
    }, $completion);
  }

  @Override
  public Object insertFalla(final FallaEntity falla, final Continuation<? super Long> $completion) {
    // Same null guard as insertServicio. After it, insertFalla reuses the fallas insert adapter in
    // a write transaction and returns its row id.
    if (falla == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfFallaEntity.insertAndReturnId(_connection, falla);
    }, $completion);
  }

  // Applies the update adapter in a write transaction. The count of changed rows from handle is
  // not passed on, so the caller gets Unit whether or not a row matched.
  @Override
  public Object updateFalla(final FallaEntity falla, final Continuation<? super Unit> $completion) {
    if (falla == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfFallaEntity.handle(_connection, falla);
      // Unit.INSTANCE is the value that a Kotlin suspend function returning Unit resumes with.
      return Unit.INSTANCE;
    }, $completion);
  }

  // Returns a Flow that runs the query when collected and again each time Room sees a write to
  // servicios. Writes that touch only fallas do not re-run it.
  @Override
  public Flow<List<ServicioEntity>> getAllServiciosFlow() {
    // Orders newest first by fecha, compared as stored text, with hora breaking ties. For example,
    // two rows with equal fecha and hora 14.5 and 9.0 come out as 14.5 first. Rows with a NULL
    // fecha sort last, since SQLite ranks NULL below every value.
    final String _sql = "SELECT * FROM servicios ORDER BY fecha DESC, hora DESC";
    // The false argument means the query block is not wrapped in a transaction. The table-name
    // array decides which writes trigger a new emission.
    return FlowUtil.createFlow(__db, false, new String[] {"servicios"}, (_connection) -> {
      // Each run prepares a fresh statement and closes it in the finally block, even when a column
      // lookup or row read throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once per run, before the row loop.
        // getColumnIndexOrThrow fails the whole query if a column is missing from the SELECT *
        // result.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfInsumos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumos");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final int _columnIndexOfInsumosConsumidosJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumosConsumidosJson");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final int _columnIndexOfPlanId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planId");
        final List<ServicioEntity> _result = new ArrayList<ServicioEntity>();
        // step() advances one row and returns false after the last one. An empty table therefore
        // gives an empty list, never null.
        while (_stmt.step()) {
          final ServicioEntity _item;
          final long _tmpId;
          // id and equipoId are read without a NULL check, and SQLite's integer getter yields 0
          // for a NULL cell.
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpEquipoId;
          _tmpEquipoId = _stmt.getLong(_columnIndexOfEquipoId);
          final String _tmpFecha;
          // isNull is checked first so that a NULL cell becomes a Java null rather than going
          // through getText.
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
          final String _tmpInsumos;
          if (_stmt.isNull(_columnIndexOfInsumos)) {
            _tmpInsumos = null;
          } else {
            _tmpInsumos = _stmt.getText(_columnIndexOfInsumos);
          }
          final double _tmpCosto;
          // costo and hora have no NULL check, and a NULL cell reads as 0.0.
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHora;
          _tmpHora = _stmt.getDouble(_columnIndexOfHora);
          final Long _tmpOperarioId;
          // The boxed Long keeps NULL distinct from a stored 0: NULL gives null, while 0 gives 0L.
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          final String _tmpInsumosConsumidosJson;
          if (_stmt.isNull(_columnIndexOfInsumosConsumidosJson)) {
            _tmpInsumosConsumidosJson = null;
          } else {
            _tmpInsumosConsumidosJson = _stmt.getText(_columnIndexOfInsumosConsumidosJson);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          final Long _tmpPlanId;
          if (_stmt.isNull(_columnIndexOfPlanId)) {
            _tmpPlanId = null;
          } else {
            _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId);
          }
          // Arguments are passed by position in the constructor's order. Swapping two values of
          // the same type, such as costo and hora, would still compile and would mix them up.
          _item = new ServicioEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpTipo,_tmpInsumos,_tmpCosto,_tmpHora,_tmpOperarioId,_tmpInsumosConsumidosJson,_tmpNotas,_tmpPlanId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // One-shot form of getAllServiciosFlow with the same SQL, order and mapping. The list reflects
  // the table only at the moment of the query.
  @Override
  public Object getAllServicios(final Continuation<? super List<ServicioEntity>> $completion) {
    final String _sql = "SELECT * FROM servicios ORDER BY fecha DESC, hora DESC";
    // true, false: runs on a read-only connection without a transaction, the reverse of the false,
    // true that the write methods pass.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfInsumos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumos");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final int _columnIndexOfInsumosConsumidosJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumosConsumidosJson");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final int _columnIndexOfPlanId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planId");
        final List<ServicioEntity> _result = new ArrayList<ServicioEntity>();
        while (_stmt.step()) {
          final ServicioEntity _item;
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
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final String _tmpInsumos;
          if (_stmt.isNull(_columnIndexOfInsumos)) {
            _tmpInsumos = null;
          } else {
            _tmpInsumos = _stmt.getText(_columnIndexOfInsumos);
          }
          final double _tmpCosto;
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHora;
          _tmpHora = _stmt.getDouble(_columnIndexOfHora);
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          final String _tmpInsumosConsumidosJson;
          if (_stmt.isNull(_columnIndexOfInsumosConsumidosJson)) {
            _tmpInsumosConsumidosJson = null;
          } else {
            _tmpInsumosConsumidosJson = _stmt.getText(_columnIndexOfInsumosConsumidosJson);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          final Long _tmpPlanId;
          if (_stmt.isNull(_columnIndexOfPlanId)) {
            _tmpPlanId = null;
          } else {
            _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId);
          }
          _item = new ServicioEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpTipo,_tmpInsumos,_tmpCosto,_tmpHora,_tmpOperarioId,_tmpInsumosConsumidosJson,_tmpNotas,_tmpPlanId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Same mapping and order as getAllServicios, limited to rows whose equipoId equals the argument.
  // An equipoId with no rows yields an empty list.
  @Override
  public Object getServiciosByEquipo(final long equipoId,
      final Continuation<? super List<ServicioEntity>> $completion) {
    final String _sql = "SELECT * FROM servicios WHERE equipoId = ? ORDER BY fecha DESC, hora DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // SQLite numbers parameters from 1, and this query has a single placeholder.
      int _argIndex = 1;
      try {
        // equipoId is bound as a parameter rather than spliced into the SQL text.
        _stmt.bindLong(_argIndex, equipoId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfInsumos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumos");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final int _columnIndexOfInsumosConsumidosJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumosConsumidosJson");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final int _columnIndexOfPlanId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planId");
        final List<ServicioEntity> _result = new ArrayList<ServicioEntity>();
        while (_stmt.step()) {
          final ServicioEntity _item;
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
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final String _tmpInsumos;
          if (_stmt.isNull(_columnIndexOfInsumos)) {
            _tmpInsumos = null;
          } else {
            _tmpInsumos = _stmt.getText(_columnIndexOfInsumos);
          }
          final double _tmpCosto;
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHora;
          _tmpHora = _stmt.getDouble(_columnIndexOfHora);
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          final String _tmpInsumosConsumidosJson;
          if (_stmt.isNull(_columnIndexOfInsumosConsumidosJson)) {
            _tmpInsumosConsumidosJson = null;
          } else {
            _tmpInsumosConsumidosJson = _stmt.getText(_columnIndexOfInsumosConsumidosJson);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          final Long _tmpPlanId;
          if (_stmt.isNull(_columnIndexOfPlanId)) {
            _tmpPlanId = null;
          } else {
            _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId);
          }
          _item = new ServicioEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpTipo,_tmpInsumos,_tmpCosto,_tmpHora,_tmpOperarioId,_tmpInsumosConsumidosJson,_tmpNotas,_tmpPlanId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reads at most one row because of LIMIT 1. The caller receives null when no servicios row has
  // the given id.
  @Override
  public Object getServicioById(final long id,
      final Continuation<? super ServicioEntity> $completion) {
    final String _sql = "SELECT * FROM servicios WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfInsumos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumos");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hora");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final int _columnIndexOfInsumosConsumidosJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insumosConsumidosJson");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final int _columnIndexOfPlanId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planId");
        final ServicioEntity _result;
        // A single step() replaces the loop: true means a row matched, and false leaves _result
        // null.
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
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final String _tmpInsumos;
          if (_stmt.isNull(_columnIndexOfInsumos)) {
            _tmpInsumos = null;
          } else {
            _tmpInsumos = _stmt.getText(_columnIndexOfInsumos);
          }
          final double _tmpCosto;
          _tmpCosto = _stmt.getDouble(_columnIndexOfCosto);
          final double _tmpHora;
          _tmpHora = _stmt.getDouble(_columnIndexOfHora);
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          final String _tmpInsumosConsumidosJson;
          if (_stmt.isNull(_columnIndexOfInsumosConsumidosJson)) {
            _tmpInsumosConsumidosJson = null;
          } else {
            _tmpInsumosConsumidosJson = _stmt.getText(_columnIndexOfInsumosConsumidosJson);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          final Long _tmpPlanId;
          if (_stmt.isNull(_columnIndexOfPlanId)) {
            _tmpPlanId = null;
          } else {
            _tmpPlanId = _stmt.getLong(_columnIndexOfPlanId);
          }
          _result = new ServicioEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpTipo,_tmpInsumos,_tmpCosto,_tmpHora,_tmpOperarioId,_tmpInsumosConsumidosJson,_tmpNotas,_tmpPlanId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Watches only the fallas table and emits the full list, newest fecha first. There is no second
  // sort key, so rows with equal fecha come back in whatever order SQLite produces.
  @Override
  public Flow<List<FallaEntity>> getAllFallasFlow() {
    final String _sql = "SELECT * FROM fallas ORDER BY fecha DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"fallas"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfResuelto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resuelto");
        final int _columnIndexOfFechaResolucion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaResolucion");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final List<FallaEntity> _result = new ArrayList<FallaEntity>();
        while (_stmt.step()) {
          final FallaEntity _item;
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
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
          }
          final boolean _tmpResuelto;
          final int _tmp;
          // resuelto is read as an integer, and any non-zero value means true: 1 gives true, 0
          // gives false. A NULL cell also reads as 0 and gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfResuelto));
          _tmpResuelto = _tmp != 0;
          final String _tmpFechaResolucion;
          if (_stmt.isNull(_columnIndexOfFechaResolucion)) {
            _tmpFechaResolucion = null;
          } else {
            _tmpFechaResolucion = _stmt.getText(_columnIndexOfFechaResolucion);
          }
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          // Passed by position in FallaEntity's constructor order, matching the seven columns read
          // above.
          _item = new FallaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpDescripcion,_tmpResuelto,_tmpFechaResolucion,_tmpOperarioId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // One-shot counterpart of getAllFallasFlow. It runs read-only, outside a transaction, with the
  // same SQL and mapping.
  @Override
  public Object getAllFallas(final Continuation<? super List<FallaEntity>> $completion) {
    final String _sql = "SELECT * FROM fallas ORDER BY fecha DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfResuelto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resuelto");
        final int _columnIndexOfFechaResolucion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaResolucion");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final List<FallaEntity> _result = new ArrayList<FallaEntity>();
        while (_stmt.step()) {
          final FallaEntity _item;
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
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
          }
          final boolean _tmpResuelto;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfResuelto));
          _tmpResuelto = _tmp != 0;
          final String _tmpFechaResolucion;
          if (_stmt.isNull(_columnIndexOfFechaResolucion)) {
            _tmpFechaResolucion = null;
          } else {
            _tmpFechaResolucion = _stmt.getText(_columnIndexOfFechaResolucion);
          }
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          _item = new FallaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpDescripcion,_tmpResuelto,_tmpFechaResolucion,_tmpOperarioId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the fallas for one equipoId, newest fecha first. An equipoId with no fallas gives an
  // empty list.
  @Override
  public Object getFallasByEquipo(final long equipoId,
      final Continuation<? super List<FallaEntity>> $completion) {
    final String _sql = "SELECT * FROM fallas WHERE equipoId = ? ORDER BY fecha DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, equipoId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfResuelto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resuelto");
        final int _columnIndexOfFechaResolucion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaResolucion");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final List<FallaEntity> _result = new ArrayList<FallaEntity>();
        while (_stmt.step()) {
          final FallaEntity _item;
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
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
          }
          final boolean _tmpResuelto;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfResuelto));
          _tmpResuelto = _tmp != 0;
          final String _tmpFechaResolucion;
          if (_stmt.isNull(_columnIndexOfFechaResolucion)) {
            _tmpFechaResolucion = null;
          } else {
            _tmpFechaResolucion = _stmt.getText(_columnIndexOfFechaResolucion);
          }
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          _item = new FallaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpDescripcion,_tmpResuelto,_tmpFechaResolucion,_tmpOperarioId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up one falla by id with LIMIT 1. The caller receives null when none matches.
  @Override
  public Object getFallaById(final long id, final Continuation<? super FallaEntity> $completion) {
    final String _sql = "SELECT * FROM fallas WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEquipoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "equipoId");
        final int _columnIndexOfFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fecha");
        final int _columnIndexOfDescripcion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descripcion");
        final int _columnIndexOfResuelto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resuelto");
        final int _columnIndexOfFechaResolucion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fechaResolucion");
        final int _columnIndexOfOperarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operarioId");
        final FallaEntity _result;
        // One step() decides between a mapped FallaEntity and null.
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
          final String _tmpDescripcion;
          if (_stmt.isNull(_columnIndexOfDescripcion)) {
            _tmpDescripcion = null;
          } else {
            _tmpDescripcion = _stmt.getText(_columnIndexOfDescripcion);
          }
          final boolean _tmpResuelto;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfResuelto));
          _tmpResuelto = _tmp != 0;
          final String _tmpFechaResolucion;
          if (_stmt.isNull(_columnIndexOfFechaResolucion)) {
            _tmpFechaResolucion = null;
          } else {
            _tmpFechaResolucion = _stmt.getText(_columnIndexOfFechaResolucion);
          }
          final Long _tmpOperarioId;
          if (_stmt.isNull(_columnIndexOfOperarioId)) {
            _tmpOperarioId = null;
          } else {
            _tmpOperarioId = _stmt.getLong(_columnIndexOfOperarioId);
          }
          _result = new FallaEntity(_tmpId,_tmpEquipoId,_tmpFecha,_tmpDescripcion,_tmpResuelto,_tmpFechaResolucion,_tmpOperarioId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Runs the DELETE in a write transaction. The number of rows removed is not reported, and an id
  // with no row is a silent no-op.
  @Override
  public Object deleteServicioById(final long id, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM servicios WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        // One step() executes a DELETE fully, since it produces no result rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every servicios row for one equipoId. The fallas rows for that equipoId are left in
  // place; deleteFallasByEquipo removes those separately.
  @Override
  public Object deleteServiciosByEquipo(final long equipoId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM servicios WHERE equipoId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, equipoId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes one falla by id in a write transaction. A missing id changes nothing and raises no
  // error.
  @Override
  public Object deleteFallaById(final long id, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM fallas WHERE id = ?";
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

  // Removes every fallas row for one equipoId. The servicios rows are untouched.
  @Override
  public Object deleteFallasByEquipo(final long equipoId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM fallas WHERE equipoId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, equipoId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes all servicios rows, since there is no WHERE clause. Active collectors of
  // getAllServiciosFlow are re-run by the table change and then see an empty list.
  @Override
  public Object clearServicios(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM servicios";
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

  // Deletes all fallas rows. Collectors of getAllFallasFlow re-run and see an empty list.
  @Override
  public Object clearFallas(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM fallas";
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

  // Returns an empty list, because every column here maps directly to a long, double, text or 0/1
  // value without a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
