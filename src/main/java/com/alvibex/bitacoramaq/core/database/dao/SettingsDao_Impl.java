/*
 * Stores and reads one app-settings row and a list of notifications in a SQLite database through
 * Room. Writes go through two insert adapters built once in the constructor, which bind entity
 * fields to INSERT OR REPLACE statements. Reads prepare a SELECT, map each column by name into an
 * entity constructor, and close the statement in a finally block. Suspending methods hand their
 * block to DBUtil.performSuspending: writes run as read-write transactions and one-shot reads run
 * on read-only connections. The Flow methods instead register the table they read, so their query
 * runs again when that table changes. All methods share the one RoomDatabase held in __db.
 */
package com.alvibex.bitacoramaq.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity;
import com.alvibex.bitacoramaq.core.database.entity.NotificacionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements SettingsDao over the two tables appSettings and notifications; unchecked and
 * deprecation warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDao_Impl implements SettingsDao {
  // Database that every query, insert and flow in this class runs against.
  private final RoomDatabase __db;

  // Reused for every settings write; it binds eleven placeholders by position, so the column list
  // in its query and the bind indices must change together.
  private final EntityInsertAdapter<AppSettingsEntity> __insertAdapterOfAppSettingsEntity;

  // Reused for every notification insert; its query turns an id of 0 into NULL before writing.
  private final EntityInsertAdapter<NotificacionEntity> __insertAdapterOfNotificacionEntity;

  // Takes the open database and builds both adapters up front, so later calls only bind values and
  // run the statement.
  public SettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAppSettingsEntity = new EntityInsertAdapter<AppSettingsEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes this an upsert: a row whose id already exists is removed and the new
        // one written in its place. Calling insertOrUpdateSettings twice with id 1 leaves a single
        // row holding the second call's values. Placeholders 1 to 11 follow the column order
        // listed here.
        return "INSERT OR REPLACE INTO `appSettings` (`id`,`notificationsEnabled`,`isPro`,`proLicenseKey`,`proActivatedAt`,`proPayerEmail`,`lastCloudBackupAt`,`autoCloudBackup`,`isDemoMode`,`onboardingCompleted`,`operationType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the eleven placeholders in column order; nullable text fields bind NULL instead of a
      // string, and booleans are stored as integers.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AppSettingsEntity entity) {
        statement.bindLong(1, entity.getId());
        // SQLite has no boolean type, so true is written as 1 and false as 0; the read paths turn
        // any nonzero value back into true.
        final int _tmp = entity.getNotificationsEnabled() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.isPro() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        // A null string goes through bindNull. The same pattern repeats for every nullable text
        // column, so an absent value is stored as SQL NULL rather than as text.
        if (entity.getProLicenseKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getProLicenseKey());
        }
        if (entity.getProActivatedAt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getProActivatedAt());
        }
        if (entity.getProPayerEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getProPayerEmail());
        }
        if (entity.getLastCloudBackupAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getLastCloudBackupAt());
        }
        final int _tmp_2 = entity.getAutoCloudBackup() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3 = entity.isDemoMode() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        final int _tmp_4 = entity.getOnboardingCompleted() ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        if (entity.getOperationType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getOperationType());
        }
      }
    };
    this.__insertAdapterOfNotificacionEntity = new EntityInsertAdapter<NotificacionEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) yields NULL when the bound id is 0, so a zero id is never written as a
        // literal key. Any other id, for example 7, is written as given and, through OR REPLACE,
        // overwrites an existing row 7.
        return "INSERT OR REPLACE INTO `notifications` (`id`,`title`,`description`,`createdAt`,`seenCount`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      // Binds five placeholders. The id passes through nullif in the query, title, description and
      // createdAt may be NULL, and seenCount is written as a plain integer.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final NotificacionEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCreatedAt());
        }
        statement.bindLong(5, entity.getSeenCount());
      }
    };
  }

  // Upserts the settings row inside a write transaction and completes with Unit once the statement
  // has run. Both reads only look at id 1, so a row saved with any other id is stored but never
  // returned by getSettings or getSettingsFlow.
  @Override
  public Object insertOrUpdateSettings(final AppSettingsEntity settings,
      final Continuation<? super Unit> $completion) {
    // Rejects null before any database work starts, so the exception reaches the caller directly
    // instead of coming from inside the transaction.
    if (settings == null) {
      throw new NullPointerException();
    }
    // The arguments false, true request a read-write connection and a transaction, so the upsert
    // either fully applies or is rolled back.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfAppSettingsEntity.insert(_connection, settings);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Inserts or replaces one notification inside a write transaction and completes with the row id
  // that insertAndReturnId reports for the written row.
  @Override
  public Object insertNotification(final NotificacionEntity notif,
      final Continuation<? super Long> $completion) {
    // Same early null check as the settings write, made before the transaction is started.
    if (notif == null) {
      throw new NullPointerException();
    }
    return DBUtil.performSuspending(__db, false, true, (_connection) -> __insertAdapterOfNotificacionEntity.insertAndReturnId(_connection, notif), $completion);
  }

  // Emits the settings row, or null when there is none, and runs the query again whenever
  // appSettings is written through this database. Collectors therefore see each upsert without
  // polling.
  @Override
  public Flow<AppSettingsEntity> getSettingsFlow() {
    // The query is fixed to id 1 with LIMIT 1, so at most one row is read even if rows with other
    // ids exist.
    final String _sql = "SELECT * FROM appSettings WHERE id = 1 LIMIT 1";
    // The table array names what the flow observes; the false means the query is not wrapped in a
    // transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"appSettings"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name rather than by position because SELECT * fixes no order. A
        // missing column makes getColumnIndexOrThrow throw instead of reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNotificationsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationsEnabled");
        final int _columnIndexOfIsPro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPro");
        final int _columnIndexOfProLicenseKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proLicenseKey");
        final int _columnIndexOfProActivatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proActivatedAt");
        final int _columnIndexOfProPayerEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proPayerEmail");
        final int _columnIndexOfLastCloudBackupAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastCloudBackupAt");
        final int _columnIndexOfAutoCloudBackup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCloudBackup");
        final int _columnIndexOfIsDemoMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDemoMode");
        final int _columnIndexOfOnboardingCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onboardingCompleted");
        final int _columnIndexOfOperationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operationType");
        // Stays null when step finds no row, which happens when the table has no row with id 1.
        final AppSettingsEntity _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final boolean _tmpNotificationsEnabled;
          final int _tmp;
          // The value is read as an integer and compared with zero, so 1 gives true, 0 gives false
          // and any other nonzero value such as 2 also gives true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfNotificationsEnabled));
          _tmpNotificationsEnabled = _tmp != 0;
          final boolean _tmpIsPro;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPro));
          _tmpIsPro = _tmp_1 != 0;
          final String _tmpProLicenseKey;
          // isNull is checked before getText so that a NULL column becomes a null field on the
          // entity.
          if (_stmt.isNull(_columnIndexOfProLicenseKey)) {
            _tmpProLicenseKey = null;
          } else {
            _tmpProLicenseKey = _stmt.getText(_columnIndexOfProLicenseKey);
          }
          final String _tmpProActivatedAt;
          if (_stmt.isNull(_columnIndexOfProActivatedAt)) {
            _tmpProActivatedAt = null;
          } else {
            _tmpProActivatedAt = _stmt.getText(_columnIndexOfProActivatedAt);
          }
          final String _tmpProPayerEmail;
          if (_stmt.isNull(_columnIndexOfProPayerEmail)) {
            _tmpProPayerEmail = null;
          } else {
            _tmpProPayerEmail = _stmt.getText(_columnIndexOfProPayerEmail);
          }
          final String _tmpLastCloudBackupAt;
          if (_stmt.isNull(_columnIndexOfLastCloudBackupAt)) {
            _tmpLastCloudBackupAt = null;
          } else {
            _tmpLastCloudBackupAt = _stmt.getText(_columnIndexOfLastCloudBackupAt);
          }
          final boolean _tmpAutoCloudBackup;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfAutoCloudBackup));
          _tmpAutoCloudBackup = _tmp_2 != 0;
          final boolean _tmpIsDemoMode;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDemoMode));
          _tmpIsDemoMode = _tmp_3 != 0;
          final boolean _tmpOnboardingCompleted;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfOnboardingCompleted));
          _tmpOnboardingCompleted = _tmp_4 != 0;
          final String _tmpOperationType;
          if (_stmt.isNull(_columnIndexOfOperationType)) {
            _tmpOperationType = null;
          } else {
            _tmpOperationType = _stmt.getText(_columnIndexOfOperationType);
          }
          // The arguments are passed by position, in the same order as the columns are read above.
          _result = new AppSettingsEntity(_tmpId,_tmpNotificationsEnabled,_tmpIsPro,_tmpProLicenseKey,_tmpProActivatedAt,_tmpProPayerEmail,_tmpLastCloudBackupAt,_tmpAutoCloudBackup,_tmpIsDemoMode,_tmpOnboardingCompleted,_tmpOperationType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or the
        // mapping throws.
        _stmt.close();
      }
    });
  }

  // One-shot read of the same row as getSettingsFlow, with the same mapping; it completes with
  // null when no row has id 1. Any change to the column mapping here must be mirrored in the flow
  // version.
  @Override
  public Object getSettings(final Continuation<? super AppSettingsEntity> $completion) {
    final String _sql = "SELECT * FROM appSettings WHERE id = 1 LIMIT 1";
    // The arguments true, false request a read-only connection without a transaction, since a
    // single SELECT needs none.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfNotificationsEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notificationsEnabled");
        final int _columnIndexOfIsPro = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPro");
        final int _columnIndexOfProLicenseKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proLicenseKey");
        final int _columnIndexOfProActivatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proActivatedAt");
        final int _columnIndexOfProPayerEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "proPayerEmail");
        final int _columnIndexOfLastCloudBackupAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastCloudBackupAt");
        final int _columnIndexOfAutoCloudBackup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoCloudBackup");
        final int _columnIndexOfIsDemoMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDemoMode");
        final int _columnIndexOfOnboardingCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onboardingCompleted");
        final int _columnIndexOfOperationType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "operationType");
        final AppSettingsEntity _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final boolean _tmpNotificationsEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfNotificationsEnabled));
          _tmpNotificationsEnabled = _tmp != 0;
          final boolean _tmpIsPro;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPro));
          _tmpIsPro = _tmp_1 != 0;
          final String _tmpProLicenseKey;
          if (_stmt.isNull(_columnIndexOfProLicenseKey)) {
            _tmpProLicenseKey = null;
          } else {
            _tmpProLicenseKey = _stmt.getText(_columnIndexOfProLicenseKey);
          }
          final String _tmpProActivatedAt;
          if (_stmt.isNull(_columnIndexOfProActivatedAt)) {
            _tmpProActivatedAt = null;
          } else {
            _tmpProActivatedAt = _stmt.getText(_columnIndexOfProActivatedAt);
          }
          final String _tmpProPayerEmail;
          if (_stmt.isNull(_columnIndexOfProPayerEmail)) {
            _tmpProPayerEmail = null;
          } else {
            _tmpProPayerEmail = _stmt.getText(_columnIndexOfProPayerEmail);
          }
          final String _tmpLastCloudBackupAt;
          if (_stmt.isNull(_columnIndexOfLastCloudBackupAt)) {
            _tmpLastCloudBackupAt = null;
          } else {
            _tmpLastCloudBackupAt = _stmt.getText(_columnIndexOfLastCloudBackupAt);
          }
          final boolean _tmpAutoCloudBackup;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfAutoCloudBackup));
          _tmpAutoCloudBackup = _tmp_2 != 0;
          final boolean _tmpIsDemoMode;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsDemoMode));
          _tmpIsDemoMode = _tmp_3 != 0;
          final boolean _tmpOnboardingCompleted;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfOnboardingCompleted));
          _tmpOnboardingCompleted = _tmp_4 != 0;
          final String _tmpOperationType;
          if (_stmt.isNull(_columnIndexOfOperationType)) {
            _tmpOperationType = null;
          } else {
            _tmpOperationType = _stmt.getText(_columnIndexOfOperationType);
          }
          _result = new AppSettingsEntity(_tmpId,_tmpNotificationsEnabled,_tmpIsPro,_tmpProLicenseKey,_tmpProActivatedAt,_tmpProPayerEmail,_tmpLastCloudBackupAt,_tmpAutoCloudBackup,_tmpIsDemoMode,_tmpOnboardingCompleted,_tmpOperationType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Emits every notification, newest first, and runs the query again whenever the notifications
  // table changes, including after markNotificationAsSeen or clearNotifications.
  @Override
  public Flow<List<NotificacionEntity>> getAllNotificationsFlow() {
    // createdAt is bound and read as text, so DESC orders rows by comparing the strings. Rows with
    // a NULL createdAt sort last because SQLite ranks NULL below every other value.
    final String _sql = "SELECT * FROM notifications ORDER BY createdAt DESC";
    return FlowUtil.createFlow(__db, false, new String[] {"notifications"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final int _columnIndexOfSeenCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seenCount");
        // Starts empty, so an empty table yields an empty list rather than null.
        final List<NotificacionEntity> _result = new ArrayList<NotificacionEntity>();
        // Each step advances one row; the loop ends when step returns false after the last row.
        while (_stmt.step()) {
          final NotificacionEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
          }
          final int _tmpSeenCount;
          // seenCount is read as a long and narrowed to int to match the entity constructor.
          _tmpSeenCount = (int) (_stmt.getLong(_columnIndexOfSeenCount));
          _item = new NotificacionEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpCreatedAt,_tmpSeenCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Runs the same query and mapping as getAllNotificationsFlow once, on a read-only connection,
  // and completes with a possibly empty list.
  @Override
  public Object getAllNotifications(
      final Continuation<? super List<NotificacionEntity>> $completion) {
    final String _sql = "SELECT * FROM notifications ORDER BY createdAt DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final int _columnIndexOfSeenCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seenCount");
        final List<NotificacionEntity> _result = new ArrayList<NotificacionEntity>();
        while (_stmt.step()) {
          final NotificacionEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          final String _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt);
          }
          final int _tmpSeenCount;
          _tmpSeenCount = (int) (_stmt.getLong(_columnIndexOfSeenCount));
          _item = new NotificacionEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpCreatedAt,_tmpSeenCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Increments seenCount of the notification with the given id inside a write transaction. An id
  // that matches no row changes nothing and raises no error.
  @Override
  public Object markNotificationAsSeen(final long id,
      final Continuation<? super Unit> $completion) {
    // The increment happens in SQL, so no old value has to be read first; two calls move a row
    // from seenCount 3 to 5.
    final String _sql = "UPDATE notifications SET seenCount = seenCount + 1 WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id fills the single placeholder, which is at index 1.
        _stmt.bindLong(_argIndex, id);
        // One step runs the UPDATE; it returns no rows, so the result of step is not checked.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes every notification in one write transaction; flows observing notifications then emit
  // an empty list.
  @Override
  public Object clearNotifications(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM notifications";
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

  // Returns no converter classes, because every column maps directly to a long or a text value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
