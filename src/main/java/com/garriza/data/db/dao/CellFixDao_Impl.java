/*
 * Stores and reads cell fixes in the cell_fix table through Room. Inserts go through an insertion
 * adapter inside a transaction, and old fixes are pruned by a timestamp cutoff with a shared
 * DELETE statement. Reads come either as a flow that re-queries on every write to cell_fix, or as
 * a one-shot query with a row limit. Both read paths map rows by column name with a NULL check per
 * nullable column, and the one Converters instance turns the rat class to text on write and back
 * on read, so those two conversions must stay inverse.
 */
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

import com.garriza.data.db.Converters;
import com.garriza.data.db.entity.CellFixEntity;
import com.garriza.data.model.RatClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the cell_fix table. Writes run inside a transaction and reads run outside one. Every
 * cell identity and location column is nullable, so each is bound and read with a NULL check.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CellFixDao_Impl implements CellFixDao {
  // The database every statement here runs on; it supplies the transactions, the coroutine
  // executors and the invalidation tracking that drives observeFrom.
  private final RoomDatabase __db;

  // Holds the INSERT built below and binds each entity onto it; its insert call acquires and
  // releases the underlying statement itself, so the write paths do not manage it.
  private final EntityInsertionAdapter<CellFixEntity> __insertionAdapterOfCellFixEntity;

  // One converter instance serves bind and both readers, so a rat class written by
  // ratClassToString must come back unchanged through stringToRatClass.
  private final Converters __converters = new Converters();

  // A single compiled DELETE reused across calls; each acquire must be paired with a release, as
  // deleteOlderThan does in its outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  // Only builds the insert adapter and the delete statement; no SQL runs until a DAO method is
  // called.
  public CellFixDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCellFixEntity = new EntityInsertionAdapter<CellFixEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // ABORT is Room's default for a plain @Insert: a row whose id already exists makes the
        // insert fail instead of replacing the stored fix. The fifteen placeholders map one-to-one
        // and in order onto the column list.
        return "INSERT OR ABORT INTO `cell_fix` (`id`,`timestamp`,`subscriptionId`,`ratClass`,`pci`,`nci`,`ci`,`tac`,`arfcn`,`psc`,`mcc`,`mnc`,`latitude`,`longitude`,`accuracyM`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CellFixEntity entity) {
        // The id is the key that ABORT checks, so two fixes with the same id cannot both be
        // stored.
        statement.bindString(1, entity.getId());
        // Timestamp is the one column that the delete and both queries filter on.
        statement.bindLong(2, entity.getTimestamp());
        // Subscription id is a primitive int, so it is always bound as a number and never as NULL.
        statement.bindLong(3, entity.getSubscriptionId());
        // The rat class is stored as the converter's text form.
        final String _tmp = __converters.ratClassToString(entity.getRatClass());
        statement.bindString(4, _tmp);
        // Absent identity and location fields are stored as SQL NULL rather than a number, so the
        // read side can tell them apart from a real value.
        if (entity.getPci() == null) {
          statement.bindNull(5);
        } else {
          // The Integer is unboxed and widened to long for the bind; for example a pci of 301 is
          // stored as the integer 301.
          statement.bindLong(5, entity.getPci());
        }
        if (entity.getNci() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getNci());
        }
        if (entity.getCi() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCi());
        }
        if (entity.getTac() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getTac());
        }
        if (entity.getArfcn() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getArfcn());
        }
        if (entity.getPsc() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getPsc());
        }
        if (entity.getMcc() == null) {
          statement.bindNull(11);
        } else {
          // MCC and MNC are bound as text, so a value such as "001" keeps its leading zeros
          // instead of becoming the number 1.
          statement.bindString(11, entity.getMcc());
        }
        if (entity.getMnc() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMnc());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(13);
        } else {
          // Latitude and longitude are doubles and go into REAL columns without any conversion.
          statement.bindDouble(13, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getLongitude());
        }
        if (entity.getAccuracyM() == null) {
          statement.bindNull(15);
        } else {
          // The Float accuracy is widened to double to bind; widening is exact, so reading it back
          // with getFloat returns the same float.
          statement.bindDouble(15, entity.getAccuracyM());
        }
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The comparison is strict, so a fix whose timestamp equals the cutoff is kept.
        final String _query = "DELETE FROM cell_fix WHERE timestamp < ?";
        return _query;
      }
    };
  }

  // Writes a single fix in its own transaction.
  @Override
  public Object insert(final CellFixEntity row, final Continuation<? super Unit> $completion) {
    // True marks this as a write, so Room runs the callable on its transaction executor and the
    // caller suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only when the insert returns; with ABORT a duplicate
        // id throws a constraint exception instead, endTransaction then rolls back, and the
        // exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCellFixEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every fix older than the cutoff in one transaction. The release sits in the outer
  // finally, so the shared statement goes back even when the delete throws.
  @Override
  public Object deleteOlderThan(final long before, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The cutoff is bound before the transaction opens; index 1 is the only placeholder in the
        // DELETE.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, before);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows that executeUpdateDelete returns is discarded, and the
            // caller only gets Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the fixes with timestamp >= from, newest first, and emits again whenever cell_fix
  // changes. As in the interface, rows without a location are not filtered out.
  @Override
  public Flow<List<CellFixEntity>> observeFrom(final long from) {
    // For example, with from = 1000 and stored timestamps 999, 1000, 1200 and 1500, the list is
    // 1500, 1200, 1000 and 999 is left out.
    final String _sql = "SELECT * FROM cell_fix WHERE timestamp >= ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    // False marks a read outside a transaction; only writes to cell_fix, the one table listed,
    // make the flow query again and emit.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cell_fix"}, new Callable<List<CellFixEntity>>() {
      @Override
      @NonNull
      public List<CellFixEntity> call() throws Exception {
        // The cursor is closed in the finally, so it is freed even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once, before the loop, so the column order of SELECT *
          // does not matter; a missing column throws here rather than inside the loop.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfPci = CursorUtil.getColumnIndexOrThrow(_cursor, "pci");
          final int _cursorIndexOfNci = CursorUtil.getColumnIndexOrThrow(_cursor, "nci");
          final int _cursorIndexOfCi = CursorUtil.getColumnIndexOrThrow(_cursor, "ci");
          final int _cursorIndexOfTac = CursorUtil.getColumnIndexOrThrow(_cursor, "tac");
          final int _cursorIndexOfArfcn = CursorUtil.getColumnIndexOrThrow(_cursor, "arfcn");
          final int _cursorIndexOfPsc = CursorUtil.getColumnIndexOrThrow(_cursor, "psc");
          final int _cursorIndexOfMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "mcc");
          final int _cursorIndexOfMnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mnc");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAccuracyM = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracyM");
          // Sized to the row count up front. An empty result gives an empty list, never null.
          final List<CellFixEntity> _result = new ArrayList<CellFixEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CellFixEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final RatClass _tmpRatClass;
            // The rat class comes back as text and goes through the converter, the reverse of the
            // bind step.
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            final Integer _tmpPci;
            // The NULL check must come before getInt, because a primitive getInt cannot return
            // null and would turn an absent pci into a number.
            if (_cursor.isNull(_cursorIndexOfPci)) {
              _tmpPci = null;
            } else {
              _tmpPci = _cursor.getInt(_cursorIndexOfPci);
            }
            final Long _tmpNci;
            if (_cursor.isNull(_cursorIndexOfNci)) {
              _tmpNci = null;
            } else {
              _tmpNci = _cursor.getLong(_cursorIndexOfNci);
            }
            final Long _tmpCi;
            if (_cursor.isNull(_cursorIndexOfCi)) {
              _tmpCi = null;
            } else {
              _tmpCi = _cursor.getLong(_cursorIndexOfCi);
            }
            final Integer _tmpTac;
            if (_cursor.isNull(_cursorIndexOfTac)) {
              _tmpTac = null;
            } else {
              _tmpTac = _cursor.getInt(_cursorIndexOfTac);
            }
            final Integer _tmpArfcn;
            if (_cursor.isNull(_cursorIndexOfArfcn)) {
              _tmpArfcn = null;
            } else {
              _tmpArfcn = _cursor.getInt(_cursorIndexOfArfcn);
            }
            final Integer _tmpPsc;
            if (_cursor.isNull(_cursorIndexOfPsc)) {
              _tmpPsc = null;
            } else {
              _tmpPsc = _cursor.getInt(_cursorIndexOfPsc);
            }
            final String _tmpMcc;
            if (_cursor.isNull(_cursorIndexOfMcc)) {
              _tmpMcc = null;
            } else {
              _tmpMcc = _cursor.getString(_cursorIndexOfMcc);
            }
            final String _tmpMnc;
            if (_cursor.isNull(_cursorIndexOfMnc)) {
              _tmpMnc = null;
            } else {
              _tmpMnc = _cursor.getString(_cursorIndexOfMnc);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Float _tmpAccuracyM;
            // The REAL column is read back as a float, matching the entity's Float field.
            if (_cursor.isNull(_cursorIndexOfAccuracyM)) {
              _tmpAccuracyM = null;
            } else {
              _tmpAccuracyM = _cursor.getFloat(_cursorIndexOfAccuracyM);
            }
            // Arguments are positional and must follow the entity constructor's parameter order;
            // swapping two Integer fields such as tac and arfcn would still compile.
            _item = new CellFixEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpRatClass,_tmpPci,_tmpNci,_tmpCi,_tmpTac,_tmpArfcn,_tmpPsc,_tmpMcc,_tmpMnc,_tmpLatitude,_tmpLongitude,_tmpAccuracyM);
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

  // Up to limit fixes with timestamp >= from. There is no ORDER BY, as in the interface, so SQLite
  // does not define which matching rows the limit keeps.
  @Override
  public Object since(final long from, final int limit,
      final Continuation<? super List<CellFixEntity>> $completion) {
    // For example, from = 1000 with limit 2 and three matching fixes returns two of them, and
    // which two is left to SQLite.
    final String _sql = "SELECT * FROM cell_fix WHERE timestamp >= ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    // The limit is bound as a long; a limit of 0 gives an empty list, and SQLite treats a negative
    // limit as no upper bound.
    _statement.bindLong(_argIndex, limit);
    // The signal ties the query to the calling coroutine, so cancelling the caller can stop a
    // query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CellFixEntity>>() {
      @Override
      @NonNull
      public List<CellFixEntity> call() throws Exception {
        // Rows are mapped exactly as in observeFrom, with the same index lookups and NULL checks.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          final int _cursorIndexOfPci = CursorUtil.getColumnIndexOrThrow(_cursor, "pci");
          final int _cursorIndexOfNci = CursorUtil.getColumnIndexOrThrow(_cursor, "nci");
          final int _cursorIndexOfCi = CursorUtil.getColumnIndexOrThrow(_cursor, "ci");
          final int _cursorIndexOfTac = CursorUtil.getColumnIndexOrThrow(_cursor, "tac");
          final int _cursorIndexOfArfcn = CursorUtil.getColumnIndexOrThrow(_cursor, "arfcn");
          final int _cursorIndexOfPsc = CursorUtil.getColumnIndexOrThrow(_cursor, "psc");
          final int _cursorIndexOfMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "mcc");
          final int _cursorIndexOfMnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mnc");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAccuracyM = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracyM");
          final List<CellFixEntity> _result = new ArrayList<CellFixEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CellFixEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final RatClass _tmpRatClass;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            final Integer _tmpPci;
            if (_cursor.isNull(_cursorIndexOfPci)) {
              _tmpPci = null;
            } else {
              _tmpPci = _cursor.getInt(_cursorIndexOfPci);
            }
            final Long _tmpNci;
            if (_cursor.isNull(_cursorIndexOfNci)) {
              _tmpNci = null;
            } else {
              _tmpNci = _cursor.getLong(_cursorIndexOfNci);
            }
            final Long _tmpCi;
            if (_cursor.isNull(_cursorIndexOfCi)) {
              _tmpCi = null;
            } else {
              _tmpCi = _cursor.getLong(_cursorIndexOfCi);
            }
            final Integer _tmpTac;
            if (_cursor.isNull(_cursorIndexOfTac)) {
              _tmpTac = null;
            } else {
              _tmpTac = _cursor.getInt(_cursorIndexOfTac);
            }
            final Integer _tmpArfcn;
            if (_cursor.isNull(_cursorIndexOfArfcn)) {
              _tmpArfcn = null;
            } else {
              _tmpArfcn = _cursor.getInt(_cursorIndexOfArfcn);
            }
            final Integer _tmpPsc;
            if (_cursor.isNull(_cursorIndexOfPsc)) {
              _tmpPsc = null;
            } else {
              _tmpPsc = _cursor.getInt(_cursorIndexOfPsc);
            }
            final String _tmpMcc;
            if (_cursor.isNull(_cursorIndexOfMcc)) {
              _tmpMcc = null;
            } else {
              _tmpMcc = _cursor.getString(_cursorIndexOfMcc);
            }
            final String _tmpMnc;
            if (_cursor.isNull(_cursorIndexOfMnc)) {
              _tmpMnc = null;
            } else {
              _tmpMnc = _cursor.getString(_cursorIndexOfMnc);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Float _tmpAccuracyM;
            if (_cursor.isNull(_cursorIndexOfAccuracyM)) {
              _tmpAccuracyM = null;
            } else {
              _tmpAccuracyM = _cursor.getFloat(_cursorIndexOfAccuracyM);
            }
            _item = new CellFixEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpRatClass,_tmpPci,_tmpNci,_tmpCi,_tmpTac,_tmpArfcn,_tmpPsc,_tmpMcc,_tmpMnc,_tmpLatitude,_tmpLongitude,_tmpAccuracyM);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the flow's statement, this one runs once, so it goes back to the pool right
          // after the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
