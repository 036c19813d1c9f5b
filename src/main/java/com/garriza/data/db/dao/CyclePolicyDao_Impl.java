/*
 * Stores and reads the cycle_policy table's rows as CyclePolicyEntity objects through Room,
 * sharing the one RoomDatabase passed to the constructor. Writes go through a single upsertion
 * adapter that pairs an INSERT with an UPDATE keyed on id, both binding the same eight values in
 * the same order. Reads select rows, find columns by name, turn 0/1 integers back into booleans
 * and keep a NULL capBytes as null. The observe method returns a Flow that re-runs its query when
 * cycle_policy changes, while get and getAll run once per suspended call.
 */
package com.garriza.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garriza.data.db.entity.CyclePolicyEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CyclePolicyDao_Impl implements CyclePolicyDao {
  // Database shared by every query, transaction and adapter in this class; the adapters below are
  // built against it.
  private final RoomDatabase __db;

  // Couples the insert and update adapters so that upsert can attempt an INSERT and fall back to
  // the UPDATE when the row's id already exists.
  private final EntityUpsertionAdapter<CyclePolicyEntity> __upsertionAdapterOfCyclePolicyEntity;

  public CyclePolicyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Both statements below must bind the same entity fields to the same positions, so a column
    // added to one needs adding to the other and to every read path.
    this.__upsertionAdapterOfCyclePolicyEntity = new EntityUpsertionAdapter<CyclePolicyEntity>(
      (EntityInsertionAdapter) new EntityInsertionAdapter<CyclePolicyEntity>(__db) {
        @Override
        @NonNull
        protected String createQuery() {
          // The eight placeholders line up with bind indexes 1 to 8 in the order of this column
          // list.
          return "INSERT INTO `cycle_policy` (`id`,`subscriptionId`,`cycleStartDay`,`capBytes`,`alert80`,`alert100`,`paceAlert`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(@NonNull final SupportSQLiteStatement statement,
            @NonNull final CyclePolicyEntity entity) {
          statement.bindString(1, entity.getId());
          statement.bindLong(2, entity.getSubscriptionId());
          statement.bindLong(3, entity.getCycleStartDay());
          // capBytes is a nullable Long, so a missing value is written as SQL NULL rather than
          // unboxed, and the read paths turn NULL back into null.
          if (entity.getCapBytes() == null) {
            statement.bindNull(4);
          } else {
            statement.bindLong(4, entity.getCapBytes());
          }
          // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; for
          // example, alert80 true binds 1 into slot 5.
          final int _tmp = entity.getAlert80() ? 1 : 0;
          statement.bindLong(5, _tmp);
          final int _tmp_1 = entity.getAlert100() ? 1 : 0;
          statement.bindLong(6, _tmp_1);
          final int _tmp_2 = entity.getPaceAlert() ? 1 : 0;
          statement.bindLong(7, _tmp_2);
          statement.bindLong(8, entity.getUpdatedAt());
        }
      }, (EntityDeletionOrUpdateAdapter) new EntityDeletionOrUpdateAdapter<CyclePolicyEntity>(__db) {
        @Override
        @NonNull
        protected String createQuery() {
          // Every column is rewritten, including id, and the row is matched on the id bound in
          // slot 9; since slots 1 and 9 take the same value, the id itself never changes here.
          return "UPDATE `cycle_policy` SET `id` = ?,`subscriptionId` = ?,`cycleStartDay` = ?,`capBytes` = ?,`alert80` = ?,`alert100` = ?,`paceAlert` = ?,`updatedAt` = ? WHERE `id` = ?";
        }

        @Override
        protected void bind(@NonNull final SupportSQLiteStatement statement,
            @NonNull final CyclePolicyEntity entity) {
          statement.bindString(1, entity.getId());
          statement.bindLong(2, entity.getSubscriptionId());
          statement.bindLong(3, entity.getCycleStartDay());
          if (entity.getCapBytes() == null) {
            statement.bindNull(4);
          } else {
            statement.bindLong(4, entity.getCapBytes());
          }
          final int _tmp = entity.getAlert80() ? 1 : 0;
          statement.bindLong(5, _tmp);
          final int _tmp_1 = entity.getAlert100() ? 1 : 0;
          statement.bindLong(6, _tmp_1);
          final int _tmp_2 = entity.getPaceAlert() ? 1 : 0;
          statement.bindLong(7, _tmp_2);
          statement.bindLong(8, entity.getUpdatedAt());
          // Ninth slot feeds the WHERE clause, selecting the row whose id equals the entity's id.
          statement.bindString(9, entity.getId());
        }
      });
  }

  @Override
  public Object upsert(final CyclePolicyEntity policy, final Continuation<? super Unit> $completion) {
    // The true flag marks this work as a write transaction for Room's coroutine dispatch, and the
    // result is delivered through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // An explicit transaction keeps the insert attempt and any fallback update as one unit; if
        // setTransactionSuccessful is not reached, endTransaction in the finally block rolls the
        // work back.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfCyclePolicyEntity.upsert(policy);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<CyclePolicyEntity> observe(final int subId) {
    // LIMIT 1 returns a single row even if several rows share a subscriptionId; with no ORDER BY,
    // which one is returned is up to SQLite.
    final String _sql = "SELECT * FROM cycle_policy WHERE subscriptionId = ? LIMIT 1";
    // Takes a pooled statement with one argument slot, bound just below to the subscription id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subId);
    // Room re-runs the callable whenever cycle_policy is invalidated and emits each result,
    // including null when no row matches; false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cycle_policy"}, new Callable<CyclePolicyEntity>() {
      @Override
      @Nullable
      public CyclePolicyEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the order of SELECT * does not matter; a column
          // missing from the table makes this throw instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCycleStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDay");
          final int _cursorIndexOfCapBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "capBytes");
          final int _cursorIndexOfAlert80 = CursorUtil.getColumnIndexOrThrow(_cursor, "alert80");
          final int _cursorIndexOfAlert100 = CursorUtil.getColumnIndexOrThrow(_cursor, "alert100");
          final int _cursorIndexOfPaceAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "paceAlert");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final CyclePolicyEntity _result;
          // Only the first row is mapped; an empty cursor yields null, so collectors must handle a
          // missing policy.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final int _tmpCycleStartDay;
            _tmpCycleStartDay = _cursor.getInt(_cursorIndexOfCycleStartDay);
            final Long _tmpCapBytes;
            // Checking isNull first keeps a stored NULL distinct from a numeric cap, instead of
            // reading it back as a number.
            if (_cursor.isNull(_cursorIndexOfCapBytes)) {
              _tmpCapBytes = null;
            } else {
              _tmpCapBytes = _cursor.getLong(_cursorIndexOfCapBytes);
            }
            final boolean _tmpAlert80;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAlert80);
            // Any nonzero value counts as true, so 1 gives true and 0 gives false, matching how
            // the adapters wrote the flag.
            _tmpAlert80 = _tmp != 0;
            final boolean _tmpAlert100;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAlert100);
            _tmpAlert100 = _tmp_1 != 0;
            final boolean _tmpPaceAlert;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaceAlert);
            _tmpPaceAlert = _tmp_2 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new CyclePolicyEntity(_tmpId,_tmpSubscriptionId,_tmpCycleStartDay,_tmpCapBytes,_tmpAlert80,_tmpAlert100,_tmpPaceAlert,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept because the Flow
          // re-executes the same bound statement on every invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is returned to the pool only when this callable is finalized, since
        // any emission may still need it.
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final int subId, final Continuation<? super CyclePolicyEntity> $completion) {
    final String _sql = "SELECT * FROM cycle_policy WHERE subscriptionId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subId);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs once as a non-transactional read; the entity, or null if nothing matches, resumes the
    // continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CyclePolicyEntity>() {
      @Override
      @Nullable
      public CyclePolicyEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCycleStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDay");
          final int _cursorIndexOfCapBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "capBytes");
          final int _cursorIndexOfAlert80 = CursorUtil.getColumnIndexOrThrow(_cursor, "alert80");
          final int _cursorIndexOfAlert100 = CursorUtil.getColumnIndexOrThrow(_cursor, "alert100");
          final int _cursorIndexOfPaceAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "paceAlert");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final CyclePolicyEntity _result;
          // Same single-row mapping as observe: the first match becomes the entity and an empty
          // result becomes null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final int _tmpCycleStartDay;
            _tmpCycleStartDay = _cursor.getInt(_cursorIndexOfCycleStartDay);
            final Long _tmpCapBytes;
            if (_cursor.isNull(_cursorIndexOfCapBytes)) {
              _tmpCapBytes = null;
            } else {
              _tmpCapBytes = _cursor.getLong(_cursorIndexOfCapBytes);
            }
            final boolean _tmpAlert80;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAlert80);
            _tmpAlert80 = _tmp != 0;
            final boolean _tmpAlert100;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAlert100);
            _tmpAlert100 = _tmp_1 != 0;
            final boolean _tmpPaceAlert;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaceAlert);
            _tmpPaceAlert = _tmp_2 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new CyclePolicyEntity(_tmpId,_tmpSubscriptionId,_tmpCycleStartDay,_tmpCapBytes,_tmpAlert80,_tmpAlert100,_tmpPaceAlert,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after this single run because get never reuses the statement; releasing it
          // earlier would break the open query.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<CyclePolicyEntity>> $completion) {
    // No filter and no ORDER BY, so every policy row is returned in whatever order SQLite
    // produces.
    final String _sql = "SELECT * FROM cycle_policy";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CyclePolicyEntity>>() {
      @Override
      @NonNull
      public List<CyclePolicyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
          final int _cursorIndexOfCycleStartDay = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDay");
          final int _cursorIndexOfCapBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "capBytes");
          final int _cursorIndexOfAlert80 = CursorUtil.getColumnIndexOrThrow(_cursor, "alert80");
          final int _cursorIndexOfAlert100 = CursorUtil.getColumnIndexOrThrow(_cursor, "alert100");
          final int _cursorIndexOfPaceAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "paceAlert");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Presized to the cursor's row count; an empty table yields an empty list, never null.
          final List<CyclePolicyEntity> _result = new ArrayList<CyclePolicyEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops after the last.
          while (_cursor.moveToNext()) {
            final CyclePolicyEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getInt(_cursorIndexOfSubscriptionId);
            final int _tmpCycleStartDay;
            _tmpCycleStartDay = _cursor.getInt(_cursorIndexOfCycleStartDay);
            final Long _tmpCapBytes;
            if (_cursor.isNull(_cursorIndexOfCapBytes)) {
              _tmpCapBytes = null;
            } else {
              _tmpCapBytes = _cursor.getLong(_cursorIndexOfCapBytes);
            }
            final boolean _tmpAlert80;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAlert80);
            _tmpAlert80 = _tmp != 0;
            final boolean _tmpAlert100;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAlert100);
            _tmpAlert100 = _tmp_1 != 0;
            final boolean _tmpPaceAlert;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaceAlert);
            _tmpPaceAlert = _tmp_2 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new CyclePolicyEntity(_tmpId,_tmpSubscriptionId,_tmpCycleStartDay,_tmpCapBytes,_tmpAlert80,_tmpAlert100,_tmpPaceAlert,_tmpUpdatedAt);
            // Each mapped row is appended in cursor order, giving one entity per row of the table.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after the cursor closes, because this query runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column maps to a String, an int, a long, a nullable Long
  // or a boolean, so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
