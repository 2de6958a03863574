package com.alvibex.bitacoramaq.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.processing.Generated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class EquipmentDao_Impl implements EquipmentDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<EquipmentEntity> __insertAdapterOfEquipmentEntity;

  private final EntityDeleteOrUpdateAdapter<EquipmentEntity> __updateAdapterOfEquipmentEntity;

  public EquipmentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEquipmentEntity = new EntityInsertAdapter<EquipmentEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `equipment` (`id`,`nombre`,`tipo`,`identificador`,`odometerType`,`horaInicial`,`kmInicial`,`horaActual`,`kmActual`,`proxServicioHora`,`proxServicioFecha`,`proxServicioKm`,`notas`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EquipmentEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getTipo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTipo());
        }
        if (entity.getIdentificador() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getIdentificador());
        }
        if (entity.getOdometerType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOdometerType());
        }
        statement.bindDouble(6, entity.getHoraInicial());
        statement.bindDouble(7, entity.getKmInicial());
        statement.bindDouble(8, entity.getHoraActual());
        statement.bindDouble(9, entity.getKmActual());
        if (entity.getProxServicioHora() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getProxServicioHora());
        }
        if (entity.getProxServicioFecha() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getProxServicioFecha());
        }
        if (entity.getProxServicioKm() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getProxServicioKm());
        }
        if (entity.getNotas() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getNotas());
        }
      }
    };
    this.__updateAdapterOfEquipmentEntity = new EntityDeleteOrUpdateAdapter<EquipmentEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `equipment` SET `id` = ?,`nombre` = ?,`tipo` = ?,`identificador` = ?,`odometerType` = ?,`horaInicial` = ?,`kmInicial` = ?,`horaActual` = ?,`kmActual` = ?,`proxServicioHora` = ?,`proxServicioFecha` = ?,`proxServicioKm` = ?,`notas` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final EquipmentEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getTipo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTipo());
        }
        if (entity.getIdentificador() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getIdentificador());
        }
        if (entity.getOdometerType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOdometerType());
        }
        statement.bindDouble(6, entity.getHoraInicial());
        statement.bindDouble(7, entity.getKmInicial());
        statement.bindDouble(8, entity.getHoraActual());
        statement.bindDouble(9, entity.getKmActual());
        if (entity.getProxServicioHora() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getProxServicioHora());
        }
        if (entity.getProxServicioFecha() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getProxServicioFecha());
        }
        if (entity.getProxServicioKm() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getProxServicioKm());
        }
        if (entity.getNotas() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getNotas());
        }
        statement.bindLong(14, entity.getId());
      }
    };
  }

  @Override
  public Object insertEquipment(final EquipmentEntity equipment,
      final Continuation<? super Long> $completion) {
    if (equipment == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfEquipmentEntity.insertAndReturnId(_connection, equipment);
    }, $completion);
  }

  @Override
  public Object updateEquipment(final EquipmentEntity equipment,
      final Continuation<? super Unit> $completion) {
    if (equipment == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfEquipmentEntity.handle(_connection, equipment);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<List<EquipmentEntity>> getAllEquipmentFlow() {
    final String _sql = "SELECT * FROM equipment ORDER BY nombre ASC";
    return FlowUtil.createFlow(__db, false, new String[] {"equipment"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfIdentificador = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "identificador");
        final int _columnIndexOfOdometerType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "odometerType");
        final int _columnIndexOfHoraInicial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaInicial");
        final int _columnIndexOfKmInicial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmInicial");
        final int _columnIndexOfHoraActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaActual");
        final int _columnIndexOfKmActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmActual");
        final int _columnIndexOfProxServicioHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioHora");
        final int _columnIndexOfProxServicioFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioFecha");
        final int _columnIndexOfProxServicioKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioKm");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final List<EquipmentEntity> _result = new ArrayList<EquipmentEntity>();
        while (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final String _tmpIdentificador;
          if (_stmt.isNull(_columnIndexOfIdentificador)) {
            _tmpIdentificador = null;
          } else {
            _tmpIdentificador = _stmt.getText(_columnIndexOfIdentificador);
          }
          final String _tmpOdometerType;
          if (_stmt.isNull(_columnIndexOfOdometerType)) {
            _tmpOdometerType = null;
          } else {
            _tmpOdometerType = _stmt.getText(_columnIndexOfOdometerType);
          }
          final double _tmpHoraInicial;
          _tmpHoraInicial = _stmt.getDouble(_columnIndexOfHoraInicial);
          final double _tmpKmInicial;
          _tmpKmInicial = _stmt.getDouble(_columnIndexOfKmInicial);
          final double _tmpHoraActual;
          _tmpHoraActual = _stmt.getDouble(_columnIndexOfHoraActual);
          final double _tmpKmActual;
          _tmpKmActual = _stmt.getDouble(_columnIndexOfKmActual);
          final Double _tmpProxServicioHora;
          if (_stmt.isNull(_columnIndexOfProxServicioHora)) {
            _tmpProxServicioHora = null;
          } else {
            _tmpProxServicioHora = _stmt.getDouble(_columnIndexOfProxServicioHora);
          }
          final String _tmpProxServicioFecha;
          if (_stmt.isNull(_columnIndexOfProxServicioFecha)) {
            _tmpProxServicioFecha = null;
          } else {
            _tmpProxServicioFecha = _stmt.getText(_columnIndexOfProxServicioFecha);
          }
          final Double _tmpProxServicioKm;
          if (_stmt.isNull(_columnIndexOfProxServicioKm)) {
            _tmpProxServicioKm = null;
          } else {
            _tmpProxServicioKm = _stmt.getDouble(_columnIndexOfProxServicioKm);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          final EquipmentEntity _item = new EquipmentEntity(_tmpId,_tmpNombre,_tmpTipo,_tmpIdentificador,_tmpOdometerType,_tmpHoraInicial,_tmpKmInicial,_tmpHoraActual,_tmpKmActual,_tmpProxServicioHora,_tmpProxServicioFecha,_tmpProxServicioKm,_tmpNotas);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAllEquipment(final Continuation<? super List<EquipmentEntity>> $completion) {
    final String _sql = "SELECT * FROM equipment ORDER BY nombre ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfIdentificador = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "identificador");
        final int _columnIndexOfOdometerType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "odometerType");
        final int _columnIndexOfHoraInicial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaInicial");
        final int _columnIndexOfKmInicial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmInicial");
        final int _columnIndexOfHoraActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaActual");
        final int _columnIndexOfKmActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmActual");
        final int _columnIndexOfProxServicioHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioHora");
        final int _columnIndexOfProxServicioFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioFecha");
        final int _columnIndexOfProxServicioKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioKm");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final List<EquipmentEntity> _result = new ArrayList<EquipmentEntity>();
        while (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final String _tmpIdentificador;
          if (_stmt.isNull(_columnIndexOfIdentificador)) {
            _tmpIdentificador = null;
          } else {
            _tmpIdentificador = _stmt.getText(_columnIndexOfIdentificador);
          }
          final String _tmpOdometerType;
          if (_stmt.isNull(_columnIndexOfOdometerType)) {
            _tmpOdometerType = null;
          } else {
            _tmpOdometerType = _stmt.getText(_columnIndexOfOdometerType);
          }
          final double _tmpHoraInicial;
          _tmpHoraInicial = _stmt.getDouble(_columnIndexOfHoraInicial);
          final double _tmpKmInicial;
          _tmpKmInicial = _stmt.getDouble(_columnIndexOfKmInicial);
          final double _tmpHoraActual;
          _tmpHoraActual = _stmt.getDouble(_columnIndexOfHoraActual);
          final double _tmpKmActual;
          _tmpKmActual = _stmt.getDouble(_columnIndexOfKmActual);
          final Double _tmpProxServicioHora;
          if (_stmt.isNull(_columnIndexOfProxServicioHora)) {
            _tmpProxServicioHora = null;
          } else {
            _tmpProxServicioHora = _stmt.getDouble(_columnIndexOfProxServicioHora);
          }
          final String _tmpProxServicioFecha;
          if (_stmt.isNull(_columnIndexOfProxServicioFecha)) {
            _tmpProxServicioFecha = null;
          } else {
            _tmpProxServicioFecha = _stmt.getText(_columnIndexOfProxServicioFecha);
          }
          final Double _tmpProxServicioKm;
          if (_stmt.isNull(_columnIndexOfProxServicioKm)) {
            _tmpProxServicioKm = null;
          } else {
            _tmpProxServicioKm = _stmt.getDouble(_columnIndexOfProxServicioKm);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          final EquipmentEntity _item = new EquipmentEntity(_tmpId,_tmpNombre,_tmpTipo,_tmpIdentificador,_tmpOdometerType,_tmpHoraInicial,_tmpKmInicial,_tmpHoraActual,_tmpKmActual,_tmpProxServicioHora,_tmpProxServicioFecha,_tmpProxServicioKm,_tmpNotas);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getEquipmentById(final long id,
      final Continuation<? super EquipmentEntity> $completion) {
    final String _sql = "SELECT * FROM equipment WHERE id = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfIdentificador = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "identificador");
        final int _columnIndexOfOdometerType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "odometerType");
        final int _columnIndexOfHoraInicial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaInicial");
        final int _columnIndexOfKmInicial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmInicial");
        final int _columnIndexOfHoraActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horaActual");
        final int _columnIndexOfKmActual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kmActual");
        final int _columnIndexOfProxServicioHora = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioHora");
        final int _columnIndexOfProxServicioFecha = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioFecha");
        final int _columnIndexOfProxServicioKm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proxServicioKm");
        final int _columnIndexOfNotas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notas");
        final EquipmentEntity _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpTipo;
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          }
          final String _tmpIdentificador;
          if (_stmt.isNull(_columnIndexOfIdentificador)) {
            _tmpIdentificador = null;
          } else {
            _tmpIdentificador = _stmt.getText(_columnIndexOfIdentificador);
          }
          final String _tmpOdometerType;
          if (_stmt.isNull(_columnIndexOfOdometerType)) {
            _tmpOdometerType = null;
          } else {
            _tmpOdometerType = _stmt.getText(_columnIndexOfOdometerType);
          }
          final double _tmpHoraInicial;
          _tmpHoraInicial = _stmt.getDouble(_columnIndexOfHoraInicial);
          final double _tmpKmInicial;
          _tmpKmInicial = _stmt.getDouble(_columnIndexOfKmInicial);
          final double _tmpHoraActual;
          _tmpHoraActual = _stmt.getDouble(_columnIndexOfHoraActual);
          final double _tmpKmActual;
          _tmpKmActual = _stmt.getDouble(_columnIndexOfKmActual);
          final Double _tmpProxServicioHora;
          if (_stmt.isNull(_columnIndexOfProxServicioHora)) {
            _tmpProxServicioHora = null;
          } else {
            _tmpProxServicioHora = _stmt.getDouble(_columnIndexOfProxServicioHora);
          }
          final String _tmpProxServicioFecha;
          if (_stmt.isNull(_columnIndexOfProxServicioFecha)) {
            _tmpProxServicioFecha = null;
          } else {
            _tmpProxServicioFecha = _stmt.getText(_columnIndexOfProxServicioFecha);
          }
          final Double _tmpProxServicioKm;
          if (_stmt.isNull(_columnIndexOfProxServicioKm)) {
            _tmpProxServicioKm = null;
          } else {
            _tmpProxServicioKm = _stmt.getDouble(_columnIndexOfProxServicioKm);
          }
          final String _tmpNotas;
          if (_stmt.isNull(_columnIndexOfNotas)) {
            _tmpNotas = null;
          } else {
            _tmpNotas = _stmt.getText(_columnIndexOfNotas);
          }
          _result = new EquipmentEntity(_tmpId,_tmpNombre,_tmpTipo,_tmpIdentificador,_tmpOdometerType,_tmpHoraInicial,_tmpKmInicial,_tmpHoraActual,_tmpKmActual,_tmpProxServicioHora,_tmpProxServicioFecha,_tmpProxServicioKm,_tmpNotas);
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
  public Object countEquipment(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM equipment";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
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
  public Object deleteEquipmentById(final long id, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM equipment WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object clearEquipment(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM equipment";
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
