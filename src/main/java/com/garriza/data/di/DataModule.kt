/*
 * Hilt module that builds the app's Room database and hands out its DAOs for injection. Only the
 * database provider is scoped as a singleton. Each DAO provider is unscoped, so Hilt calls it on
 * every injection, but every call reads from the same database instance. Consumers ask only for a
 * DAO, and Hilt builds the database first because every DAO provider takes it as a parameter.
 */
package com.garriza.data.di

import android.content.Context
import androidx.room.Room
import com.garriza.data.db.GarriZaDatabase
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installing in SingletonComponent ties the one database instance to the application's lifetime.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    /**
     * Singleton, so every DAO below comes from one database instance on the file "garriza.db".
     * With fallbackToDestructiveMigration, a schema version change that has no migration makes
     * Room drop and recreate all tables. The stored history is lost instead of the database
     * failing to open.
     */
    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): GarriZaDatabase =
        Room.databaseBuilder(context, GarriZaDatabase::class.java, "garriza.db")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Unscoped, so each injection calls the getter again on the shared database; these twelve
     * providers differ only in which DAO they return.
     */
    @Provides fun cyclePolicyDao(db: GarriZaDatabase): CyclePolicyDao = db.cyclePolicyDao()
    @Provides fun dailyTotalsDao(db: GarriZaDatabase): DailyTotalsDao = db.dailyTotalsDao()
    @Provides fun appUsageDao(db: GarriZaDatabase): AppUsageDao = db.appUsageDao()
    @Provides fun mbEventDao(db: GarriZaDatabase): MbEventDao = db.mbEventDao()
    @Provides fun ratSwitchDao(db: GarriZaDatabase): RatSwitchDao = db.ratSwitchDao()
    @Provides fun gapDao(db: GarriZaDatabase): GapDao = db.gapDao()
    @Provides fun signalSampleDao(db: GarriZaDatabase): SignalSampleDao = db.signalSampleDao()
    @Provides fun cellFixDao(db: GarriZaDatabase): CellFixDao = db.cellFixDao()
    @Provides fun speedtestResultDao(db: GarriZaDatabase): SpeedtestResultDao = db.speedtestResultDao()
    @Provides fun blockRuleDao(db: GarriZaDatabase): BlockRuleDao = db.blockRuleDao()
    @Provides fun syncMetaDao(db: GarriZaDatabase): SyncMetaDao = db.syncMetaDao()
    /**
     * A DAO added to GarriZaDatabase needs a matching provider in this list before it can be
     * injected.
     */
    @Provides fun heartbeatDao(db: GarriZaDatabase): HeartbeatDao = db.heartbeatDao()
}
