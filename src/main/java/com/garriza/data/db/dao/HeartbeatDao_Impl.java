package com.garriza.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garriza.data.db.Converters;
import com.garriza.data.db.entity.MonitorHeartbeatEntity;
import com.garriza.data.model.RatClass;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the monitor_heartbeat table. Both reads look up the fixed id 0 named in the
 * interface's query, so only a row written with id 0 is ever read back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HeartbeatDao_Impl implements HeartbeatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MonitorHeartbeatEntity> __insertionAdapterOfMonitorHeartbeatEntity;

  private final Converters __converters = new Converters();

  public HeartbeatDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMonitorHeartbeatEntity = new EntityInsertionAdapter<MonitorHeartbeatEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE, as the interface's onConflict asks: writing the same id again overwrites that
        // row in place, so one id holds one heartbeat.
        return "INSERT OR REPLACE INTO `monitor_heartbeat` (`id`,`timestamp`,`elapsedRealtime`,`ratClass`,`todayBytes`,`inUseMbps`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MonitorHeartbeatEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTimestamp());
        statement.bindLong(3, entity.getElapsedRealtime());
        // The rat class may be null. The converter is only called for a non-null value, and null is
        // stored as SQL NULL.
        final String _tmp;
        if (entity.getRatClass() == null) {
          _tmp = null;
        } else {
          _tmp = __converters.ratClassToString(entity.getRatClass());
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getTodayBytes());
        statement.bindDouble(6, entity.getInUseMbps());
      }
    };
  }

  // Writes the heartbeat in its own transaction, replacing the stored row with the same id.
  @Override
  public Object upsert(final MonitorHeartbeatEntity row, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMonitorHeartbeatEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits the heartbeat with id 0, or null while there is none, and emits again whenever
  // monitor_heartbeat changes.
  @Override
  public Flow<MonitorHeartbeatEntity> observe() {
    // The id 0 is a constant of the query itself, as in the interface, not a caller's value, so
    // nothing is bound.
    final String _sql = "SELECT * FROM monitor_heartbeat WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"monitor_heartbeat"}, new Callable<MonitorHeartbeatEntity>() {
      @Override
      @Nullable
      public MonitorHeartbeatEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. A missing
          // column throws here instead of giving a misread field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfElapsedRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedRealtime");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfTodayBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "todayBytes");
          final int _cursorIndexOfInUseMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "inUseMbps");
          final MonitorHeartbeatEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpElapsedRealtime;
            _tmpElapsedRealtime = _cursor.getLong(_cursorIndexOfElapsedRealtime);
            final RatClass _tmpRatClass;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRatClass)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRatClass);
            }
            // A NULL rat class stays null instead of going through the converter, whose decoder
            // does not accept null.
            if (_tmp == null) {
              _tmpRatClass = null;
            } else {
              _tmpRatClass = __converters.stringToRatClass(_tmp);
            }
            final long _tmpTodayBytes;
            _tmpTodayBytes = _cursor.getLong(_cursorIndexOfTodayBytes);
            final double _tmpInUseMbps;
            _tmpInUseMbps = _cursor.getDouble(_cursorIndexOfInUseMbps);
            _result = new MonitorHeartbeatEntity(_tmpId,_tmpTimestamp,_tmpElapsedRealtime,_tmpRatClass,_tmpTodayBytes,_tmpInUseMbps);
          } else {
            // With no row for id 0, the flow emits null rather than completing or throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The flow re-runs this query on every invalidation, so the statement cannot be released
      // after one run. It goes back to the pool only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of observe: the heartbeat with id 0, or null.
  @Override
  public Object get(final Continuation<? super MonitorHeartbeatEntity> $completion) {
    final String _sql = "SELECT * FROM monitor_heartbeat WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MonitorHeartbeatEntity>() {
      @Override
      @Nullable
      public MonitorHeartbeatEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfElapsedRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedRealtime");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfTodayBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "todayBytes");
          final int _cursorIndexOfInUseMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "inUseMbps");
          final MonitorHeartbeatEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpElapsedRealtime;
            _tmpElapsedRealtime = _cursor.getLong(_cursorIndexOfElapsedRealtime);
            final RatClass _tmpRatClass;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRatClass)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRatClass);
            }
            if (_tmp == null) {
              _tmpRatClass = null;
            } else {
              _tmpRatClass = __converters.stringToRatClass(_tmp);
            }
            final long _tmpTodayBytes;
            _tmpTodayBytes = _cursor.getLong(_cursorIndexOfTodayBytes);
            final double _tmpInUseMbps;
            _tmpInUseMbps = _cursor.getDouble(_cursorIndexOfInUseMbps);
            _result = new MonitorHeartbeatEntity(_tmpId,_tmpTimestamp,_tmpElapsedRealtime,_tmpRatClass,_tmpTodayBytes,_tmpInUseMbps);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot read releases its statement right after the cursor closes, because the
          // statement is never run again.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters need to be supplied from outside, because this class creates its own Converters
    // instance in the __converters field.
    return Collections.emptyList();
  }
}
