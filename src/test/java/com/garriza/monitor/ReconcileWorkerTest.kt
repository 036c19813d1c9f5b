/*
 * Runs ReconcileWorker once through WorkManager's test driver with the app's worker factory and
 * checks its two effects. It must write today's DailyTotals row for the default data subscription,
 * summed from the served netstats buckets. It must also delete the MbEvent rows older than the
 * cutoff, which is 90 days before the current cycle's start.
 */
package com.garriza.monitor

import android.net.NetworkStats
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.garriza.app.GarriZaApp
import com.garriza.app.ui.apps.Usage
import com.garriza.app.ui.apps.serveNetworkStats
import com.garriza.core.stats.CycleWindows
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.di.DataModule
import com.garriza.data.model.MbEventSource
import com.garriza.data.model.RatClass
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSubscriptionManager

@RunWith(RobolectricTestRunner::class)
class ReconcileWorkerTest {
    private val app: GarriZaApp = ApplicationProvider.getApplicationContext()
    /**
     * Opened when the test instance is built and closed after the test.
     */
    private val db = DataModule.database(app)

    @After fun close() = db.close()

    @Test
    fun hourlyRunWritesTodaysTotalsAndPrunesEventsOlderThan90DaysBeforeTheCycle() {
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(SUB)
        // Totals expected: rx 3_000_000 + 400_000, tx 1_000_000 + 100_000, and roaming 500_000
        // from the second bucket alone.
        serveNetworkStats(
            Usage(10_100, NetworkStats.SET_DEFAULT, 3_000_000, 1_000_000),
            Usage(10_101, NetworkStats.SET_DEFAULT, 400_000, 100_000, NetworkStats.ROAMING_YES),
        )
        // The two events sit 1 ms on either side of the cutoff, so the prune must keep exactly
        // one.
        val cutoff = CycleWindows.current(1).startMillis - 90 * 86_400_000L
        val old = event(cutoff - 1)
        val kept = event(cutoff + 1)
        runBlocking { db.mbEventDao().insertAll(listOf(old, kept)) }

        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workerFactory).build(),
        )
        ReconcileWorker.enqueue(app) // as the app schedules it at start
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("garriza-reconcile-hourly").get().single()
        // Marks the periodic delay as met, so the work runs now on the synchronous executor.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)

        // CoroutineWorker runs on Dispatchers.Default: wait (bounded) for its prune, its last step.
        fun events() = runBlocking { db.mbEventDao().getRange(Long.MIN_VALUE, Long.MAX_VALUE) }.map { it.id }
        // Sleeps while more than one event remains, for at most 250 × 20 ms = 5 s.
        repeat(250) { if (events().size > 1) Thread.sleep(20) }
        val row = runBlocking { db.dailyTotalsDao().get(CycleWindows.todayStart(), SUB) }
        assertEquals(listOf(3_400_000L, 1_100_000L, 500_000L), row?.let { listOf(it.rxBytes, it.txBytes, it.roamingBytes) })
        assertEquals(listOf(kept.id), events())
    }

    private fun event(timestamp: Long) = MbEventEntity(
        timestamp = timestamp, subscriptionId = SUB, campedType = 13, overrideType = 0, ratClass = RatClass.G4,
        roaming = false, rxBytes = 1_000_000, txBytes = 0, instMbps = 1.0, signalDbm = null, signalLevel = null,
        lteRsrp = null, nrSsRsrp = null, fgPackage = null, vpnActive = false, source = MbEventSource.SAMPLER, cellKey = null,
    )

    private companion object { const val SUB = 7 }
}
