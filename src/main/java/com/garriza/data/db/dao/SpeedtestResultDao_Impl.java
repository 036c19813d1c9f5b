/*
 * Maps SpeedtestResultEntity objects to and from rows of speedtest_result for Room's coroutine
 * APIs. The constructor builds one insertion adapter that binds the eleven entity fields to
 * positional parameters, and insert runs that adapter inside a write transaction. observeRecent
 * returns a Flow that re-runs a full-table query whenever the table is invalidated, while since
 * runs one cancellable range query. Both reads turn cursor rows into entities with the same
 * by-name column mapping, and both directions pass RatClass through the one shared Converters
 * instance.
 */
package com.garriza.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garriza.data.db.Converters;
import com.garriza.data.db.entity.SpeedtestResultEntity;
import com.garriza.data.model.RatClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the speedtest_result table, the name the schema creates; the entity's annotation and
 * the interface's queries say speedtest_results. Writes run inside a transaction and reads run
 * outside one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpeedtestResultDao_Impl implements SpeedtestResultDao {
  // Every statement in this class runs against this database; the adapter and all three coroutine
  // calls share it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call; Room's adapter keeps its
  // compiled INSERT statement for reuse between calls.
  private final EntityInsertionAdapter<SpeedtestResultEntity> __insertionAdapterOfSpeedtestResultEntity;

  // Used in both directions for RatClass: ratClassToString when binding and stringToRatClass when
  // reading, so the two methods must be inverses or a stored row reads back as a different class.
  private final Converters __converters = new Converters();

  public SpeedtestResultDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeedtestResultEntity = new EntityInsertionAdapter<SpeedtestResultEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // ABORT is Room's default for a plain @Insert: a row whose id already exists makes the
        // insert fail instead of replacing the stored result. The eleven placeholders map
        // one-to-one and in order onto the column list.
        return "INSERT OR ABORT INTO `speedtest_result` (`id`,`timestamp`,`serverId`,`downMbps`,`upMbps`,`rttMs`,`bytesUsed`,`ratClass`,`signalDbm`,`subscriptionId`,`cellKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 11 follow the column list in createQuery, so adding or reordering a column
      // means changing both places. The three nullable fields, serverId, signalDbm and cellKey,
      // take bindNull when absent; for example an entity with a null signalDbm stores NULL at
      // position 9 rather than a number.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SpeedtestResultEntity entity) {
        // The id and, further down, the converted rat class are bound with no null check, so both
        // must be non-null before insert is called.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getTimestamp());
        if (entity.getServerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getServerId());
        }
        statement.bindDouble(4, entity.getDownMbps());
        statement.bindDouble(5, entity.getUpMbps());
        statement.bindDouble(6, entity.getRttMs());
        statement.bindLong(7, entity.getBytesUsed());
        // The rat class is stored as the converter's text form.
        final String _tmp = __converters.ratClassToString(entity.getRatClass());
        statement.bindString(8, _tmp);
        if (entity.getSignalDbm() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSignalDbm());
        }
        statement.bindLong(10, entity.getSubscriptionId());
        if (entity.getCellKey() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCellKey());
        }
      }
    };
  }

  // Writes a single result in its own transaction.
  @Override
  public Object insert(final SpeedtestResultEntity row, final Continuation<? super Unit> $completion) {
    // Passing true runs the callable on Room's transaction executor; the suspend caller resumes
    // with Unit only after the transaction below has ended.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        // If the adapter throws, for example because the id already exists under ABORT,
        // setTransactionSuccessful is skipped, endTransaction rolls the write back and the
        // exception reaches the caller.
        try {
          __insertionAdapterOfSpeedtestResultEntity.insert(row);
          // Marking success must come after the insert and before endTransaction; only a
          // transaction marked this way is committed when it ends.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits every result, newest first and unbounded, and emits the full table again whenever
  // speedtest_result changes.
  @Override
  public Flow<List<SpeedtestResultEntity>> observeRecent() {
    final String _sql = "SELECT * FROM speedtest_result ORDER BY timestamp DESC";
    // Acquired once from Room's statement pool with no arguments and reused by every re-run of the
    // query below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction is opened for the read. The table array is what Room watches:
    // each committed insert into speedtest_result invalidates it and makes the callable run again,
    // producing a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"speedtest_result"}, new Callable<List<SpeedtestResultEntity>>() {
      @Override
      @NonNull
      public List<SpeedtestResultEntity> call() throws Exception {
        // Opened without a cancellation signal and without first copying the cursor into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. A missing
          // column throws here instead of giving a misread field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfDownMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "downMbps");
          final int _cursorIndexOfUpMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "upMbps");
          final int _cursorIndexOfRttMs = CursorUtil.getColumnIndexOrThrow(_cursor, "rttMs");
          final int _cursorIndexOfBytesUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesUsed");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCellKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cellKey");
          // Sized to the row count up front. An empty result gives an empty list, never null.
          final List<SpeedtestResultEntity> _result = new ArrayList<SpeedtestResultEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and ends the loop
          // when rows run out; zero rows skip the loop entirely.
          while (_cursor.moveToNext()) {
            final SpeedtestResultEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpServerId;
            // The three nullable columns are checked with isNull first so that an SQL NULL becomes
            // a Java null instead of a value read from an empty cell.
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final double _tmpDownMbps;
            _tmpDownMbps = _cursor.getDouble(_cursorIndexOfDownMbps);
            final double _tmpUpMbps;
            _tmpUpMbps = _cursor.getDouble(_cursorIndexOfUpMbps);
            final double _tmpRttMs;
            _tmpRttMs = _cursor.getDouble(_cursorIndexOfRttMs);
            final long _tmpBytesUsed;
            _tmpBytesUsed = _cursor.getLong(_cursorIndexOfBytesUsed);
            final RatClass _tmpRatClass;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            // Reverse of ratClassToString in bind; the stored text must be one this converter
            // accepts.
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            final Integer _tmpSignalDbm;
            // This check keeps a missing signal distinct from a real reading; without it a NULL
            // cell would come back through getInt as a number rather than null.
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final String _tmpCellKey;
            if (_cursor.isNull(_cursorIndexOfCellKey)) {
              _tmpCellKey = null;
            } else {
              _tmpCellKey = _cursor.getString(_cursorIndexOfCellKey);
            }
            // Arguments are positional and must keep the entity constructor's order; two doubles
            // or two strings swapped here would still compile but fill fields crosswise.
            _item = new SpeedtestResultEntity(_tmpId,_tmpTimestamp,_tmpServerId,_tmpDownMbps,_tmpUpMbps,_tmpRttMs,_tmpBytesUsed,_tmpRatClass,_tmpSignalDbm,_tmpSubscriptionId,_tmpCellKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired so the next invalidation
          // can run it again.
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

  // Results with timestamp >= from, oldest first. The bound is inclusive.
  @Override
  public Object since(final long from,
      final Continuation<? super List<SpeedtestResultEntity>> $completion) {
    // For from = 1000 and stored timestamps 900, 1500 and 1000, this returns the rows at 1000 and
    // 1500 in that order, and an empty list if none match.
    final String _sql = "SELECT * FROM speedtest_result WHERE timestamp >= ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound before execution starts, so the query is fixed once the
    // coroutine is launched.
    _statement.bindLong(_argIndex, from);
    // CoroutinesRoom.execute cancels this signal if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read on Room's query executor without a transaction; the resulting list is
    // delivered through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SpeedtestResultEntity>>() {
      @Override
      @NonNull
      public List<SpeedtestResultEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column lookup and row mapping as in observeRecent; a schema change has to be
          // reflected in both copies.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfDownMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "downMbps");
          final int _cursorIndexOfUpMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "upMbps");
          final int _cursorIndexOfRttMs = CursorUtil.getColumnIndexOrThrow(_cursor, "rttMs");
          final int _cursorIndexOfBytesUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesUsed");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCellKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cellKey");
          final List<SpeedtestResultEntity> _result = new ArrayList<SpeedtestResultEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SpeedtestResultEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final double _tmpDownMbps;
            _tmpDownMbps = _cursor.getDouble(_cursorIndexOfDownMbps);
            final double _tmpUpMbps;
            _tmpUpMbps = _cursor.getDouble(_cursorIndexOfUpMbps);
            final double _tmpRttMs;
            _tmpRttMs = _cursor.getDouble(_cursorIndexOfRttMs);
            final long _tmpBytesUsed;
            _tmpBytesUsed = _cursor.getLong(_cursorIndexOfBytesUsed);
            final RatClass _tmpRatClass;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            final Integer _tmpSignalDbm;
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final String _tmpCellKey;
            if (_cursor.isNull(_cursorIndexOfCellKey)) {
              _tmpCellKey = null;
            } else {
              _tmpCellKey = _cursor.getString(_cursorIndexOfCellKey);
            }
            _item = new SpeedtestResultEntity(_tmpId,_tmpTimestamp,_tmpServerId,_tmpDownMbps,_tmpUpMbps,_tmpRttMs,_tmpBytesUsed,_tmpRatClass,_tmpSignalDbm,_tmpSubscriptionId,_tmpCellKey);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters need to be supplied from outside, because this class creates its own Converters
    // instance in the __converters field.
    return Collections.emptyList();
  }
}
