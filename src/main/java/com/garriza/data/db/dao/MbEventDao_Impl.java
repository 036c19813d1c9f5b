/*
 * Stores and reads network usage sample rows in the `mb_event` table of a Room database, as the
 * implementation of `MbEventDao`. The three write methods (`insert`, `insertAll` and
 * `deleteOlderThan`) run in a write transaction through `CoroutinesRoom.execute`. The read methods
 * bind their timestamp bounds into a pooled `RoomSQLiteQuery` and map each cursor row back into an
 * `MbEventEntity`, column by column. Writes and reads share one `Converters` instance, which turns
 * `RatClass` and `MbEventSource` into strings and back. `observeRange` returns a `Flow` that Room
 * runs again whenever `mb_event` changes. The suspend methods return a single result.
 */
package com.garriza.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garriza.data.db.Converters;
import com.garriza.data.db.entity.MbEventEntity;
import com.garriza.data.model.MbEventSource;
import com.garriza.data.model.RatClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method works against the single `RoomDatabase` given to the constructor. The insert
 * adapter and the delete statement are built once there and reused on every call, so the class
 * holds no per-call state in fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MbEventDao_Impl implements MbEventDao {
  // Database handle used for transactions, queries and table invalidation tracking by every method
  // below.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement and its binding logic; `insert` and `insertAll`
  // both go through it, so a change to the column list must be made in `createQuery` and `bind`
  // together.
  private final EntityInsertionAdapter<MbEventEntity> __insertionAdapterOfMbEventEntity;

  // Used in both directions, in `bind` when writing and in the row mapping when reading, so stored
  // `ratClass` and `source` strings only read back correctly if the to-string and from-string
  // conversions agree.
  private final Converters __converters = new Converters();

  // Compiled once and handed out by `acquire`, then returned by `release`; `deleteOlderThan` must
  // pair those two calls so the statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  // Only builds the statement holders; no SQL runs until one of the methods below is called.
  public MbEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMbEventEntity = new EntityInsertionAdapter<MbEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a unique or primary key
        // replaces it instead of failing, so inserting the same sample twice leaves one row. The
        // 18 placeholders follow the column order that `bind` uses for its indices 1 to 18.
        return "INSERT OR REPLACE INTO `mb_event` (`id`,`timestamp`,`subscriptionId`,`campedType`,`overrideType`,`ratClass`,`roaming`,`rxBytes`,`txBytes`,`instMbps`,`signalDbm`,`signalLevel`,`lteRsrp`,`nrSsRsrp`,`fgPackage`,`vpnActive`,`source`,`cellKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every field to its 1-based placeholder, in the same order as the column list in
      // `createQuery`; a mismatch would write a value into the wrong column without any error.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MbEventEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getTimestamp());
        statement.bindLong(3, entity.getSubscriptionId());
        statement.bindLong(4, entity.getCampedType());
        statement.bindLong(5, entity.getOverrideType());
        // `ratClass` and `source` are bound with `bindString` and have no null branch, unlike the
        // optional columns below, so the converter must hand back a string here.
        final String _tmp = __converters.ratClassToString(entity.getRatClass());
        statement.bindString(6, _tmp);
        // Booleans are stored as integers, 1 for true and 0 for false, and the readers treat any
        // non-zero value as true.
        final int _tmp_1 = entity.getRoaming() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, entity.getRxBytes());
        statement.bindLong(9, entity.getTxBytes());
        statement.bindDouble(10, entity.getInstMbps());
        // Each nullable field gets an explicit `bindNull` so that a missing reading is stored as
        // SQL NULL rather than as 0, which would look like a real measurement.
        if (entity.getSignalDbm() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getSignalDbm());
        }
        if (entity.getSignalLevel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getSignalLevel());
        }
        if (entity.getLteRsrp() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getLteRsrp());
        }
        if (entity.getNrSsRsrp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getNrSsRsrp());
        }
        if (entity.getFgPackage() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFgPackage());
        }
        final int _tmp_2 = entity.getVpnActive() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        // Same string conversion as for `ratClass` at index 6, this time for the event source at
        // index 17.
        final String _tmp_3 = __converters.sourceToString(entity.getSource());
        statement.bindString(17, _tmp_3);
        if (entity.getCellKey() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCellKey());
        }
      }
    };
    // Delete statement reused across calls; its single parameter is the cutoff timestamp that
    // `deleteOlderThan` binds.
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Strict less-than, so a row whose timestamp equals the cutoff is kept: a cutoff of 5000
        // removes rows at 4999 and earlier but keeps the row at 5000.
        final String _query = "DELETE FROM mb_event WHERE timestamp < ?";
        return _query;
      }
    };
  }

  // Suspends until the row is written; passing true to `execute` runs the call as a write
  // transaction off the caller's thread.
  @Override
  public Object insert(final MbEventEntity row, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction wraps the single insert so that it commits only if the insert returns
        // without throwing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMbEventEntity.insert(row);
          // Marks the commit; if `insert` throws, this line is skipped and `endTransaction` rolls
          // the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs, so the transaction is closed on both the success path and the error path.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the whole list inside one transaction, so either every row is stored or, if one insert
  // throws, none of them is; an empty list commits with no rows written.
  @Override
  public Object insertAll(final List<MbEventEntity> rows,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element goes through the same INSERT OR REPLACE, so duplicates within the list
          // collapse to the last one with the same key.
          __insertionAdapterOfMbEventEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every row with a timestamp strictly below `before` and suspends until the delete has
  // committed.
  @Override
  public Object deleteOlderThan(final long before, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Borrows the shared delete statement; the cutoff is bound before the transaction opens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, before);
        try {
          // Transaction nested inside the statement borrow, so the statement is released even when
          // the transaction rolls back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to `__preparedStmtOfDeleteOlderThan` for the next call, whether
          // the delete succeeded or threw.
          __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a `Flow` that emits every row with `from <= timestamp <= to`, sorted by ascending
  // timestamp, and emits again each time `mb_event` is written. Both ends are inclusive: for
  // from=100 and to=200, rows at 100, 150 and 200 are all emitted.
  @Override
  public Flow<List<MbEventEntity>> observeRange(final long from, final long to) {
    final String _sql = "SELECT * FROM mb_event WHERE timestamp >= ? AND timestamp <= ? ORDER BY timestamp";
    // The query object is bound once here but can be run many times by the flow, so it is not
    // released after each run; `finalize` below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    // Passing false means each run is a plain read with no transaction; the `mb_event` table name
    // is what Room watches in order to decide when to run the callable again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"mb_event"}, new Callable<List<MbEventEntity>>() {
      @Override
      @NonNull
      public List<MbEventEntity> call() throws Exception {
        // Runs the bound query; on every table change this callable is invoked again and reads a
        // fresh cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per cursor rather than assumed, so they
          // stay correct whatever order `SELECT *` returns; a missing column throws instead of
          // reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCampedType = CursorUtil.getColumnIndexOrThrow(_cursor, "campedType");
          final int _cursorIndexOfOverrideType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideType");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "roaming");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfInstMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "instMbps");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfSignalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "signalLevel");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfFgPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "fgPackage");
          final int _cursorIndexOfVpnActive = CursorUtil.getColumnIndexOrThrow(_cursor, "vpnActive");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCellKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cellKey");
          // The cursor's row count sizes the list up front; an empty range yields an empty list,
          // not null.
          final List<MbEventEntity> _result = new ArrayList<MbEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MbEventEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final int _tmpCampedType;
            _tmpCampedType = _cursor.getInt(_cursorIndexOfCampedType);
            final int _tmpOverrideType;
            _tmpOverrideType = _cursor.getInt(_cursorIndexOfOverrideType);
            final RatClass _tmpRatClass;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            // The stored string is turned back into a `RatClass` by the same converter instance
            // that wrote it.
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            final boolean _tmpRoaming;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRoaming);
            // Any non-zero stored value reads back as true, which matches the 1/0 written in
            // `bind`.
            _tmpRoaming = _tmp_1 != 0;
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final double _tmpInstMbps;
            _tmpInstMbps = _cursor.getDouble(_cursorIndexOfInstMbps);
            final Integer _tmpSignalDbm;
            // `isNull` is checked first so that a stored NULL comes back as a null `Integer`
            // instead of the number a plain `getInt` would give.
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final Integer _tmpSignalLevel;
            if (_cursor.isNull(_cursorIndexOfSignalLevel)) {
              _tmpSignalLevel = null;
            } else {
              _tmpSignalLevel = _cursor.getInt(_cursorIndexOfSignalLevel);
            }
            final Integer _tmpLteRsrp;
            if (_cursor.isNull(_cursorIndexOfLteRsrp)) {
              _tmpLteRsrp = null;
            } else {
              _tmpLteRsrp = _cursor.getInt(_cursorIndexOfLteRsrp);
            }
            final Integer _tmpNrSsRsrp;
            if (_cursor.isNull(_cursorIndexOfNrSsRsrp)) {
              _tmpNrSsRsrp = null;
            } else {
              _tmpNrSsRsrp = _cursor.getInt(_cursorIndexOfNrSsRsrp);
            }
            final String _tmpFgPackage;
            if (_cursor.isNull(_cursorIndexOfFgPackage)) {
              _tmpFgPackage = null;
            } else {
              _tmpFgPackage = _cursor.getString(_cursorIndexOfFgPackage);
            }
            final boolean _tmpVpnActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVpnActive);
            _tmpVpnActive = _tmp_2 != 0;
            final MbEventSource _tmpSource;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSource);
            _tmpSource = __converters.stringToSource(_tmp_3);
            final String _tmpCellKey;
            if (_cursor.isNull(_cursorIndexOfCellKey)) {
              _tmpCellKey = null;
            } else {
              _tmpCellKey = _cursor.getString(_cursorIndexOfCellKey);
            }
            // The constructor takes the 18 values in the same order as the table's columns; keep
            // it in step with `MbEventEntity` if fields are added.
            _item = new MbEventEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpCampedType,_tmpOverrideType,_tmpRatClass,_tmpRoaming,_tmpRxBytes,_tmpTxBytes,_tmpInstMbps,_tmpSignalDbm,_tmpSignalLevel,_tmpLteRsrp,_tmpNrSsRsrp,_tmpFgPackage,_tmpVpnActive,_tmpSource,_tmpCellKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run; the query object stays alive because the flow may
          // run it again.
          _cursor.close();
        }
      }

      // Release of the pooled query is tied to this callable object becoming unreachable, because
      // the flow can re-run the query for as long as it is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of `observeRange`, with the same inclusive bounds and ascending order; it
  // suspends once and returns the rows that are in the table at that moment.
  @Override
  public Object getRange(final long from, final long to,
      final Continuation<? super List<MbEventEntity>> $completion) {
    final String _sql = "SELECT * FROM mb_event WHERE timestamp >= ? AND timestamp <= ? ORDER BY timestamp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    // The signal goes into `CoroutinesRoom.execute` with the read, which ties the query to
    // cancellation of the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False selects a non-transactional read, the same as in every other method below that returns
    // data.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MbEventEntity>>() {
      @Override
      @NonNull
      public List<MbEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCampedType = CursorUtil.getColumnIndexOrThrow(_cursor, "campedType");
          final int _cursorIndexOfOverrideType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideType");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "roaming");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfInstMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "instMbps");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfSignalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "signalLevel");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfFgPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "fgPackage");
          final int _cursorIndexOfVpnActive = CursorUtil.getColumnIndexOrThrow(_cursor, "vpnActive");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCellKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cellKey");
          final List<MbEventEntity> _result = new ArrayList<MbEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MbEventEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final int _tmpCampedType;
            _tmpCampedType = _cursor.getInt(_cursorIndexOfCampedType);
            final int _tmpOverrideType;
            _tmpOverrideType = _cursor.getInt(_cursorIndexOfOverrideType);
            final RatClass _tmpRatClass;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            final boolean _tmpRoaming;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRoaming);
            _tmpRoaming = _tmp_1 != 0;
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final double _tmpInstMbps;
            _tmpInstMbps = _cursor.getDouble(_cursorIndexOfInstMbps);
            final Integer _tmpSignalDbm;
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final Integer _tmpSignalLevel;
            if (_cursor.isNull(_cursorIndexOfSignalLevel)) {
              _tmpSignalLevel = null;
            } else {
              _tmpSignalLevel = _cursor.getInt(_cursorIndexOfSignalLevel);
            }
            final Integer _tmpLteRsrp;
            if (_cursor.isNull(_cursorIndexOfLteRsrp)) {
              _tmpLteRsrp = null;
            } else {
              _tmpLteRsrp = _cursor.getInt(_cursorIndexOfLteRsrp);
            }
            final Integer _tmpNrSsRsrp;
            if (_cursor.isNull(_cursorIndexOfNrSsRsrp)) {
              _tmpNrSsRsrp = null;
            } else {
              _tmpNrSsRsrp = _cursor.getInt(_cursorIndexOfNrSsRsrp);
            }
            final String _tmpFgPackage;
            if (_cursor.isNull(_cursorIndexOfFgPackage)) {
              _tmpFgPackage = null;
            } else {
              _tmpFgPackage = _cursor.getString(_cursorIndexOfFgPackage);
            }
            final boolean _tmpVpnActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVpnActive);
            _tmpVpnActive = _tmp_2 != 0;
            final MbEventSource _tmpSource;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSource);
            _tmpSource = __converters.stringToSource(_tmp_3);
            final String _tmpCellKey;
            if (_cursor.isNull(_cursorIndexOfCellKey)) {
              _tmpCellKey = null;
            } else {
              _tmpCellKey = _cursor.getString(_cursorIndexOfCellKey);
            }
            _item = new MbEventEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpCampedType,_tmpOverrideType,_tmpRatClass,_tmpRoaming,_tmpRxBytes,_tmpTxBytes,_tmpInstMbps,_tmpSignalDbm,_tmpSignalLevel,_tmpLteRsrp,_tmpNrSsRsrp,_tmpFgPackage,_tmpVpnActive,_tmpSource,_tmpCellKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike in `observeRange`, the query runs only once, so it goes back to the pool as
          // soon as the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts rows with `from <= timestamp <= to`. For example, rows at 100, 200 and 300 with
  // from=150 and to=300 give 2.
  @Override
  public Object countRange(final long from, final long to, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM mb_event WHERE timestamp >= ? AND timestamp <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) produces one row even when nothing matches, so the first branch normally
          // gives the count, 0 included; the else branch is a fallback that also gives 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // Boxed into an `Integer` so that the suspend result type matches `Continuation<?
            // super Integer>`.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Total of received plus sent bytes over `from <= timestamp <= to`. For example, rows with
  // rx=100 and tx=50 and with rx=20 and tx=30 give 200.
  @Override
  public Object sumBytes(final long from, final long to, final Continuation<? super Long> $completion) {
    // SUM over zero rows is NULL in SQL; COALESCE turns that into 0, so an empty range reads back
    // as 0 rather than as a null column.
    final String _sql = "SELECT COALESCE(SUM(rxBytes + txBytes), 0) FROM mb_event WHERE timestamp >= ? AND timestamp <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // `getLong` keeps the full 64-bit total, because byte counts summed over many rows can
          // exceed the int range.
          if (_cursor.moveToFirst()) {
            final long _tmp;
            _tmp = _cursor.getLong(0);
            _result = _tmp;
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same byte total as `sumBytes`, restricted to rows whose stored `ratClass` string equals the
  // converted `rat`. For example, a row with rx=10 and tx=5 counts only if its class matches.
  @Override
  public Object sumBytesForRat(final long from, final long to, final RatClass rat,
      final Continuation<? super Long> $completion) {
    final String _sql = "SELECT COALESCE(SUM(rxBytes + txBytes), 0) FROM mb_event WHERE timestamp >= ? AND timestamp <= ? AND ratClass = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    // `rat` is converted with the same converter that `bind` uses, so the comparison is between
    // the same string forms that were stored.
    final String _tmp = __converters.ratClassToString(rat);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(0);
            _result = _tmp_1;
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the row with the largest timestamp, or null when the table is empty.
  @Override
  public Object latest(final Continuation<? super MbEventEntity> $completion) {
    // DESC with LIMIT 1 picks one newest row; if several rows share that timestamp, which one is
    // returned is not fixed by this query.
    final String _sql = "SELECT * FROM mb_event ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MbEventEntity>() {
      @Override
      @Nullable
      public MbEventEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCampedType = CursorUtil.getColumnIndexOrThrow(_cursor, "campedType");
          final int _cursorIndexOfOverrideType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideType");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "roaming");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfInstMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "instMbps");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfSignalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "signalLevel");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfFgPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "fgPackage");
          final int _cursorIndexOfVpnActive = CursorUtil.getColumnIndexOrThrow(_cursor, "vpnActive");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCellKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cellKey");
          final MbEventEntity _result;
          // Only the first row is read; `moveToFirst` returning false means there are no rows, and
          // that case leads to null below.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final int _tmpCampedType;
            _tmpCampedType = _cursor.getInt(_cursorIndexOfCampedType);
            final int _tmpOverrideType;
            _tmpOverrideType = _cursor.getInt(_cursorIndexOfOverrideType);
            final RatClass _tmpRatClass;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            final boolean _tmpRoaming;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRoaming);
            _tmpRoaming = _tmp_1 != 0;
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final double _tmpInstMbps;
            _tmpInstMbps = _cursor.getDouble(_cursorIndexOfInstMbps);
            final Integer _tmpSignalDbm;
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final Integer _tmpSignalLevel;
            if (_cursor.isNull(_cursorIndexOfSignalLevel)) {
              _tmpSignalLevel = null;
            } else {
              _tmpSignalLevel = _cursor.getInt(_cursorIndexOfSignalLevel);
            }
            final Integer _tmpLteRsrp;
            if (_cursor.isNull(_cursorIndexOfLteRsrp)) {
              _tmpLteRsrp = null;
            } else {
              _tmpLteRsrp = _cursor.getInt(_cursorIndexOfLteRsrp);
            }
            final Integer _tmpNrSsRsrp;
            if (_cursor.isNull(_cursorIndexOfNrSsRsrp)) {
              _tmpNrSsRsrp = null;
            } else {
              _tmpNrSsRsrp = _cursor.getInt(_cursorIndexOfNrSsRsrp);
            }
            final String _tmpFgPackage;
            if (_cursor.isNull(_cursorIndexOfFgPackage)) {
              _tmpFgPackage = null;
            } else {
              _tmpFgPackage = _cursor.getString(_cursorIndexOfFgPackage);
            }
            final boolean _tmpVpnActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVpnActive);
            _tmpVpnActive = _tmp_2 != 0;
            final MbEventSource _tmpSource;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSource);
            _tmpSource = __converters.stringToSource(_tmp_3);
            final String _tmpCellKey;
            if (_cursor.isNull(_cursorIndexOfCellKey)) {
              _tmpCellKey = null;
            } else {
              _tmpCellKey = _cursor.getString(_cursorIndexOfCellKey);
            }
            _result = new MbEventEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpCampedType,_tmpOverrideType,_tmpRatClass,_tmpRoaming,_tmpRxBytes,_tmpTxBytes,_tmpInstMbps,_tmpSignalDbm,_tmpSignalLevel,_tmpLteRsrp,_tmpNrSsRsrp,_tmpFgPackage,_tmpVpnActive,_tmpSource,_tmpCellKey);
          } else {
            // An empty table gives null, which is why this callable is marked `@Nullable` while
            // the list-returning ones give an empty list.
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

  // Returns up to `limit` rows with `after < timestamp <= to`, oldest first. The lower bound is
  // exclusive, so passing the last timestamp already read continues after it. For example, with
  // rows at 1000, 2000, 3000 and 4000, after=1000, to=5000 and limit=2 return the rows at 2000 and
  // 3000.
  @Override
  public Object after(final long after, final long to, final int limit,
      final Continuation<? super List<MbEventEntity>> $completion) {
    // The strict `>` on the lower bound means a row whose timestamp equals `after` is never
    // returned by this call.
    final String _sql = "SELECT * FROM mb_event WHERE timestamp > ? AND timestamp <= ? ORDER BY timestamp LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, after);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    // The limit is bound as a parameter like the bounds, so it comes from the caller rather than
    // being fixed in the SQL text.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MbEventEntity>>() {
      @Override
      @NonNull
      public List<MbEventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCampedType = CursorUtil.getColumnIndexOrThrow(_cursor, "campedType");
          final int _cursorIndexOfOverrideType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideType");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "roaming");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfInstMbps = CursorUtil.getColumnIndexOrThrow(_cursor, "instMbps");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfSignalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "signalLevel");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfFgPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "fgPackage");
          final int _cursorIndexOfVpnActive = CursorUtil.getColumnIndexOrThrow(_cursor, "vpnActive");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCellKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cellKey");
          final List<MbEventEntity> _result = new ArrayList<MbEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MbEventEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final int _tmpCampedType;
            _tmpCampedType = _cursor.getInt(_cursorIndexOfCampedType);
            final int _tmpOverrideType;
            _tmpOverrideType = _cursor.getInt(_cursorIndexOfOverrideType);
            final RatClass _tmpRatClass;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            final boolean _tmpRoaming;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRoaming);
            _tmpRoaming = _tmp_1 != 0;
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final double _tmpInstMbps;
            _tmpInstMbps = _cursor.getDouble(_cursorIndexOfInstMbps);
            final Integer _tmpSignalDbm;
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final Integer _tmpSignalLevel;
            if (_cursor.isNull(_cursorIndexOfSignalLevel)) {
              _tmpSignalLevel = null;
            } else {
              _tmpSignalLevel = _cursor.getInt(_cursorIndexOfSignalLevel);
            }
            final Integer _tmpLteRsrp;
            if (_cursor.isNull(_cursorIndexOfLteRsrp)) {
              _tmpLteRsrp = null;
            } else {
              _tmpLteRsrp = _cursor.getInt(_cursorIndexOfLteRsrp);
            }
            final Integer _tmpNrSsRsrp;
            if (_cursor.isNull(_cursorIndexOfNrSsRsrp)) {
              _tmpNrSsRsrp = null;
            } else {
              _tmpNrSsRsrp = _cursor.getInt(_cursorIndexOfNrSsRsrp);
            }
            final String _tmpFgPackage;
            if (_cursor.isNull(_cursorIndexOfFgPackage)) {
              _tmpFgPackage = null;
            } else {
              _tmpFgPackage = _cursor.getString(_cursorIndexOfFgPackage);
            }
            final boolean _tmpVpnActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfVpnActive);
            _tmpVpnActive = _tmp_2 != 0;
            final MbEventSource _tmpSource;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfSource);
            _tmpSource = __converters.stringToSource(_tmp_3);
            final String _tmpCellKey;
            if (_cursor.isNull(_cursorIndexOfCellKey)) {
              _tmpCellKey = null;
            } else {
              _tmpCellKey = _cursor.getString(_cursorIndexOfCellKey);
            }
            _item = new MbEventEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpCampedType,_tmpOverrideType,_tmpRatClass,_tmpRoaming,_tmpRxBytes,_tmpTxBytes,_tmpInstMbps,_tmpSignalDbm,_tmpSignalLevel,_tmpLteRsrp,_tmpNrSsRsrp,_tmpFgPackage,_tmpVpnActive,_tmpSource,_tmpCellKey);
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

  // Returns an empty list: this DAO creates its own `Converters` in the field initializer, so no
  // converter instance has to be handed in from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
