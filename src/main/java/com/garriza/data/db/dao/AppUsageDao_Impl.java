package com.garriza.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garriza.data.db.entity.AppUsageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the app_usage table, one row per uid and billing cycle. Writes run inside a
 * transaction and reads run outside one. The interface orders by a bytes column that app_usage does
 * not have; the queries here order by rxBytes + txBytes, the row's total.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppUsageDao_Impl implements AppUsageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppUsageEntity> __insertionAdapterOfAppUsageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCycle;

  public AppUsageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppUsageEntity = new EntityInsertionAdapter<AppUsageEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE, as the interface's onConflict asks: a row whose id already exists is deleted and
        // this one is written in its place. The eleven placeholders follow the column list in
        // order, so a column added here also needs a matching bind index below.
        return "INSERT OR REPLACE INTO `app_usage` (`id`,`cycleStart`,`cycleEnd`,`uid`,`packageName`,`labelHint`,`rxBytes`,`txBytes`,`foregroundBytes`,`backgroundBytes`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AppUsageEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getCycleStart());
        statement.bindLong(3, entity.getCycleEnd());
        statement.bindLong(4, entity.getUid());
        // System uids may have no package or label, so those two columns take SQL NULL rather than
        // an empty string.
        if (entity.getPackageName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPackageName());
        }
        if (entity.getLabelHint() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLabelHint());
        }
        statement.bindLong(7, entity.getRxBytes());
        statement.bindLong(8, entity.getTxBytes());
        statement.bindLong(9, entity.getForegroundBytes());
        statement.bindLong(10, entity.getBackgroundBytes());
        statement.bindLong(11, entity.getUpdatedAt());
      }
    };
    // One compiled DELETE is shared across calls. It is acquired and released around each use
    // instead of being rebuilt every time.
    this.__preparedStmtOfDeleteCycle = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only rows of exactly this cycle start are removed; other cycles are left alone.
        final String _query = "DELETE FROM app_usage WHERE cycleStart = ?";
        return _query;
      }
    };
  }

  // Writes a single row in its own transaction. An id clash replaces the earlier row.
  @Override
  public Object upsert(final AppUsageEntity row, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppUsageEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Implements the interface's @Transaction default body here: every row is upserted inside one
  // transaction, so observers see the whole batch or none of it. An empty list commits nothing.
  @Override
  public Object upsertAll(final List<AppUsageEntity> rows,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each row goes through the same INSERT OR REPLACE as upsert. Rows not in the list stay;
          // only deleteCycle removes them.
          for (final AppUsageEntity _row : rows) {
            __insertionAdapterOfAppUsageEntity.insert(_row);
          }
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every row of one cycle in one transaction. The release sits in the outer finally, so
  // the shared statement goes back even when the delete throws.
  @Override
  public Object deleteCycle(final long cycleStart, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCycle.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cycleStart);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCycle.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the rows of one cycle, largest total first, and emits again whenever app_usage changes.
  @Override
  public Flow<List<AppUsageEntity>> observeCycle(final long cycleStart) {
    // The interface orders by bytes, which app_usage does not have. Its total is rxBytes + txBytes,
    // as MbEventDao_Impl sums them, so rows come largest total first.
    final String _sql = "SELECT * FROM app_usage WHERE cycleStart = ? ORDER BY rxBytes + txBytes DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cycleStart);
    // Only writes to app_usage trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"app_usage"}, new Callable<List<AppUsageEntity>>() {
      @Override
      @NonNull
      public List<AppUsageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. A missing
          // column throws here instead of giving a misread field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCycleStart = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStart");
          final int _cursorIndexOfCycleEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleEnd");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfLabelHint = CursorUtil.getColumnIndexOrThrow(_cursor, "labelHint");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfForegroundBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundBytes");
          final int _cursorIndexOfBackgroundBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundBytes");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Sized to the row count up front. An empty result gives an empty list, never null.
          final List<AppUsageEntity> _result = new ArrayList<AppUsageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppUsageEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCycleStart;
            _tmpCycleStart = _cursor.getLong(_cursorIndexOfCycleStart);
            final long _tmpCycleEnd;
            _tmpCycleEnd = _cursor.getLong(_cursorIndexOfCycleEnd);
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpLabelHint;
            if (_cursor.isNull(_cursorIndexOfLabelHint)) {
              _tmpLabelHint = null;
            } else {
              _tmpLabelHint = _cursor.getString(_cursorIndexOfLabelHint);
            }
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final long _tmpForegroundBytes;
            _tmpForegroundBytes = _cursor.getLong(_cursorIndexOfForegroundBytes);
            final long _tmpBackgroundBytes;
            _tmpBackgroundBytes = _cursor.getLong(_cursorIndexOfBackgroundBytes);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new AppUsageEntity(_tmpId,_tmpCycleStart,_tmpCycleEnd,_tmpUid,_tmpPackageName,_tmpLabelHint,_tmpRxBytes,_tmpTxBytes,_tmpForegroundBytes,_tmpBackgroundBytes,_tmpUpdatedAt);
            _result.add(_item);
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

  // One-shot form of observeCycle with the same filter and order.
  @Override
  public Object getCycle(final long cycleStart,
      final Continuation<? super List<AppUsageEntity>> $completion) {
    final String _sql = "SELECT * FROM app_usage WHERE cycleStart = ? ORDER BY rxBytes + txBytes DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cycleStart);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppUsageEntity>>() {
      @Override
      @NonNull
      public List<AppUsageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCycleStart = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStart");
          final int _cursorIndexOfCycleEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleEnd");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfLabelHint = CursorUtil.getColumnIndexOrThrow(_cursor, "labelHint");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfForegroundBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundBytes");
          final int _cursorIndexOfBackgroundBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundBytes");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<AppUsageEntity> _result = new ArrayList<AppUsageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppUsageEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCycleStart;
            _tmpCycleStart = _cursor.getLong(_cursorIndexOfCycleStart);
            final long _tmpCycleEnd;
            _tmpCycleEnd = _cursor.getLong(_cursorIndexOfCycleEnd);
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpLabelHint;
            if (_cursor.isNull(_cursorIndexOfLabelHint)) {
              _tmpLabelHint = null;
            } else {
              _tmpLabelHint = _cursor.getString(_cursorIndexOfLabelHint);
            }
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final long _tmpForegroundBytes;
            _tmpForegroundBytes = _cursor.getLong(_cursorIndexOfForegroundBytes);
            final long _tmpBackgroundBytes;
            _tmpBackgroundBytes = _cursor.getLong(_cursorIndexOfBackgroundBytes);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new AppUsageEntity(_tmpId,_tmpCycleStart,_tmpCycleEnd,_tmpUid,_tmpPackageName,_tmpLabelHint,_tmpRxBytes,_tmpTxBytes,_tmpForegroundBytes,_tmpBackgroundBytes,_tmpUpdatedAt);
            _result.add(_item);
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

  // Rows of every cycle starting at or after since, in no defined order. The bound is inclusive, so
  // a cycle starting exactly at since is returned.
  @Override
  public Object since(final long since,
      final Continuation<? super List<AppUsageEntity>> $completion) {
    final String _sql = "SELECT * FROM app_usage WHERE cycleStart >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppUsageEntity>>() {
      @Override
      @NonNull
      public List<AppUsageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCycleStart = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStart");
          final int _cursorIndexOfCycleEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleEnd");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfLabelHint = CursorUtil.getColumnIndexOrThrow(_cursor, "labelHint");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfForegroundBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundBytes");
          final int _cursorIndexOfBackgroundBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundBytes");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<AppUsageEntity> _result = new ArrayList<AppUsageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppUsageEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCycleStart;
            _tmpCycleStart = _cursor.getLong(_cursorIndexOfCycleStart);
            final long _tmpCycleEnd;
            _tmpCycleEnd = _cursor.getLong(_cursorIndexOfCycleEnd);
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpLabelHint;
            if (_cursor.isNull(_cursorIndexOfLabelHint)) {
              _tmpLabelHint = null;
            } else {
              _tmpLabelHint = _cursor.getString(_cursorIndexOfLabelHint);
            }
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final long _tmpForegroundBytes;
            _tmpForegroundBytes = _cursor.getLong(_cursorIndexOfForegroundBytes);
            final long _tmpBackgroundBytes;
            _tmpBackgroundBytes = _cursor.getLong(_cursorIndexOfBackgroundBytes);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new AppUsageEntity(_tmpId,_tmpCycleStart,_tmpCycleEnd,_tmpUid,_tmpPackageName,_tmpLabelHint,_tmpRxBytes,_tmpTxBytes,_tmpForegroundBytes,_tmpBackgroundBytes,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column maps to a plain Java type inline above.
    return Collections.emptyList();
  }
}
