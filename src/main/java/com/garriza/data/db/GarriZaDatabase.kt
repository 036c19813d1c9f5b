/*
 * Declares the Room database that holds twelve entity tables and hands out a DAO getter for each
 * table. Converters is attached so that enum columns and enum query parameters are stored as
 * names. The schema is version 1 and no schema file is exported. If an entity changes without a
 * version bump, Room fails when it opens an existing database.
 */
package com.garriza.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.garriza.data.db.dao.AppUsageDao
import com.garriza.data.db.dao.BlockRuleDao
import com.garriza.data.db.dao.CellFixDao
import com.garriza.data.db.dao.CyclePolicyDao
import com.garriza.data.db.dao.DailyTotalsDao
import com.garriza.data.db.dao.GapDao
import com.garriza.data.db.dao.HeartbeatDao
import com.garriza.data.db.dao.MbEventDao
import com.garriza.data.db.dao.RatSwitchDao
import com.garriza.data.db.dao.SignalSampleDao
import com.garriza.data.db.dao.SpeedtestResultDao
import com.garriza.data.db.dao.SyncMetaDao
import com.garriza.data.db.entity.AppUsageEntity
import com.garriza.data.db.entity.BlockRuleEntity
import com.garriza.data.db.entity.CellFixEntity
import com.garriza.data.db.entity.CyclePolicyEntity
import com.garriza.data.db.entity.DailyTotalsEntity
import com.garriza.data.db.entity.GapEntity
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.db.entity.MonitorHeartbeatEntity
import com.garriza.data.db.entity.RatSwitchEntity
import com.garriza.data.db.entity.SignalSampleEntity
import com.garriza.data.db.entity.SpeedtestResultEntity
import com.garriza.data.db.entity.SyncMetaEntity

/**
 * The entities list and the abstract DAO getters are kept in step by hand. For example,
 * DailyTotalsEntity sits in the middle of this list, but its getter comes last. A new table needs
 * an edit in both places.
 */
@Database(
    entities = [
        MbEventEntity::class, RatSwitchEntity::class, GapEntity::class, AppUsageEntity::class,
        DailyTotalsEntity::class, CyclePolicyEntity::class, BlockRuleEntity::class,
        CellFixEntity::class, SpeedtestResultEntity::class, SignalSampleEntity::class,
        MonitorHeartbeatEntity::class, SyncMetaEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * The converters apply to the whole database. This is what lets MbEventDao.sumBytesForRat bind a
 * RatClass parameter directly.
 */
@TypeConverters(Converters::class)
abstract class GarriZaDatabase : RoomDatabase() {
    abstract fun mbEventDao(): MbEventDao
    abstract fun ratSwitchDao(): RatSwitchDao
    abstract fun gapDao(): GapDao
    abstract fun appUsageDao(): AppUsageDao
    abstract fun cyclePolicyDao(): CyclePolicyDao
    abstract fun blockRuleDao(): BlockRuleDao
    abstract fun cellFixDao(): CellFixDao
    abstract fun speedtestResultDao(): SpeedtestResultDao
    abstract fun signalSampleDao(): SignalSampleDao
    abstract fun heartbeatDao(): HeartbeatDao
    abstract fun syncMetaDao(): SyncMetaDao
    abstract fun dailyTotalsDao(): DailyTotalsDao
}
