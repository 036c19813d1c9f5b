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
import com.garriza.data.db.entity.GapEntity;
import com.garriza.data.model.GapReason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the gap table. The interface's queries name startMs and endMs; the real columns are
 * startTimestamp and endTimestamp. endTimestamp is NOT NULL in the real schema, so no stored gap is
 * ever open: latest() can only return null, and the IS NOT NULL test in latestLongerThan() always
 * holds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GapDao_Impl implements GapDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GapEntity> __insertionAdapterOfGapEntity;

  private final Converters __converters = new Converters();

  public GapDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGapEntity = new EntityInsertionAdapter<GapEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // ABORT is Room's default for a plain @Insert: a row whose id already exists makes the
        // insert fail instead of replacing the stored gap.
        return "INSERT OR ABORT INTO `gap` (`id`,`startTimestamp`,`endTimestamp`,`reason`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GapEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getStartTimestamp());
        statement.bindLong(3, entity.getEndTimestamp());
        // The reason is stored as the converter's text form, the enum constant name.
        final String _tmp = __converters.gapToString(entity.getReason());
        statement.bindString(4, _tmp);
      }
    };
  }

  // Writes a single gap in its own transaction.
  @Override
  public Object insert(final GapEntity row, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGapEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits the gaps that started at or after from, newest first, and emits again whenever gap
  // changes. A gap that began before from is left out even if it ends after it.
  @Override
  public Flow<List<GapEntity>> observeFrom(final long from) {
    final String _sql = "SELECT * FROM gap WHERE startTimestamp >= ? ORDER BY startTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"gap"}, new Callable<List<GapEntity>>() {
      @Override
      @NonNull
      public List<GapEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. A missing
          // column throws here instead of giving a misread field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          // Sized to the row count up front. An empty result gives an empty list, never null.
          final List<GapEntity> _result = new ArrayList<GapEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GapEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final GapReason _tmpReason;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfReason);
            _tmpReason = __converters.stringToGap(_tmp);
            _item = new GapEntity(_tmpId,_tmpStartTimestamp,_tmpEndTimestamp,_tmpReason);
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

  // Newest gap still open, meaning its end is NULL, or null when every gap is closed.
  @Override
  public Object latest(final Continuation<? super GapEntity> $completion) {
    // endMs maps to endTimestamp. That column is NOT NULL in the real schema, so no row can match
    // and this always returns null. The filter is kept rather than dropped, because dropping it
    // would return closed gaps, the opposite of what the interface promises.
    final String _sql = "SELECT * FROM gap WHERE endTimestamp IS NULL ORDER BY startTimestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GapEntity>() {
      @Override
      @Nullable
      public GapEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final GapEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final GapReason _tmpReason;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfReason);
            _tmpReason = __converters.stringToGap(_tmp);
            _result = new GapEntity(_tmpId,_tmpStartTimestamp,_tmpEndTimestamp,_tmpReason);
          } else {
            // Reached whenever no open gap is stored, which on this schema is always.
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

  // Newest closed gap lasting at least minDuration, or null when there is none. The bound is
  // inclusive.
  @Override
  public Object latestLongerThan(final long minDuration,
      final Continuation<? super GapEntity> $completion) {
    // endMs and startMs map to endTimestamp and startTimestamp. The IS NOT NULL test always holds
    // on this schema and is kept only to match the interface's query.
    final String _sql = "SELECT * FROM gap WHERE endTimestamp IS NOT NULL AND (endTimestamp - startTimestamp) >= ? ORDER BY startTimestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minDuration);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GapEntity>() {
      @Override
      @Nullable
      public GapEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final GapEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final GapReason _tmpReason;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfReason);
            _tmpReason = __converters.stringToGap(_tmp);
            _result = new GapEntity(_tmpId,_tmpStartTimestamp,_tmpEndTimestamp,_tmpReason);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot form of observeFrom with the same filter and order.
  @Override
  public Object getFrom(final long from, final Continuation<? super List<GapEntity>> $completion) {
    final String _sql = "SELECT * FROM gap WHERE startTimestamp >= ? ORDER BY startTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GapEntity>>() {
      @Override
      @NonNull
      public List<GapEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final List<GapEntity> _result = new ArrayList<GapEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GapEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final GapReason _tmpReason;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfReason);
            _tmpReason = __converters.stringToGap(_tmp);
            _item = new GapEntity(_tmpId,_tmpStartTimestamp,_tmpEndTimestamp,_tmpReason);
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
    // No converters need to be supplied from outside, because this class creates its own Converters
    // instance in the __converters field.
    return Collections.emptyList();
  }
}
