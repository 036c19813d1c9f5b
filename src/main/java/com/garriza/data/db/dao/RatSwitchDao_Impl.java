/*
 * Stores and reads rows of the rat_switch table through a RoomDatabase, mapping each row to a
 * RatSwitchEntity and back. Writes go through one insertion adapter that binds the thirteen
 * columns in a fixed order inside a transaction. Reads select the same thirteen columns and
 * rebuild entities field by field, with one shared Converters instance turning the two RatClass
 * fields into strings and back. One-shot reads are suspending calls handed to
 * CoroutinesRoom.execute, while observeFrom returns a Flow that reruns its query whenever the
 * table changes. Each query statement is acquired and bound, then released after its last use.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garriza.data.db.Converters;
import com.garriza.data.db.entity.RatSwitchEntity;
import com.garriza.data.model.RatClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements RatSwitchDao, and every method works through the single database passed to the
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RatSwitchDao_Impl implements RatSwitchDao {
  // The database that all queries and the insert run against, and the source of the transaction
  // calls used by insert.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so the INSERT text and its binding
  // logic are set up only once.
  private final EntityInsertionAdapter<RatSwitchEntity> __insertionAdapterOfRatSwitchEntity;

  // The one Converters instance used both when binding RatClass values in the insert and when
  // reading them back in every query, so both directions share the same mapping.
  private final Converters __converters = new Converters();

  // Wires the insertion adapter to the given database. Nothing is queried until a method is
  // called.
  public RatSwitchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies the SQL through createQuery and fills each placeholder through bind for
    // the entity being written.
    this.__insertionAdapterOfRatSwitchEntity = new EntityInsertionAdapter<RatSwitchEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a unique key overwrites it
        // instead of failing, so inserting the same entity twice leaves one row. The column order
        // here fixes the placeholder numbers used in bind: position 1 is id and 13 is
        // transportCellular, so adding or reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `rat_switch` (`id`,`timestamp`,`subscriptionId`,`campedType`,`overrideType`,`classifiedFrom`,`classifiedTo`,`mobileBytesAtEvent`,`lteRsrp`,`nrSsRsrp`,`signalDbm`,`dataEnabled`,`transportCellular`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all thirteen placeholders in the order the INSERT lists its columns. Positions are
      // 1-based.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RatSwitchEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getTimestamp());
        statement.bindLong(3, entity.getSubscriptionId());
        statement.bindLong(4, entity.getCampedType());
        statement.bindLong(5, entity.getOverrideType());
        // The two RatClass fields are stored as text through the shared Converters, and every read
        // turns them back with stringToRatClass.
        statement.bindString(6, __converters.ratClassToString(entity.getClassifiedFrom()));
        statement.bindString(7, __converters.ratClassToString(entity.getClassifiedTo()));
        statement.bindLong(8, entity.getMobileBytesAtEvent());
        // The three signal fields are nullable Integers. A null is written as SQL NULL rather than
        // unboxed, which would throw, and any other value is widened to long for binding.
        if (entity.getLteRsrp() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getLteRsrp());
        }
        if (entity.getNrSsRsrp() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getNrSsRsrp());
        }
        if (entity.getSignalDbm() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getSignalDbm());
        }
        // Booleans are stored as integers, with true as 1 and false as 0. The reads treat any
        // non-zero value as true.
        final int _tmp = entity.getDataEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp);
        final int _tmp_1 = entity.getTransportCellular() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
      }
    };
  }

  // Suspending insert of a single row. The true argument to execute marks the work as
  // transactional, and the Continuation resumes with Unit once the row is committed.
  @Override
  public Object insert(final RatSwitchEntity row, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Opens an explicit transaction around the adapter insert. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the transaction back, so no
        // partial row is left.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRatSwitchEntity.insert(row);
          // Marks the work to be committed. Without this call, endTransaction would roll the
          // insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both paths, so the transaction is always closed whether the insert succeeded
          // or threw.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a Flow of all rows whose timestamp is at or after from, newest first. For example,
  // with rows stamped 900, 1000 and 1100 and from set to 1000, each emission lists 1100 then 1000.
  // The 900 row is left out because the test is >=.
  @Override
  public Flow<List<RatSwitchEntity>> observeFrom(final long from) {
    final String _sql = "SELECT * FROM rat_switch WHERE timestamp >= ? ORDER BY timestamp DESC";
    // The statement is acquired with room for one argument and bound right away, so from is fixed
    // for the life of this Flow. A different window needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    // createFlow watches the rat_switch table and reruns call on collection and after each change
    // to that table, emitting a fresh list every time. The false argument means the query runs
    // outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rat_switch"}, new Callable<List<RatSwitchEntity>>() {
      @Override
      @NonNull
      public List<RatSwitchEntity> call() throws Exception {
        // Runs the shared statement on each rerun. It is not released here because later reruns
        // still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop. Each lookup
          // throws if the column is missing from the result, so a renamed column fails loudly
          // instead of reading the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCampedType = CursorUtil.getColumnIndexOrThrow(_cursor, "campedType");
          final int _cursorIndexOfOverrideType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideType");
          final int _cursorIndexOfClassifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "classifiedFrom");
          final int _cursorIndexOfClassifiedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "classifiedTo");
          final int _cursorIndexOfMobileBytesAtEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileBytesAtEvent");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfDataEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEnabled");
          final int _cursorIndexOfTransportCellular = CursorUtil.getColumnIndexOrThrow(_cursor, "transportCellular");
          // Sized to the row count. An empty table, or a from later than every row, gives an empty
          // list, never null.
          final List<RatSwitchEntity> _result = new ArrayList<RatSwitchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RatSwitchEntity _item;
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
            final RatClass _tmpClassifiedFrom;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfClassifiedFrom);
            // The stored text is turned back into a RatClass through the same Converters used when
            // the row was written.
            _tmpClassifiedFrom = __converters.stringToRatClass(_tmp);
            final RatClass _tmpClassifiedTo;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfClassifiedTo);
            _tmpClassifiedTo = __converters.stringToRatClass(_tmp_1);
            final long _tmpMobileBytesAtEvent;
            _tmpMobileBytesAtEvent = _cursor.getLong(_cursorIndexOfMobileBytesAtEvent);
            final Integer _tmpLteRsrp;
            // isNull is checked first because getInt on a NULL column yields 0, which could not be
            // told apart from a real reading of 0. A NULL becomes a null Integer instead.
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
            final Integer _tmpSignalDbm;
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final boolean _tmpDataEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDataEnabled);
            // Any non-zero integer reads as true, so both 1 and 2 give true and only 0 gives
            // false.
            _tmpDataEnabled = _tmp_2 != 0;
            final boolean _tmpTransportCellular;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTransportCellular);
            _tmpTransportCellular = _tmp_3 != 0;
            // Arguments follow the constructor order of RatSwitchEntity, which matches the column
            // order in the INSERT.
            _item = new RatSwitchEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpCampedType,_tmpOverrideType,_tmpClassifiedFrom,_tmpClassifiedTo,_tmpMobileBytesAtEvent,_tmpLteRsrp,_tmpNrSsRsrp,_tmpSignalDbm,_tmpDataEnabled,_tmpTransportCellular);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when mapping throws, so reruns do not
          // leave cursors open.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, since it must stay valid
      // across every rerun of the Flow.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending lookup of the single newest row by timestamp, resuming with null when the table is
  // empty. If several rows share the largest timestamp, the query does not fix which one is
  // returned.
  @Override
  public Object latest(final Continuation<? super RatSwitchEntity> $completion) {
    // Descending order with LIMIT 1 keeps only the row with the largest timestamp.
    final String _sql = "SELECT * FROM rat_switch ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A cancellation signal is handed to execute along with the callable, tying the read to the
    // calling coroutine's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RatSwitchEntity>() {
      @Override
      @Nullable
      public RatSwitchEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCampedType = CursorUtil.getColumnIndexOrThrow(_cursor, "campedType");
          final int _cursorIndexOfOverrideType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideType");
          final int _cursorIndexOfClassifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "classifiedFrom");
          final int _cursorIndexOfClassifiedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "classifiedTo");
          final int _cursorIndexOfMobileBytesAtEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileBytesAtEvent");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfDataEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEnabled");
          final int _cursorIndexOfTransportCellular = CursorUtil.getColumnIndexOrThrow(_cursor, "transportCellular");
          final RatSwitchEntity _result;
          // moveToFirst returns false when LIMIT 1 found no row, and that case leads to the null
          // result below.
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
            final RatClass _tmpClassifiedFrom;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfClassifiedFrom);
            _tmpClassifiedFrom = __converters.stringToRatClass(_tmp);
            final RatClass _tmpClassifiedTo;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfClassifiedTo);
            _tmpClassifiedTo = __converters.stringToRatClass(_tmp_1);
            final long _tmpMobileBytesAtEvent;
            _tmpMobileBytesAtEvent = _cursor.getLong(_cursorIndexOfMobileBytesAtEvent);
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
            final Integer _tmpSignalDbm;
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final boolean _tmpDataEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDataEnabled);
            _tmpDataEnabled = _tmp_2 != 0;
            final boolean _tmpTransportCellular;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTransportCellular);
            _tmpTransportCellular = _tmp_3 != 0;
            _result = new RatSwitchEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpCampedType,_tmpOverrideType,_tmpClassifiedFrom,_tmpClassifiedTo,_tmpMobileBytesAtEvent,_tmpLteRsrp,_tmpNrSsRsrp,_tmpSignalDbm,_tmpDataEnabled,_tmpTransportCellular);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in the finally block because this statement runs exactly once. Releasing it
          // after the cursor is closed keeps it valid while the row is read.
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot version of observeFrom, with the same SQL, the same >= bound and the same
  // newest-first order. It resumes with a single list instead of emitting on every change, and an
  // empty list means no row is at or after from.
  @Override
  public Object getFrom(final long from,
      final Continuation<? super List<RatSwitchEntity>> $completion) {
    final String _sql = "SELECT * FROM rat_switch WHERE timestamp >= ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RatSwitchEntity>>() {
      @Override
      @NonNull
      public List<RatSwitchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCampedType = CursorUtil.getColumnIndexOrThrow(_cursor, "campedType");
          final int _cursorIndexOfOverrideType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideType");
          final int _cursorIndexOfClassifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "classifiedFrom");
          final int _cursorIndexOfClassifiedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "classifiedTo");
          final int _cursorIndexOfMobileBytesAtEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileBytesAtEvent");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfDataEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEnabled");
          final int _cursorIndexOfTransportCellular = CursorUtil.getColumnIndexOrThrow(_cursor, "transportCellular");
          final List<RatSwitchEntity> _result = new ArrayList<RatSwitchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RatSwitchEntity _item;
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
            final RatClass _tmpClassifiedFrom;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfClassifiedFrom);
            _tmpClassifiedFrom = __converters.stringToRatClass(_tmp);
            final RatClass _tmpClassifiedTo;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfClassifiedTo);
            _tmpClassifiedTo = __converters.stringToRatClass(_tmp_1);
            final long _tmpMobileBytesAtEvent;
            _tmpMobileBytesAtEvent = _cursor.getLong(_cursorIndexOfMobileBytesAtEvent);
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
            final Integer _tmpSignalDbm;
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final boolean _tmpDataEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDataEnabled);
            _tmpDataEnabled = _tmp_2 != 0;
            final boolean _tmpTransportCellular;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTransportCellular);
            _tmpTransportCellular = _tmp_3 != 0;
            _item = new RatSwitchEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpCampedType,_tmpOverrideType,_tmpClassifiedFrom,_tmpClassifiedTo,_tmpMobileBytesAtEvent,_tmpLteRsrp,_tmpNrSsRsrp,_tmpSignalDbm,_tmpDataEnabled,_tmpTransportCellular);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, unlike in observeFrom, because this statement is never run again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads at most limit rows strictly after the given timestamp, oldest first, which suits reading
  // the table forward in batches. For example, with rows stamped 100, 200, 300 and 400, after(100,
  // 2) gives 200 and 300, and passing 300 next gives 400. Because the test is >, rows with exactly
  // the timestamp passed in are not returned.
  @Override
  public Object after(final long after, final int limit,
      final Continuation<? super List<RatSwitchEntity>> $completion) {
    final String _sql = "SELECT * FROM rat_switch WHERE timestamp > ? ORDER BY timestamp LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, after);
    _argIndex = 2;
    // limit is bound as the second argument, in the order its ? appears in the SQL. SQLite treats
    // a negative LIMIT as no upper bound and a zero LIMIT as no rows.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RatSwitchEntity>>() {
      @Override
      @NonNull
      public List<RatSwitchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCampedType = CursorUtil.getColumnIndexOrThrow(_cursor, "campedType");
          final int _cursorIndexOfOverrideType = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideType");
          final int _cursorIndexOfClassifiedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "classifiedFrom");
          final int _cursorIndexOfClassifiedTo = CursorUtil.getColumnIndexOrThrow(_cursor, "classifiedTo");
          final int _cursorIndexOfMobileBytesAtEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileBytesAtEvent");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfSignalDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "signalDbm");
          final int _cursorIndexOfDataEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEnabled");
          final int _cursorIndexOfTransportCellular = CursorUtil.getColumnIndexOrThrow(_cursor, "transportCellular");
          final List<RatSwitchEntity> _result = new ArrayList<RatSwitchEntity>(_cursor.getCount());
          // Rows arrive in ascending timestamp order and are added in that order, so the last
          // element has the largest timestamp in the batch.
          while (_cursor.moveToNext()) {
            final RatSwitchEntity _item;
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
            final RatClass _tmpClassifiedFrom;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfClassifiedFrom);
            _tmpClassifiedFrom = __converters.stringToRatClass(_tmp);
            final RatClass _tmpClassifiedTo;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfClassifiedTo);
            _tmpClassifiedTo = __converters.stringToRatClass(_tmp_1);
            final long _tmpMobileBytesAtEvent;
            _tmpMobileBytesAtEvent = _cursor.getLong(_cursorIndexOfMobileBytesAtEvent);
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
            final Integer _tmpSignalDbm;
            if (_cursor.isNull(_cursorIndexOfSignalDbm)) {
              _tmpSignalDbm = null;
            } else {
              _tmpSignalDbm = _cursor.getInt(_cursorIndexOfSignalDbm);
            }
            final boolean _tmpDataEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDataEnabled);
            _tmpDataEnabled = _tmp_2 != 0;
            final boolean _tmpTransportCellular;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTransportCellular);
            _tmpTransportCellular = _tmp_3 != 0;
            _item = new RatSwitchEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpCampedType,_tmpOverrideType,_tmpClassifiedFrom,_tmpClassifiedTo,_tmpMobileBytesAtEvent,_tmpLteRsrp,_tmpNrSsRsrp,_tmpSignalDbm,_tmpDataEnabled,_tmpTransportCellular);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Follows the same release rule as getFrom: the statement is used once and freed after
          // its cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Always returns an empty list. The Converters used by this class are created in its own field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
