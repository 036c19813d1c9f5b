/*
 * Defines the app's SQLite schema of twelve tables, checks an existing file against that schema,
 * and hands out one lazily built DAO per table group. createOpenHelper wraps a RoomOpenHelper
 * delegate: on a fresh file createAllTables and then onCreate run; on every open onOpen stores the
 * connection and starts invalidation tracking; when the version changes, onPreMigrate, the
 * migrations, onValidateSchema and onPostMigrate run in that order. The identity hash written into
 * room_master_table must equal the first hash handed to RoomOpenHelper, or the open is treated as
 * a schema change. clearAllTables empties every table in one transaction. The DAO accessors share
 * the instance lock for their one-time construction.
 */
package com.garriza.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garriza.data.db.dao.AppUsageDao;
import com.garriza.data.db.dao.AppUsageDao_Impl;
import com.garriza.data.db.dao.BlockRuleDao;
import com.garriza.data.db.dao.BlockRuleDao_Impl;
import com.garriza.data.db.dao.CellFixDao;
import com.garriza.data.db.dao.CellFixDao_Impl;
import com.garriza.data.db.dao.CyclePolicyDao;
import com.garriza.data.db.dao.CyclePolicyDao_Impl;
import com.garriza.data.db.dao.DailyTotalsDao;
import com.garriza.data.db.dao.DailyTotalsDao_Impl;
import com.garriza.data.db.dao.GapDao;
import com.garriza.data.db.dao.GapDao_Impl;
import com.garriza.data.db.dao.HeartbeatDao;
import com.garriza.data.db.dao.HeartbeatDao_Impl;
import com.garriza.data.db.dao.MbEventDao;
import com.garriza.data.db.dao.MbEventDao_Impl;
import com.garriza.data.db.dao.RatSwitchDao;
import com.garriza.data.db.dao.RatSwitchDao_Impl;
import com.garriza.data.db.dao.SignalSampleDao;
import com.garriza.data.db.dao.SignalSampleDao_Impl;
import com.garriza.data.db.dao.SpeedtestResultDao;
import com.garriza.data.db.dao.SpeedtestResultDao_Impl;
import com.garriza.data.db.dao.SyncMetaDao;
import com.garriza.data.db.dao.SyncMetaDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the concrete schema, open-time callbacks, invalidation table list and DAO accessors for
 * the abstract GarriZaDatabase. The twelve DAO fields below start null and are each filled at most
 * once by their accessor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GarriZaDatabase_Impl extends GarriZaDatabase {
  // Volatile so that a thread taking the unlocked fast path in an accessor sees a DAO fully built
  // under the lock by another thread. Every other DAO field below follows the same rule.
  private volatile CyclePolicyDao _cyclePolicyDao;

  private volatile DailyTotalsDao _dailyTotalsDao;

  private volatile AppUsageDao _appUsageDao;

  private volatile MbEventDao _mbEventDao;

  private volatile RatSwitchDao _ratSwitchDao;

  private volatile GapDao _gapDao;

  private volatile SignalSampleDao _signalSampleDao;

  private volatile CellFixDao _cellFixDao;

  private volatile SpeedtestResultDao _speedtestResultDao;

  private volatile BlockRuleDao _blockRuleDao;

  private volatile SyncMetaDao _syncMetaDao;

  private volatile HeartbeatDao _heartbeatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version. Raising it means the open path needs a
    // Migration for each step or a destructive fallback; the fallback runs dropAllTables followed
    // by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every table keys on a TEXT id except sync_meta and monitor_heartbeat. Here capBytes is
        // the only nullable column, so a null cap is storable while the flag columns must always
        // hold a value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cycle_policy` (`id` TEXT NOT NULL, `subscriptionId` INTEGER NOT NULL, `cycleStartDay` INTEGER NOT NULL, `capBytes` INTEGER, `alert80` INTEGER NOT NULL, `alert100` INTEGER NOT NULL, `paceAlert` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Per-day byte counters. The id is the primary key, but the unique index created next adds
        // a second uniqueness rule on the pair of day and subscription.
        db.execSQL("CREATE TABLE IF NOT EXISTS `daily_totals` (`id` TEXT NOT NULL, `dayStart` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `rxBytes` INTEGER NOT NULL, `txBytes` INTEGER NOT NULL, `roamingBytes` INTEGER NOT NULL, `unattributedBytes` INTEGER NOT NULL, `reconcileAdjustmentBytes` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // UNIQUE means at most one row per (dayStart, subscriptionId). A second row with the same
        // pair but a different id violates this constraint even though its primary key is new.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_totals_dayStart_subscriptionId` ON `daily_totals` (`dayStart`, `subscriptionId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_usage` (`id` TEXT NOT NULL, `cycleStart` INTEGER NOT NULL, `cycleEnd` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `packageName` TEXT, `labelHint` TEXT, `rxBytes` INTEGER NOT NULL, `txBytes` INTEGER NOT NULL, `foregroundBytes` INTEGER NOT NULL, `backgroundBytes` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Not unique, so several rows for one cycleStart and uid may coexist. The index only
        // speeds lookups that filter on cycleStart, or on cycleStart and uid together.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_app_usage_cycleStart_uid` ON `app_usage` (`cycleStart`, `uid`)");
        // The widest table, with 18 columns. The signal and radio readings, fgPackage and cellKey
        // may be null; the byte counts, instMbps, ratClass, vpnActive and source are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mb_event` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `campedType` INTEGER NOT NULL, `overrideType` INTEGER NOT NULL, `ratClass` TEXT NOT NULL, `roaming` INTEGER NOT NULL, `rxBytes` INTEGER NOT NULL, `txBytes` INTEGER NOT NULL, `instMbps` REAL NOT NULL, `signalDbm` INTEGER, `signalLevel` INTEGER, `lteRsrp` INTEGER, `nrSsRsrp` INTEGER, `fgPackage` TEXT, `vpnActive` INTEGER NOT NULL, `source` TEXT NOT NULL, `cellKey` TEXT, PRIMARY KEY(`id`))");
        // Two separate single-column indexes rather than one composite index. A filter on
        // timestamp alone and a filter on subscriptionId alone can each use its own index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mb_event_timestamp` ON `mb_event` (`timestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mb_event_subscriptionId` ON `mb_event` (`subscriptionId`)");
        // classifiedFrom and classifiedTo are required text, while the three signal readings may
        // be null when none was available for the event.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rat_switch` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `campedType` INTEGER NOT NULL, `overrideType` INTEGER NOT NULL, `classifiedFrom` TEXT NOT NULL, `classifiedTo` TEXT NOT NULL, `mobileBytesAtEvent` INTEGER NOT NULL, `lteRsrp` INTEGER, `nrSsRsrp` INTEGER, `signalDbm` INTEGER, `dataEnabled` INTEGER NOT NULL, `transportCellular` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Speeds range scans by time. No index covers subscriptionId on this table, unlike
        // mb_event.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rat_switch_timestamp` ON `rat_switch` (`timestamp`)");
        // No index beyond the primary key, so queries by time range scan the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gap` (`id` TEXT NOT NULL, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // dbm and level are required, while each LTE and NR measurement may be null independently
        // of the others.
        db.execSQL("CREATE TABLE IF NOT EXISTS `signal_sample` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `dbm` INTEGER NOT NULL, `level` INTEGER NOT NULL, `lteRsrp` INTEGER, `lteRsrq` INTEGER, `lteRssnr` INTEGER, `nrSsRsrp` INTEGER, `nrSsRsrq` INTEGER, `nrSsSinr` INTEGER, `ratClass` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_signal_sample_timestamp` ON `signal_sample` (`timestamp`)");
        // Every identifier and location column after ratClass is nullable, so a row can record a
        // fix with only some of these values present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cell_fix` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `subscriptionId` INTEGER NOT NULL, `ratClass` TEXT NOT NULL, `pci` INTEGER, `nci` INTEGER, `ci` INTEGER, `tac` INTEGER, `arfcn` INTEGER, `psc` INTEGER, `mcc` TEXT, `mnc` TEXT, `latitude` REAL, `longitude` REAL, `accuracyM` REAL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_cell_fix_timestamp` ON `cell_fix` (`timestamp`)");
        // No secondary index, so any lookup other than by id scans the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `speedtest_result` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `serverId` TEXT, `downMbps` REAL NOT NULL, `upMbps` REAL NOT NULL, `rttMs` REAL NOT NULL, `bytesUsed` INTEGER NOT NULL, `ratClass` TEXT NOT NULL, `signalDbm` INTEGER, `subscriptionId` INTEGER NOT NULL, `cellKey` TEXT, PRIMARY KEY(`id`))");
        // Both uid and packageName are required here, unlike app_usage where packageName may be
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `block_rule` (`id` TEXT NOT NULL, `uid` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `blocked` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the text column `key` rather than id, so writing an existing key hits the
        // primary-key constraint on that key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_meta` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // The only table with an INTEGER primary key. Every column except ratClass is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `monitor_heartbeat` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `elapsedRealtime` INTEGER NOT NULL, `ratClass` TEXT, `todayBytes` INTEGER NOT NULL, `inUseMbps` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table read on later opens to compare the stored schema hash with the one
        // this code expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one row. The hash must
        // stay identical to the first hash given to RoomOpenHelper at the end of this delegate, or
        // every open after this one is seen as a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea9b56185ac68121571e3ab57f42eee5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `cycle_policy`");
        db.execSQL("DROP TABLE IF EXISTS `daily_totals`");
        db.execSQL("DROP TABLE IF EXISTS `app_usage`");
        db.execSQL("DROP TABLE IF EXISTS `mb_event`");
        db.execSQL("DROP TABLE IF EXISTS `rat_switch`");
        db.execSQL("DROP TABLE IF EXISTS `gap`");
        db.execSQL("DROP TABLE IF EXISTS `signal_sample`");
        db.execSQL("DROP TABLE IF EXISTS `cell_fix`");
        db.execSQL("DROP TABLE IF EXISTS `speedtest_result`");
        db.execSQL("DROP TABLE IF EXISTS `block_rule`");
        db.execSQL("DROP TABLE IF EXISTS `sync_meta`");
        db.execSQL("DROP TABLE IF EXISTS `monitor_heartbeat`");
        // The callbacks list is copied once into a local and may be null when none were
        // registered; in that case the notification loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Tells each registered callback that all previous data was dropped, after the tables
            // are gone and before createAllTables rebuilds them.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is initialized and before callbacks run, so
        // any query issued from those steps goes through this connection.
        mDatabase = db;
        // Prepares change tracking on this connection so writes to the tables listed in
        // createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are: name, type affinity, NOT NULL flag, primary-key position (1 for
        // the first key column, 0 for none), default value (none), and the source of the
        // definition. The capacity 8 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsCyclePolicy = new HashMap<String, TableInfo.Column>(8);
        _columnsCyclePolicy.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyclePolicy.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyclePolicy.put("cycleStartDay", new TableInfo.Column("cycleStartDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false matches the nullable capBytes in the CREATE statement. Changing one side without
        // the other makes this check fail on open.
        _columnsCyclePolicy.put("capBytes", new TableInfo.Column("capBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyclePolicy.put("alert80", new TableInfo.Column("alert80", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyclePolicy.put("alert100", new TableInfo.Column("alert100", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyclePolicy.put("paceAlert", new TableInfo.Column("paceAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyclePolicy.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: this table declares no foreign keys or indexes, and the comparison includes
        // both.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCyclePolicy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCyclePolicy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCyclePolicy = new TableInfo("cycle_policy", _columnsCyclePolicy, _foreignKeysCyclePolicy, _indicesCyclePolicy);
        // Reads the live table definition from the open file, including columns, foreign keys and
        // indexes.
        final TableInfo _existingCyclePolicy = TableInfo.read(db, "cycle_policy");
        // Equality covers the table name, the column map, the foreign keys and the indexes. One
        // differing type, nullability or key position is enough to reject the file.
        if (!_infoCyclePolicy.equals(_existingCyclePolicy)) {
          // The message pairs the table name with its entity class, and prints expected before
          // found, so a failure points at the entity to align.
          return new RoomOpenHelper.ValidationResult(false, "cycle_policy(com.garriza.data.db.entity.CyclePolicyEntity).\n"
                  + " Expected:\n" + _infoCyclePolicy + "\n"
                  + " Found:\n" + _existingCyclePolicy);
        }
        // Nine columns, matching the daily_totals CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsDailyTotals = new HashMap<String, TableInfo.Column>(9);
        _columnsDailyTotals.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyTotals.put("dayStart", new TableInfo.Column("dayStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyTotals.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyTotals.put("rxBytes", new TableInfo.Column("rxBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyTotals.put("txBytes", new TableInfo.Column("txBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyTotals.put("roamingBytes", new TableInfo.Column("roamingBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyTotals.put("unattributedBytes", new TableInfo.Column("unattributedBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyTotals.put("reconcileAdjustmentBytes", new TableInfo.Column("reconcileAdjustmentBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyTotals.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyTotals = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single unique index defined in createAllTables.
        final HashSet<TableInfo.Index> _indicesDailyTotals = new HashSet<TableInfo.Index>(1);
        // true marks the index as unique. The name, column order and ASC orders must all match the
        // CREATE INDEX statement exactly for the comparison to succeed.
        _indicesDailyTotals.add(new TableInfo.Index("index_daily_totals_dayStart_subscriptionId", true, Arrays.asList("dayStart", "subscriptionId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDailyTotals = new TableInfo("daily_totals", _columnsDailyTotals, _foreignKeysDailyTotals, _indicesDailyTotals);
        final TableInfo _existingDailyTotals = TableInfo.read(db, "daily_totals");
        if (!_infoDailyTotals.equals(_existingDailyTotals)) {
          return new RoomOpenHelper.ValidationResult(false, "daily_totals(com.garriza.data.db.entity.DailyTotalsEntity).\n"
                  + " Expected:\n" + _infoDailyTotals + "\n"
                  + " Found:\n" + _existingDailyTotals);
        }
        // Eleven columns, where packageName and labelHint are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsAppUsage = new HashMap<String, TableInfo.Column>(11);
        _columnsAppUsage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("cycleStart", new TableInfo.Column("cycleStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("cycleEnd", new TableInfo.Column("cycleEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("labelHint", new TableInfo.Column("labelHint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("rxBytes", new TableInfo.Column("rxBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("txBytes", new TableInfo.Column("txBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("foregroundBytes", new TableInfo.Column("foregroundBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("backgroundBytes", new TableInfo.Column("backgroundBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppUsage = new HashSet<TableInfo.Index>(1);
        // false marks this index as non-unique, matching the plain CREATE INDEX statement for
        // app_usage.
        _indicesAppUsage.add(new TableInfo.Index("index_app_usage_cycleStart_uid", false, Arrays.asList("cycleStart", "uid"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAppUsage = new TableInfo("app_usage", _columnsAppUsage, _foreignKeysAppUsage, _indicesAppUsage);
        final TableInfo _existingAppUsage = TableInfo.read(db, "app_usage");
        if (!_infoAppUsage.equals(_existingAppUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "app_usage(com.garriza.data.db.entity.AppUsageEntity).\n"
                  + " Expected:\n" + _infoAppUsage + "\n"
                  + " Found:\n" + _existingAppUsage);
        }
        // Eighteen columns, which must match the mb_event CREATE statement column for column.
        final HashMap<String, TableInfo.Column> _columnsMbEvent = new HashMap<String, TableInfo.Column>(18);
        _columnsMbEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("campedType", new TableInfo.Column("campedType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("overrideType", new TableInfo.Column("overrideType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("ratClass", new TableInfo.Column("ratClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("roaming", new TableInfo.Column("roaming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("rxBytes", new TableInfo.Column("rxBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("txBytes", new TableInfo.Column("txBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("instMbps", new TableInfo.Column("instMbps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("signalDbm", new TableInfo.Column("signalDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("signalLevel", new TableInfo.Column("signalLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("lteRsrp", new TableInfo.Column("lteRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("nrSsRsrp", new TableInfo.Column("nrSsRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("fgPackage", new TableInfo.Column("fgPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("vpnActive", new TableInfo.Column("vpnActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbEvent.put("cellKey", new TableInfo.Column("cellKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbEvent = new HashSet<TableInfo.ForeignKey>(0);
        // Two entries, one per single-column index on mb_event.
        final HashSet<TableInfo.Index> _indicesMbEvent = new HashSet<TableInfo.Index>(2);
        _indicesMbEvent.add(new TableInfo.Index("index_mb_event_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        _indicesMbEvent.add(new TableInfo.Index("index_mb_event_subscriptionId", false, Arrays.asList("subscriptionId"), Arrays.asList("ASC")));
        final TableInfo _infoMbEvent = new TableInfo("mb_event", _columnsMbEvent, _foreignKeysMbEvent, _indicesMbEvent);
        final TableInfo _existingMbEvent = TableInfo.read(db, "mb_event");
        if (!_infoMbEvent.equals(_existingMbEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "mb_event(com.garriza.data.db.entity.MbEventEntity).\n"
                  + " Expected:\n" + _infoMbEvent + "\n"
                  + " Found:\n" + _existingMbEvent);
        }
        // Thirteen columns. The three signal readings are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsRatSwitch = new HashMap<String, TableInfo.Column>(13);
        _columnsRatSwitch.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("campedType", new TableInfo.Column("campedType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("overrideType", new TableInfo.Column("overrideType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("classifiedFrom", new TableInfo.Column("classifiedFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("classifiedTo", new TableInfo.Column("classifiedTo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("mobileBytesAtEvent", new TableInfo.Column("mobileBytesAtEvent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("lteRsrp", new TableInfo.Column("lteRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("nrSsRsrp", new TableInfo.Column("nrSsRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("signalDbm", new TableInfo.Column("signalDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("dataEnabled", new TableInfo.Column("dataEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRatSwitch.put("transportCellular", new TableInfo.Column("transportCellular", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRatSwitch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRatSwitch = new HashSet<TableInfo.Index>(1);
        // The single timestamp index. A missing or renamed index in the file fails validation for
        // this table.
        _indicesRatSwitch.add(new TableInfo.Index("index_rat_switch_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        final TableInfo _infoRatSwitch = new TableInfo("rat_switch", _columnsRatSwitch, _foreignKeysRatSwitch, _indicesRatSwitch);
        final TableInfo _existingRatSwitch = TableInfo.read(db, "rat_switch");
        if (!_infoRatSwitch.equals(_existingRatSwitch)) {
          return new RoomOpenHelper.ValidationResult(false, "rat_switch(com.garriza.data.db.entity.RatSwitchEntity).\n"
                  + " Expected:\n" + _infoRatSwitch + "\n"
                  + " Found:\n" + _existingRatSwitch);
        }
        // Four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsGap = new HashMap<String, TableInfo.Column>(4);
        _columnsGap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGap.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGap.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGap.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGap = new HashSet<TableInfo.ForeignKey>(0);
        // No indexes expected, so the set stays empty.
        final HashSet<TableInfo.Index> _indicesGap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGap = new TableInfo("gap", _columnsGap, _foreignKeysGap, _indicesGap);
        final TableInfo _existingGap = TableInfo.read(db, "gap");
        if (!_infoGap.equals(_existingGap)) {
          return new RoomOpenHelper.ValidationResult(false, "gap(com.garriza.data.db.entity.GapEntity).\n"
                  + " Expected:\n" + _infoGap + "\n"
                  + " Found:\n" + _existingGap);
        }
        // Twelve columns. Every LTE and NR measurement is nullable.
        final HashMap<String, TableInfo.Column> _columnsSignalSample = new HashMap<String, TableInfo.Column>(12);
        _columnsSignalSample.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("dbm", new TableInfo.Column("dbm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("lteRsrp", new TableInfo.Column("lteRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("lteRsrq", new TableInfo.Column("lteRsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("lteRssnr", new TableInfo.Column("lteRssnr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("nrSsRsrp", new TableInfo.Column("nrSsRsrp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("nrSsRsrq", new TableInfo.Column("nrSsRsrq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("nrSsSinr", new TableInfo.Column("nrSsSinr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignalSample.put("ratClass", new TableInfo.Column("ratClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignalSample = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignalSample = new HashSet<TableInfo.Index>(1);
        // Expected to match the timestamp index created for signal_sample.
        _indicesSignalSample.add(new TableInfo.Index("index_signal_sample_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        final TableInfo _infoSignalSample = new TableInfo("signal_sample", _columnsSignalSample, _foreignKeysSignalSample, _indicesSignalSample);
        final TableInfo _existingSignalSample = TableInfo.read(db, "signal_sample");
        if (!_infoSignalSample.equals(_existingSignalSample)) {
          return new RoomOpenHelper.ValidationResult(false, "signal_sample(com.garriza.data.db.entity.SignalSampleEntity).\n"
                  + " Expected:\n" + _infoSignalSample + "\n"
                  + " Found:\n" + _existingSignalSample);
        }
        // Fifteen columns. Only id, timestamp, subscriptionId and ratClass are required.
        final HashMap<String, TableInfo.Column> _columnsCellFix = new HashMap<String, TableInfo.Column>(15);
        _columnsCellFix.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("ratClass", new TableInfo.Column("ratClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("pci", new TableInfo.Column("pci", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("nci", new TableInfo.Column("nci", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("ci", new TableInfo.Column("ci", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("tac", new TableInfo.Column("tac", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("arfcn", new TableInfo.Column("arfcn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("psc", new TableInfo.Column("psc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("mcc", new TableInfo.Column("mcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("mnc", new TableInfo.Column("mnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Location values use REAL affinity and are nullable, matching the CREATE statement.
        _columnsCellFix.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCellFix.put("accuracyM", new TableInfo.Column("accuracyM", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCellFix = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCellFix = new HashSet<TableInfo.Index>(1);
        _indicesCellFix.add(new TableInfo.Index("index_cell_fix_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        final TableInfo _infoCellFix = new TableInfo("cell_fix", _columnsCellFix, _foreignKeysCellFix, _indicesCellFix);
        final TableInfo _existingCellFix = TableInfo.read(db, "cell_fix");
        if (!_infoCellFix.equals(_existingCellFix)) {
          return new RoomOpenHelper.ValidationResult(false, "cell_fix(com.garriza.data.db.entity.CellFixEntity).\n"
                  + " Expected:\n" + _infoCellFix + "\n"
                  + " Found:\n" + _existingCellFix);
        }
        // Eleven columns with no secondary indexes, as the empty index set below reflects.
        final HashMap<String, TableInfo.Column> _columnsSpeedtestResult = new HashMap<String, TableInfo.Column>(11);
        _columnsSpeedtestResult.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("downMbps", new TableInfo.Column("downMbps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("upMbps", new TableInfo.Column("upMbps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("rttMs", new TableInfo.Column("rttMs", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("bytesUsed", new TableInfo.Column("bytesUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("ratClass", new TableInfo.Column("ratClass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("signalDbm", new TableInfo.Column("signalDbm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("subscriptionId", new TableInfo.Column("subscriptionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedtestResult.put("cellKey", new TableInfo.Column("cellKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeedtestResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeedtestResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpeedtestResult = new TableInfo("speedtest_result", _columnsSpeedtestResult, _foreignKeysSpeedtestResult, _indicesSpeedtestResult);
        final TableInfo _existingSpeedtestResult = TableInfo.read(db, "speedtest_result");
        if (!_infoSpeedtestResult.equals(_existingSpeedtestResult)) {
          return new RoomOpenHelper.ValidationResult(false, "speedtest_result(com.garriza.data.db.entity.SpeedtestResultEntity).\n"
                  + " Expected:\n" + _infoSpeedtestResult + "\n"
                  + " Found:\n" + _existingSpeedtestResult);
        }
        // Five columns, all required.
        final HashMap<String, TableInfo.Column> _columnsBlockRule = new HashMap<String, TableInfo.Column>(5);
        _columnsBlockRule.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockRule.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockRule.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockRule.put("blocked", new TableInfo.Column("blocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockRule.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockRule = new TableInfo("block_rule", _columnsBlockRule, _foreignKeysBlockRule, _indicesBlockRule);
        final TableInfo _existingBlockRule = TableInfo.read(db, "block_rule");
        if (!_infoBlockRule.equals(_existingBlockRule)) {
          return new RoomOpenHelper.ValidationResult(false, "block_rule(com.garriza.data.db.entity.BlockRuleEntity).\n"
                  + " Expected:\n" + _infoBlockRule + "\n"
                  + " Found:\n" + _existingBlockRule);
        }
        // Three columns. The key column, not an id, holds primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsSyncMeta = new HashMap<String, TableInfo.Column>(3);
        _columnsSyncMeta.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncMeta.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncMeta.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncMeta = new TableInfo("sync_meta", _columnsSyncMeta, _foreignKeysSyncMeta, _indicesSyncMeta);
        final TableInfo _existingSyncMeta = TableInfo.read(db, "sync_meta");
        if (!_infoSyncMeta.equals(_existingSyncMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_meta(com.garriza.data.db.entity.SyncMetaEntity).\n"
                  + " Expected:\n" + _infoSyncMeta + "\n"
                  + " Found:\n" + _existingSyncMeta);
        }
        final HashMap<String, TableInfo.Column> _columnsMonitorHeartbeat = new HashMap<String, TableInfo.Column>(6);
        // INTEGER affinity with primary-key position 1, unlike the TEXT ids of the other tables.
        _columnsMonitorHeartbeat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorHeartbeat.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorHeartbeat.put("elapsedRealtime", new TableInfo.Column("elapsedRealtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorHeartbeat.put("ratClass", new TableInfo.Column("ratClass", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorHeartbeat.put("todayBytes", new TableInfo.Column("todayBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMonitorHeartbeat.put("inUseMbps", new TableInfo.Column("inUseMbps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonitorHeartbeat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMonitorHeartbeat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMonitorHeartbeat = new TableInfo("monitor_heartbeat", _columnsMonitorHeartbeat, _foreignKeysMonitorHeartbeat, _indicesMonitorHeartbeat);
        final TableInfo _existingMonitorHeartbeat = TableInfo.read(db, "monitor_heartbeat");
        if (!_infoMonitorHeartbeat.equals(_existingMonitorHeartbeat)) {
          return new RoomOpenHelper.ValidationResult(false, "monitor_heartbeat(com.garriza.data.db.entity.MonitorHeartbeatEntity).\n"
                  + " Expected:\n" + _infoMonitorHeartbeat + "\n"
                  + " Found:\n" + _existingMonitorHeartbeat);
        }
        // Reached only when all twelve tables compared equal.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "ea9b56185ac68121571e3ab57f42eee5", "c5be44b5e24bb1cd39c1233d4db53870");
    // Uses the configured database name. In SupportSQLiteOpenHelper a null name means an in-memory
    // database, which is lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration. The returned helper is what the base
    // class opens when a DAO first needs a connection.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cycle_policy","daily_totals","app_usage","mb_event","rat_switch","gap","signal_sample","cell_fix","speedtest_result","block_rule","sync_meta","monitor_heartbeat");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twelve deletes share one transaction, so either every table is emptied or, on an
      // exception, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cycle_policy`");
      _db.execSQL("DELETE FROM `daily_totals`");
      _db.execSQL("DELETE FROM `app_usage`");
      _db.execSQL("DELETE FROM `mb_event`");
      _db.execSQL("DELETE FROM `rat_switch`");
      _db.execSQL("DELETE FROM `gap`");
      _db.execSQL("DELETE FROM `signal_sample`");
      _db.execSQL("DELETE FROM `cell_fix`");
      _db.execSQL("DELETE FROM `speedtest_result`");
      _db.execSQL("DELETE FROM `block_rule`");
      _db.execSQL("DELETE FROM `sync_meta`");
      _db.execSQL("DELETE FROM `monitor_heartbeat`");
      // Reached only when every delete succeeded. Without this call, endTransaction rolls the
      // deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a delete threw, so the transaction is never left open.
      super.endTransaction();
      // Forces write-ahead log contents into the main file before the size-reducing step. The
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still active on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CyclePolicyDao.class, CyclePolicyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DailyTotalsDao.class, DailyTotalsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppUsageDao.class, AppUsageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MbEventDao.class, MbEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RatSwitchDao.class, RatSwitchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GapDao.class, GapDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SignalSampleDao.class, SignalSampleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CellFixDao.class, CellFixDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpeedtestResultDao.class, SpeedtestResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlockRuleDao.class, BlockRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncMetaDao.class, SyncMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HeartbeatDao.class, HeartbeatDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CyclePolicyDao cyclePolicyDao() {
    if (_cyclePolicyDao != null) {
      return _cyclePolicyDao;
    } else {
      // Locks on the database instance itself, the same monitor every other DAO accessor here
      // uses, so concurrent first calls to different accessors also wait for each other.
      synchronized(this) {
        if(_cyclePolicyDao == null) {
          _cyclePolicyDao = new CyclePolicyDao_Impl(this);
        }
        return _cyclePolicyDao;
      }
    }
  }

  @Override
  public DailyTotalsDao dailyTotalsDao() {
    if (_dailyTotalsDao != null) {
      return _dailyTotalsDao;
    } else {
      synchronized(this) {
        if(_dailyTotalsDao == null) {
          _dailyTotalsDao = new DailyTotalsDao_Impl(this);
        }
        return _dailyTotalsDao;
      }
    }
  }

  @Override
  public AppUsageDao appUsageDao() {
    if (_appUsageDao != null) {
      return _appUsageDao;
    } else {
      synchronized(this) {
        if(_appUsageDao == null) {
          _appUsageDao = new AppUsageDao_Impl(this);
        }
        return _appUsageDao;
      }
    }
  }

  @Override
  public MbEventDao mbEventDao() {
    if (_mbEventDao != null) {
      return _mbEventDao;
    } else {
      synchronized(this) {
        if(_mbEventDao == null) {
          _mbEventDao = new MbEventDao_Impl(this);
        }
        return _mbEventDao;
      }
    }
  }

  @Override
  public RatSwitchDao ratSwitchDao() {
    if (_ratSwitchDao != null) {
      return _ratSwitchDao;
    } else {
      synchronized(this) {
        if(_ratSwitchDao == null) {
          _ratSwitchDao = new RatSwitchDao_Impl(this);
        }
        return _ratSwitchDao;
      }
    }
  }

  @Override
  public GapDao gapDao() {
    if (_gapDao != null) {
      return _gapDao;
    } else {
      synchronized(this) {
        if(_gapDao == null) {
          _gapDao = new GapDao_Impl(this);
        }
        return _gapDao;
      }
    }
  }

  @Override
  public SignalSampleDao signalSampleDao() {
    if (_signalSampleDao != null) {
      return _signalSampleDao;
    } else {
      synchronized(this) {
        if(_signalSampleDao == null) {
          _signalSampleDao = new SignalSampleDao_Impl(this);
        }
        return _signalSampleDao;
      }
    }
  }

  @Override
  public CellFixDao cellFixDao() {
    if (_cellFixDao != null) {
      return _cellFixDao;
    } else {
      synchronized(this) {
        if(_cellFixDao == null) {
          _cellFixDao = new CellFixDao_Impl(this);
        }
        return _cellFixDao;
      }
    }
  }

  @Override
  public SpeedtestResultDao speedtestResultDao() {
    if (_speedtestResultDao != null) {
      return _speedtestResultDao;
    } else {
      synchronized(this) {
        if(_speedtestResultDao == null) {
          _speedtestResultDao = new SpeedtestResultDao_Impl(this);
        }
        return _speedtestResultDao;
      }
    }
  }

  @Override
  public BlockRuleDao blockRuleDao() {
    if (_blockRuleDao != null) {
      return _blockRuleDao;
    } else {
      synchronized(this) {
        if(_blockRuleDao == null) {
          _blockRuleDao = new BlockRuleDao_Impl(this);
        }
        return _blockRuleDao;
      }
    }
  }

  @Override
  public SyncMetaDao syncMetaDao() {
    if (_syncMetaDao != null) {
      return _syncMetaDao;
    } else {
      synchronized(this) {
        if(_syncMetaDao == null) {
          _syncMetaDao = new SyncMetaDao_Impl(this);
        }
        return _syncMetaDao;
      }
    }
  }

  @Override
  public HeartbeatDao heartbeatDao() {
    if (_heartbeatDao != null) {
      return _heartbeatDao;
    } else {
      synchronized(this) {
        if(_heartbeatDao == null) {
          _heartbeatDao = new HeartbeatDao_Impl(this);
        }
        return _heartbeatDao;
      }
    }
  }
}
