/*
 * Stores phone signal samples in the signal_sample table and reads them back, through coroutine
 * calls that take a Continuation and return an Object. The constructor builds two reusable
 * statements on the same database: an insertion adapter that binds a sample's fields to twelve
 * placeholders, and a shared delete that prunes samples by timestamp. insert and deleteOlderThan
 * run writes, and since reads a bounded, time-ordered range and maps each cursor row back into an
 * entity. The Converters field is the one piece shared by the write and read paths. It turns the
 * rat class into text when writing and parses it back when reading.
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
import com.garriza.data.db.entity.SignalSampleEntity;
import com.garriza.data.model.RatClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the signal_sample table. Writes run inside a transaction and reads run outside one.
 * dbm and level are always set; the LTE and NR readings may be NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SignalSampleDao_Impl implements SignalSampleDao {
  // Every call runs against this database, and it is also handed to both statement holders in the
  // constructor so they compile their SQL against it.
  private final RoomDatabase __db;

  // Holds the INSERT OR ABORT query below; insert(row) fills its placeholders through bind and
  // executes it.
  private final EntityInsertionAdapter<SignalSampleEntity> __insertionAdapterOfSignalSampleEntity;

  // A rat class written through ratClassToString is read back through stringToRatClass, so the two
  // directions must agree for a sample to round-trip unchanged.
  private final Converters __converters = new Converters();

  // One compiled DELETE is reused across calls. Every acquire must be matched by a release, or
  // later calls cannot reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public SignalSampleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignalSampleEntity = new EntityInsertionAdapter<SignalSampleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // ABORT is Room's default for a plain @Insert: a row whose id already exists makes the
        // insert fail instead of replacing the stored sample. The twelve placeholders map
        // one-to-one and in order onto the column list.
        return "INSERT OR ABORT INTO `signal_sample` (`id`,`timestamp`,`subscriptionId`,`dbm`,`level`,`lteRsrp`,`lteRsrq`,`lteRssnr`,`nrSsRsrp`,`nrSsRsrq`,`nrSsSinr`,`ratClass`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SignalSampleEntity entity) {
        // The id is a string key, so it is bound as text, and a second insert with the same id
        // hits the ABORT conflict rule.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getTimestamp());
        statement.bindLong(3, entity.getSubscriptionId());
        // dbm and level are primitives on the entity and are bound with no null branch.
        statement.bindLong(4, entity.getDbm());
        statement.bindLong(5, entity.getLevel());
        // Absent readings are stored as SQL NULL rather than a number, so the read side can tell
        // them apart from a real value.
        if (entity.getLteRsrp() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getLteRsrp());
        }
        if (entity.getLteRsrq() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getLteRsrq());
        }
        if (entity.getLteRssnr() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getLteRssnr());
        }
        if (entity.getNrSsRsrp() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getNrSsRsrp());
        }
        if (entity.getNrSsRsrq() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getNrSsRsrq());
        }
        if (entity.getNrSsSinr() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getNrSsSinr());
        }
        // The rat class is stored as the converter's text form.
        final String _tmp = __converters.ratClassToString(entity.getRatClass());
        statement.bindString(12, _tmp);
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The comparison is strict, so a sample whose timestamp equals the cutoff is kept.
        final String _query = "DELETE FROM signal_sample WHERE timestamp < ?";
        return _query;
      }
    };
  }

  // Writes a single sample in its own transaction.
  @Override
  public Object insert(final SignalSampleEntity row, final Continuation<? super Unit> $completion) {
    // The true flag marks the work as a write transaction for Room. The explicit begin and end
    // inside make the insert atomic.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the id already exists, the ABORT rule throws here. setTransactionSuccessful is then
          // skipped, so endTransaction rolls the write back.
          __insertionAdapterOfSignalSampleEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every sample older than the cutoff in one transaction. The release sits in the outer
  // finally, so the shared statement goes back even when the delete throws.
  @Override
  public Object deleteOlderThan(final long before, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The cutoff is bound to the acquired statement before the transaction opens. Binding does
        // not touch table data, so this order is harmless.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, before);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded. Example: with rows at timestamps 100, 200
            // and 300 and a cutoff of 200, only the row at 100 is removed.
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

  // Up to limit samples with timestamp >= from, oldest first. When more rows match, the limit keeps
  // the earliest samples, not the newest.
  @Override
  public Object since(final long from, final int limit,
      final Continuation<? super List<SignalSampleEntity>> $completion) {
    // The first placeholder is the lower time bound and the second is the row cap, matching the
    // bind order below. Example: from 1000 and limit 2 over timestamps 900, 1000, 1500 and 2000
    // return 1000 and 1500.
    final String _sql = "SELECT * FROM signal_sample WHERE timestamp >= ? ORDER BY timestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    // The int limit is widened to a long for binding, since SQLite binds integers as 64-bit
    // values.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag reads outside a transaction, as a plain query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SignalSampleEntity>>() {
      @Override
      @NonNull
      public List<SignalSampleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so the order of SELECT *
          // does not matter. A missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfDbm = CursorUtil.getColumnIndexOrThrow(_cursor, "dbm");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfLteRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrp");
          final int _cursorIndexOfLteRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRsrq");
          final int _cursorIndexOfLteRssnr = CursorUtil.getColumnIndexOrThrow(_cursor, "lteRssnr");
          final int _cursorIndexOfNrSsRsrp = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrp");
          final int _cursorIndexOfNrSsRsrq = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsRsrq");
          final int _cursorIndexOfNrSsSinr = CursorUtil.getColumnIndexOrThrow(_cursor, "nrSsSinr");
          final int _cursorIndexOfRatClass = CursorUtil.getColumnIndexOrThrow(_cursor, "ratClass");
          // Sized to the row count up front. An empty result gives an empty list, never null.
          final List<SignalSampleEntity> _result = new ArrayList<SignalSampleEntity>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one, and
          // the loop ends when no row is left.
          while (_cursor.moveToNext()) {
            final SignalSampleEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final int _tmpDbm;
            _tmpDbm = _cursor.getInt(_cursorIndexOfDbm);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final Integer _tmpLteRsrp;
            // getInt returns a primitive and cannot express NULL, so isNull is checked first and
            // the absence is kept as a null Integer.
            if (_cursor.isNull(_cursorIndexOfLteRsrp)) {
              _tmpLteRsrp = null;
            } else {
              _tmpLteRsrp = _cursor.getInt(_cursorIndexOfLteRsrp);
            }
            final Integer _tmpLteRsrq;
            if (_cursor.isNull(_cursorIndexOfLteRsrq)) {
              _tmpLteRsrq = null;
            } else {
              _tmpLteRsrq = _cursor.getInt(_cursorIndexOfLteRsrq);
            }
            final Integer _tmpLteRssnr;
            if (_cursor.isNull(_cursorIndexOfLteRssnr)) {
              _tmpLteRssnr = null;
            } else {
              _tmpLteRssnr = _cursor.getInt(_cursorIndexOfLteRssnr);
            }
            final Integer _tmpNrSsRsrp;
            if (_cursor.isNull(_cursorIndexOfNrSsRsrp)) {
              _tmpNrSsRsrp = null;
            } else {
              _tmpNrSsRsrp = _cursor.getInt(_cursorIndexOfNrSsRsrp);
            }
            final Integer _tmpNrSsRsrq;
            if (_cursor.isNull(_cursorIndexOfNrSsRsrq)) {
              _tmpNrSsRsrq = null;
            } else {
              _tmpNrSsRsrq = _cursor.getInt(_cursorIndexOfNrSsRsrq);
            }
            final Integer _tmpNrSsSinr;
            if (_cursor.isNull(_cursorIndexOfNrSsSinr)) {
              _tmpNrSsSinr = null;
            } else {
              _tmpNrSsSinr = _cursor.getInt(_cursorIndexOfNrSsSinr);
            }
            final RatClass _tmpRatClass;
            final String _tmp;
            // The rat class is read with no isNull check, on the assumption that the write side
            // always stored a value.
            _tmp = _cursor.getString(_cursorIndexOfRatClass);
            _tmpRatClass = __converters.stringToRatClass(_tmp);
            _item = new SignalSampleEntity(_tmpId,_tmpTimestamp,_tmpSubscriptionId,_tmpDbm,_tmpLevel,_tmpLteRsrp,_tmpLteRsrq,_tmpLteRssnr,_tmpNrSsRsrp,_tmpNrSsRsrq,_tmpNrSsSinr,_tmpRatClass);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot query, so the pooled statement is released right after the cursor
          // closes, on success or failure.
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
