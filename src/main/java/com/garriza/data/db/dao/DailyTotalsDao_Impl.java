/*
 * Moves rows of the daily_totals table into DailyTotalsEntity objects and back, through Room's
 * coroutine API. The constructor builds one insertion adapter that binds an entity's nine fields
 * into an insert-or-replace statement, and upsert runs that adapter inside a write transaction.
 * The three reads follow one pattern: acquire a pooled statement, bind the arguments, copy each
 * cursor row into a new entity by column name, then close the cursor. observeFrom wraps its query
 * in a Flow that reruns whenever the table changes. get and since run once and release their
 * statement in the same finally block that closes the cursor. The database handle and the adapter
 * are the only state, and the constructor sets both.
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

import com.garriza.data.db.entity.DailyTotalsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the daily_totals table, one row per dayStart and subscription. The interface's
 * queries name a day column; the real column is dayStart, so every query here filters and orders on
 * dayStart.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyTotalsDao_Impl implements DailyTotalsDao {
  // Every query, the adapter and the explicit transaction in upsert run against this handle.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every upsert, so the SQL and the bind order live
  // in one place.
  private final EntityInsertionAdapter<DailyTotalsEntity> __insertionAdapterOfDailyTotalsEntity;

  public DailyTotalsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyTotalsEntity = new EntityInsertionAdapter<DailyTotalsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE, as the interface's onConflict asks. Besides an id clash, this also covers the
        // UNIQUE index on dayStart and subscriptionId: a new row for a stored pair deletes the old
        // row even when its id is a fresh UUID, so each pair keeps one row. The nine placeholders
        // follow the column list in order.
        return "INSERT OR REPLACE INTO `daily_totals` (`id`,`dayStart`,`subscriptionId`,`rxBytes`,`txBytes`,`roamingBytes`,`unattributedBytes`,`reconcileAdjustmentBytes`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DailyTotalsEntity entity) {
        // Binds are positional and 1-based, and must follow the column list in createQuery. Most
        // fields are longs, so swapping two of them, rxBytes and txBytes for example, would store
        // wrong values with no error.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getDayStart());
        // The int subscription id widens to a long without loss, so the getInt reads below return
        // exactly what was written here.
        statement.bindLong(3, entity.getSubscriptionId());
        statement.bindLong(4, entity.getRxBytes());
        statement.bindLong(5, entity.getTxBytes());
        statement.bindLong(6, entity.getRoamingBytes());
        statement.bindLong(7, entity.getUnattributedBytes());
        statement.bindLong(8, entity.getReconcileAdjustmentBytes());
        statement.bindLong(9, entity.getUpdatedAt());
      }
    };
  }

  // Writes one day's totals in its own transaction, replacing any stored row for the same id or the
  // same dayStart and subscription.
  @Override
  public Object upsert(final DailyTotalsEntity row, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable as a transaction. The explicit begin and end
    // below then wrap the single insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back. No partial row is kept, and the exception reaches the
        // calling coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDailyTotalsEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits one subscription's days from from onward, oldest first, and emits again whenever
  // daily_totals changes.
  @Override
  public Flow<List<DailyTotalsEntity>> observeFrom(final long from, final int subId) {
    // The from bound is inclusive. With from = 1000 and stored days 900, 1000 and 1100 for the
    // subscription, the flow emits [1000, 1100] in that order.
    final String _sql = "SELECT * FROM daily_totals WHERE dayStart >= ? AND subscriptionId = ? ORDER BY dayStart";
    // The argument count, 2, must match the number of placeholders in _sql. The two binds below
    // fill them in order: from first, then subId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subId);
    // The table array tells Room's invalidation tracker what to watch. Any write to daily_totals,
    // even a row for another subscription, reruns the query and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"daily_totals"}, new Callable<List<DailyTotalsEntity>>() {
      @Override
      @NonNull
      public List<DailyTotalsEntity> call() throws Exception {
        // A null signal means a run of this flow cannot be cancelled midway, unlike get and since,
        // which pass their own cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, so the column order of SELECT * does not
          // matter. A missing column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfRoamingBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "roamingBytes");
          final int _cursorIndexOfUnattributedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "unattributedBytes");
          final int _cursorIndexOfReconcileAdjustmentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "reconcileAdjustmentBytes");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Sized to the row count up front. An empty result gives an empty list, never null.
          final List<DailyTotalsEntity> _result = new ArrayList<DailyTotalsEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once, in
          // the dayStart order set by the query.
          while (_cursor.moveToNext()) {
            final DailyTotalsEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpDayStart;
            _tmpDayStart = _cursor.getLong(_cursorIndexOfDayStart);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final long _tmpRoamingBytes;
            _tmpRoamingBytes = _cursor.getLong(_cursorIndexOfRoamingBytes);
            final long _tmpUnattributedBytes;
            _tmpUnattributedBytes = _cursor.getLong(_cursorIndexOfUnattributedBytes);
            final long _tmpReconcileAdjustmentBytes;
            _tmpReconcileAdjustmentBytes = _cursor.getLong(_cursorIndexOfReconcileAdjustmentBytes);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Arguments are positional in the entity constructor's order. Reordering or adding
            // entity fields means changing this call, the one in get and the one in since.
            _item = new DailyTotalsEntity(_tmpId,_tmpDayStart,_tmpSubscriptionId,_tmpRxBytes,_tmpTxBytes,_tmpRoamingBytes,_tmpUnattributedBytes,_tmpReconcileAdjustmentBytes,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement stays bound for the next
          // invalidation.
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

  // Returns the row for one day and subscription. The UNIQUE index allows at most one such row.
  @Override
  public Object get(final long day, final int subId,
      final Continuation<? super DailyTotalsEntity> $completion) {
    // The match is exact equality on dayStart. A caller passing day = 1000 finds nothing if the
    // row was stored with dayStart 1001, so callers must pass the same normalized day value that
    // upsert wrote.
    final String _sql = "SELECT * FROM daily_totals WHERE dayStart = ? AND subscriptionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, day);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subId);
    // The signal lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means a plain read with no transaction. A concurrent upsert may land just
    // before or just after this query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DailyTotalsEntity>() {
      @Override
      @Nullable
      public DailyTotalsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfRoamingBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "roamingBytes");
          final int _cursorIndexOfUnattributedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "unattributedBytes");
          final int _cursorIndexOfReconcileAdjustmentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "reconcileAdjustmentBytes");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final DailyTotalsEntity _result;
          // Only the first row is read. An empty cursor makes moveToFirst return false, and the
          // method resumes the caller with null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpDayStart;
            _tmpDayStart = _cursor.getLong(_cursorIndexOfDayStart);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final long _tmpRoamingBytes;
            _tmpRoamingBytes = _cursor.getLong(_cursorIndexOfRoamingBytes);
            final long _tmpUnattributedBytes;
            _tmpUnattributedBytes = _cursor.getLong(_cursorIndexOfUnattributedBytes);
            final long _tmpReconcileAdjustmentBytes;
            _tmpReconcileAdjustmentBytes = _cursor.getLong(_cursorIndexOfReconcileAdjustmentBytes);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new DailyTotalsEntity(_tmpId,_tmpDayStart,_tmpSubscriptionId,_tmpRxBytes,_tmpTxBytes,_tmpRoamingBytes,_tmpUnattributedBytes,_tmpReconcileAdjustmentBytes,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the cursor closes and on every path, including an
          // exception, so each call returns its pooled statement exactly once.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Rows of every subscription from since onward, inclusive, in no defined order.
  @Override
  public Object since(final long since,
      final Continuation<? super List<DailyTotalsEntity>> $completion) {
    // There is no subscription filter and no ORDER BY, so callers that need per-subscription or
    // chronological data must group or sort the list themselves. since is inclusive.
    final String _sql = "SELECT * FROM daily_totals WHERE dayStart >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This uses the same one-shot pattern as get, with its own cancellation signal and no
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DailyTotalsEntity>>() {
      @Override
      @NonNull
      public List<DailyTotalsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfRxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "rxBytes");
          final int _cursorIndexOfTxBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "txBytes");
          final int _cursorIndexOfRoamingBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "roamingBytes");
          final int _cursorIndexOfUnattributedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "unattributedBytes");
          final int _cursorIndexOfReconcileAdjustmentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "reconcileAdjustmentBytes");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // With no matching rows, the loop never runs and the caller receives an empty list.
          final List<DailyTotalsEntity> _result = new ArrayList<DailyTotalsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DailyTotalsEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpDayStart;
            _tmpDayStart = _cursor.getLong(_cursorIndexOfDayStart);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final long _tmpRxBytes;
            _tmpRxBytes = _cursor.getLong(_cursorIndexOfRxBytes);
            final long _tmpTxBytes;
            _tmpTxBytes = _cursor.getLong(_cursorIndexOfTxBytes);
            final long _tmpRoamingBytes;
            _tmpRoamingBytes = _cursor.getLong(_cursorIndexOfRoamingBytes);
            final long _tmpUnattributedBytes;
            _tmpUnattributedBytes = _cursor.getLong(_cursorIndexOfUnattributedBytes);
            final long _tmpReconcileAdjustmentBytes;
            _tmpReconcileAdjustmentBytes = _cursor.getLong(_cursorIndexOfReconcileAdjustmentBytes);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new DailyTotalsEntity(_tmpId,_tmpDayStart,_tmpSubscriptionId,_tmpRxBytes,_tmpTxBytes,_tmpRoamingBytes,_tmpUnattributedBytes,_tmpReconcileAdjustmentBytes,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this statement serves a single run, unlike the flow's statement,
          // which is released only in finalize.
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
