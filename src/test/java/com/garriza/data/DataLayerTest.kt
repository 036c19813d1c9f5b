/*
 * Robolectric tests that open the app's Room database through DataModule and check that each DAO
 * returns what was written. They also check that keyed upserts replace rows, that the gap queries
 * keep inclusive bounds, and that AppPreferences gives defaults and persisted values. open() runs
 * before every test and also empties the preferences store, and close() releases the database
 * afterwards. Each test therefore starts with no preference writes left by an earlier test.
 */
package com.garriza.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.garriza.data.db.GarriZaDatabase
import com.garriza.data.db.entity.AppUsageEntity
import com.garriza.data.db.entity.BlockRuleEntity
import com.garriza.data.db.entity.CellFixEntity
import com.garriza.data.db.entity.DailyTotalsEntity
import com.garriza.data.db.entity.GapEntity
import com.garriza.data.db.entity.MonitorHeartbeatEntity
import com.garriza.data.db.entity.SignalSampleEntity
import com.garriza.data.db.entity.SpeedtestResultEntity
import com.garriza.data.db.entity.SyncMetaEntity
import com.garriza.data.di.DataModule
import com.garriza.data.model.GapReason
import com.garriza.data.model.MonitorMode
import com.garriza.data.model.RatClass
import com.garriza.data.prefs.AppPreferences
import com.garriza.data.prefs.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * Assigned in open() before each test and closed in close() after it.
     */
    private lateinit var db: GarriZaDatabase

    // The database exactly as the app's graph builds it (file garriza.db, fresh per test).
    @Before fun open() {
        db = DataModule.database(app)
        // The preferences store is one per process; start each test from a fresh install's store.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    @After fun close() { db.close() }

    @Test
    fun eachNewDaoReadsBackWhatItsJobStores() = runBlocking {
        // Monitor: signal samples, cell fixes (no location), heartbeat.
        val sample = SignalSampleEntity(
            timestamp = 5_000, subscriptionId = 1, dbm = -95, level = 3, lteRsrp = -95, lteRsrq = -10,
            lteRssnr = 12, nrSsRsrp = null, nrSsRsrq = null, nrSsSinr = null, ratClass = RatClass.G4,
        )
        db.signalSampleDao().insert(sample)
        // Reading from exactly the sample's own timestamp returns it, so the lower bound of since
        // is inclusive.
        assertEquals(listOf(sample), db.signalSampleDao().since(5_000, 10))

        // The nci value is above the Int range, so the row also exercises a Long column holding a
        // large number.
        val fix = CellFixEntity(
            timestamp = 6_000, subscriptionId = 1, ratClass = RatClass.NR_NSA, pci = 101, nci = 68_719_476_735L,
            ci = null, tac = 4_321, arfcn = 632_628, psc = null, mcc = "214", mnc = "07",
            latitude = null, longitude = null, accuracyM = null,
        )
        db.cellFixDao().insert(fix)
        // observeFrom is inclusive too: its first emission holds the fix stamped at exactly 6_000.
        assertEquals(listOf(fix), db.cellFixDao().observeFrom(6_000).first())
        assertEquals(listOf(fix), db.cellFixDao().since(0, 5))

        // Written without an id, as MonitorService writes it, then read as the restart gap check reads it.
        val beat = MonitorHeartbeatEntity(
            timestamp = 7_000, elapsedRealtime = 700, ratClass = null, todayBytes = 3_000_000, inUseMbps = 1.5,
        )
        db.heartbeatDao().upsert(beat)
        // The copy keeps beat's id, so this upsert replaces the first row instead of adding a
        // second; get() must return the newer one.
        db.heartbeatDao().upsert(beat.copy(timestamp = 67_000, ratClass = RatClass.NR_SA))
        assertEquals(beat.copy(timestamp = 67_000, ratClass = RatClass.NR_SA), db.heartbeatDao().get())
        assertEquals(67_000L, db.heartbeatDao().observe().first()?.timestamp)

        // Reconcile: an hourly re-run of the same day (fresh id) replaces the day's row.
        val day = DailyTotalsEntity(
            dayStart = 86_400_000, subscriptionId = 1, rxBytes = 10, txBytes = 2, roamingBytes = 0,
            unattributedBytes = 0, reconcileAdjustmentBytes = 0, updatedAt = 1,
        )
        // The id differs but the day and subscription match, and the reads below show only the
        // rerun remains: the day's row is matched by those two fields, not by id.
        val rerun = day.copy(id = "rerun", rxBytes = 30, updatedAt = 2)
        db.dailyTotalsDao().upsert(day)
        db.dailyTotalsDao().upsert(rerun)
        assertEquals(rerun, db.dailyTotalsDao().get(86_400_000, 1))
        assertEquals(listOf(rerun), db.dailyTotalsDao().since(86_400_000))
        assertEquals(listOf(rerun), db.dailyTotalsDao().observeFrom(0, 1).first())
        // The same window for subscription 2 is empty, so observeFrom filters by subscription as
        // well as by day.
        assertEquals(emptyList<DailyTotalsEntity>(), db.dailyTotalsDao().observeFrom(0, 2).first())

        // Per-app usage, read by sync from the cycle start on.
        val usage = AppUsageEntity(
            cycleStart = 100, cycleEnd = 200, uid = 1_013, packageName = null, labelHint = "media",
            rxBytes = 5, txBytes = 7, foregroundBytes = 8, backgroundBytes = 4, updatedAt = 150,
        )
        db.appUsageDao().upsert(usage)
        assertEquals(listOf(usage), db.appUsageDao().since(100))
        // since compares against cycleStart inclusively: 100 includes the row and 101 excludes it.
        assertEquals(emptyList<AppUsageEntity>(), db.appUsageDao().since(101))

        // Speedtest results, oldest first from the bound.
        val run = SpeedtestResultEntity(
            timestamp = 9_000, serverId = "s1", downMbps = 42.5, upMbps = 9.25, rttMs = 31.0, bytesUsed = 50_000_000,
            ratClass = RatClass.NR_SA, signalDbm = null, subscriptionId = 1, cellKey = null,
        )
        // The older run swaps which fields are null, so nulls and values both round-trip in each
        // nullable column.
        val older = run.copy(id = "older", timestamp = 8_000, serverId = null, signalDbm = -80, cellKey = "214-07-1")
        db.speedtestResultDao().insert(run)
        db.speedtestResultDao().insert(older)
        // since lists ascending by timestamp (8_000 then 9_000), while observeRecent lists newest
        // first.
        assertEquals(listOf(older, run), db.speedtestResultDao().since(8_000))
        assertEquals(listOf(run, older), db.speedtestResultDao().observeRecent().first())
    }

    @Test
    fun gapWindowAndLongGapBounds() = runBlocking {
        val gaps = db.gapDao()
        // Durations: before is 399_001 ms, atFrom is exactly 300_000 ms and shorter is 299_999 ms.
        val before = GapEntity(startTimestamp = 999, endTimestamp = 400_000, reason = GapReason.OEM_KILL)
        val atFrom = GapEntity(startTimestamp = 1_000, endTimestamp = 301_000, reason = GapReason.OEM_KILL)
        val shorter = GapEntity(startTimestamp = 2_000, endTimestamp = 301_999, reason = GapReason.PROCESS_DEATH)
        listOf(before, atFrom, shorter).forEach { gaps.insert(it) }

        // Window start is inclusive, newest first; a gap that started before it is left out.
        assertEquals(listOf(shorter, atFrom), gaps.observeFrom(1_000).first())
        assertEquals(listOf(shorter, atFrom), gaps.getFrom(1_000))
        // Duration bound is inclusive; the newest gap that is long enough wins.
        assertEquals(atFrom, gaps.latestLongerThan(300_000))
        // At 300_001 only before, at 399_001 ms, is long enough; at 399_002 nothing is.
        assertEquals(before, gaps.latestLongerThan(300_001))
        assertNull(gaps.latestLongerThan(399_002))
    }

    @Test
    fun upsertsReplaceByKey() = runBlocking {
        // Sync bookkeeping: one value per key.
        db.syncMetaDao().upsert(SyncMetaEntity("last_attempt", "1000", 1_000))
        db.syncMetaDao().upsert(SyncMetaEntity("last_attempt", "2000", 2_000))
        // The second write under the same key replaced both the value and the time.
        assertEquals(SyncMetaEntity("last_attempt", "2000", 2_000), db.syncMetaDao().get("last_attempt"))
        assertNull(db.syncMetaDao().get("last_ok"))

        // Block toggle, stored as the Apps screen stores it (id = package): the second toggle replaces the first.
        db.blockRuleDao().upsert(BlockRuleEntity("com.video", 10_123, "com.video", true, 1))
        val off = BlockRuleEntity("com.video", 10_123, "com.video", false, 2)
        db.blockRuleDao().upsert(off)
        // After the second toggle, getAll holds a single row, the off rule.
        assertEquals(listOf(off), db.blockRuleDao().getAll())
        assertEquals(listOf(off), db.blockRuleDao().observeAll().first())
        assertEquals(off, db.blockRuleDao().get("com.video"))
        assertNull(db.blockRuleDao().get("com.other"))
    }

    @Test
    fun preferencesDefaultsAndStoredValues() = runBlocking {
        val prefs = AppPreferences(app)
        // These are the defaults, which the cleared store in open() guarantees.
        assertEquals(MonitorMode.TRACK, prefs.monitorModeFlow.first())
        assertEquals(true, prefs.syncUnmeteredOnlyFlow.first())
        assertEquals(AppPreferences.DEFAULT_API, prefs.apiBaseUrlFlow.first())

        prefs.setMonitorMode(MonitorMode.TRACK_AND_BLOCK)
        prefs.setSyncUnmeteredOnly(false)
        prefs.setApiBaseUrl("http://127.0.0.1:8080")
        // A fresh instance reads the same store.
        val again = AppPreferences(app)
        assertEquals(MonitorMode.TRACK_AND_BLOCK, again.monitorMode())
        assertEquals(false, again.syncUnmeteredOnly())
        assertEquals("http://127.0.0.1:8080", again.apiBaseUrl())
    }
}
