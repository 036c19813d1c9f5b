/*
 * End-to-end Robolectric tests of sync, with MainActivity under a Compose rule, a StubApiServer as
 * the API and WorkManager on a synchronous executor with the app's worker factory. The first test
 * registers a phone through the Settings screen. It then runs BULK syncs through runBulk and
 * inspects what the stub stored and what came back. The second test points the app at a stopped
 * stub and checks the failure path. settled reads preferences off the main thread while idling
 * Compose, so the app's own edits on Main can finish.
 */
package com.garriza.sync

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.garriza.app.GarriZaApp
import com.garriza.app.MainActivity
import com.garriza.app.ui.apps.Usage
import com.garriza.app.ui.apps.serveNetworkStats
import com.garriza.core.stats.CycleWindows
import com.garriza.data.db.entity.AppUsageEntity
import com.garriza.data.db.entity.CyclePolicyEntity
import com.garriza.data.db.entity.GapEntity
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.di.DataModule
import com.garriza.data.model.GapReason
import com.garriza.data.model.MbEventSource
import com.garriza.data.model.RatClass
import com.garriza.data.prefs.AppPreferences
import com.garriza.data.prefs.dataStore
import com.garriza.stub.StubApiServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncWorkerTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<GarriZaApp>()
    private val prefs = AppPreferences(app)
    /**
     * Started with each test instance and stopped in tearDown.
     */
    private val stub = StubApiServer.start(0)

    @Before
    fun workManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workerFactory).build()
        )
    }

    /** The preferences store outlives one test in this JVM. */
    @After
    fun tearDown() {
        stub.stop()
        settled { app.dataStore.edit { it.clear() } }
    }

    /** A BULK sync queued by the app's scheduler, run with its network constraint met. */
    private fun runBulk(): WorkInfo {
        app.syncScheduler.enqueueImmediate(SyncScope.BULK, allowMetered = true)
        val works = WorkManager.getInstance(app)
        val id = works.getWorkInfosForUniqueWork("garriza-sync-now-bulk").get().single().id
        // Marks the network constraint as met, so the queued BULK work can run at once.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
        var info = works.getWorkInfoById(id).get()!!
        compose.waitUntil(10_000) {
            info = works.getWorkInfoById(id).get()!!
            // Ends when the work has finished, or when it ran once and went back to ENQUEUED,
            // which is how a retry looks.
            info.state.isFinished || info.runAttemptCount > 0 && info.state == WorkInfo.State.ENQUEUED
        }
        return info
    }

    /**
     * Waits, idling the main thread, until [read] gives a value: the app edits the settings from
     * Main, so blocking the main thread on them could stall those edits.
     */
    private fun <T : Any> settled(read: suspend AppPreferences.() -> T?): T {
        // Polls every 50 ms on IO until read gives a non-null value.
        val answer = CoroutineScope(Dispatchers.IO).async {
            var value = prefs.read()
            while (value == null) {
                delay(50)
                value = prefs.read()
            }
            value
        }
        val end = System.currentTimeMillis() + 10_000
        // The main thread keeps idling Compose until the answer is ready or 10 s have passed.
        while (!answer.isCompleted && System.currentTimeMillis() < end) {
            compose.waitForIdle()
            Thread.sleep(20)
        }
        // If the answer is still pending, the 1 ms timeout throws instead of blocking the main
        // thread.
        return runBlocking { withTimeout(1) { answer.await() } }
    }

    @Test
    fun savedPhoneRegistersThenBulkPushesChangesOncePullsAndAppUsageOnlyWithConsent() {
        runBlocking {
            prefs.setApiBaseUrl(stub.baseUrl())
            // With onboarding marked complete, the activity shows the main screens, where Settings
            // can be reached.
            prefs.setOnboardingComplete(true)
        }
        val settings = hasText("Settings") and hasClickAction()
        compose.waitUntil(5_000) { compose.onAllNodes(settings).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(settings).performClick()
        compose.onNodeWithText("Phone number").performTextReplacement("202 555 0123")
        compose.onNodeWithText("Save phone (E.164)").performScrollTo().performClick()
        // A blank token maps to null, so settled keeps waiting until registration has stored a
        // real one.
        val token = settled { deviceToken().ifBlank { null } }
        val device = runBlocking { prefs.deviceId() }
        // The stub must have bound the returned token to this device's id.
        assertEquals(device, stub.deviceOf(token))

        val now = System.currentTimeMillis()
        val cycle = CycleWindows.current(1)
        val event = MbEventEntity(
            timestamp = now - 60_000, subscriptionId = 1, campedType = 13, overrideType = 0, ratClass = RatClass.G4,
            roaming = false, rxBytes = 700_000, txBytes = 300_000, instMbps = 2.5, signalDbm = -95, signalLevel = 3,
            lteRsrp = -95, nrSsRsrp = null, fgPackage = "com.example.video", vpnActive = false,
            source = MbEventSource.SAMPLER, cellKey = null,
        )
        fun usage(at: Long) = AppUsageEntity(
            cycleStart = cycle.startMillis, cycleEnd = cycle.endMillis, uid = 10123, packageName = "com.example.video",
            labelHint = null, rxBytes = 5_000, txBytes = 1_000, foregroundBytes = 6_000, backgroundBytes = 0, updatedAt = at,
        )
        // The served netstats total, 3_000_000 + 1_000_000, is the 4_000_000 cycleBytes expected
        // in the headline below.
        serveNetworkStats(Usage(10123, android.net.NetworkStats.SET_DEFAULT, 3_000_000, 1_000_000))
        val db = DataModule.database(app)
        val policy = CyclePolicyEntity(subscriptionId = 1, cycleStartDay = 5, capBytes = 2_000_000_000, updatedAt = now - 1_000)
        runBlocking {
            db.mbEventDao().insert(event)
            db.gapDao().insert(GapEntity(startTimestamp = now - 600_000, endTimestamp = now - 300_000, reason = GapReason.OEM_KILL))
            db.cyclePolicyDao().upsert(policy)
            db.appUsageDao().upsert(usage(now - 1_000))
        }

        assertEquals(WorkInfo.State.SUCCEEDED, runBulk().state)
        val stored = stub.items(device).groupBy { it["type"] }
        for (type in listOf("headline", "mb_event", "gap", "cycle_policy")) assertTrue(type, type in stored)
        assertEquals(4_000_000L, (stored.getValue("headline").single()["payload"] as Map<*, *>)["cycleBytes"])
        // Without consent, the per-app row written above is not pushed.
        assertFalse("app_usage" in stored)
        val pushedEvent = stored.getValue("mb_event").single()
        assertEquals(event.id, pushedEvent["id"])
        // Without the app-usage consent no package name leaves the device.
        assertNull((pushedEvent["payload"] as Map<*, *>)["fgPackage"])
        val lastOk = runBlocking { prefs.lastSyncOkAt() }
        // A successful run records a time at or after the test's start.
        assertTrue(lastOk >= now)

        // Nothing changed: only the headline goes again.
        val before = stub.pushedTypes().size
        assertEquals(WorkInfo.State.SUCCEEDED, runBulk().state)
        assertEquals(listOf("headline"), stub.pushedTypes().drop(before))

        // With the consent, per-app rows changed since then do go; a newer policy on the API comes back.
        runBlocking {
            prefs.setSyncAppUsageConsent(true)
            // A fresh updatedAt makes the row count as changed since the last sync.
            db.appUsageDao().upsert(usage(System.currentTimeMillis()))
            val newer = JSONObject().put("subscriptionId", 1).put("cycleStartDay", 9)
            // A newer policy without capBytes is pushed straight to the API, so the next sync
            // pulls it and the local row loses its cap.
            ApiClient(prefs).push(token, listOf(SyncItem(policy.id, "cycle_policy", System.currentTimeMillis(), newer)))
        }
        assertEquals(WorkInfo.State.SUCCEEDED, runBulk().state)
        assertTrue("app_usage" in stub.pushedTypes())
        val pulled = runBlocking { db.cyclePolicyDao().get(1) }!!
        assertEquals(9, pulled.cycleStartDay)
        assertNull(pulled.capBytes)
        db.close()
    }

    @Test
    fun stoppedApiStoresTheErrorAndTheWorkerRetries() {
        // Stopped before its URL is saved, so every request in this test fails.
        stub.stop()
        runBlocking {
            prefs.setApiBaseUrl(stub.baseUrl())
            prefs.setPhoneE164("+12025550123")
            prefs.setSyncEnabled(true)
        }
        val info = runBulk()
        // One failed attempt leaves the work enqueued for a retry, not finished.
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals(1, info.runAttemptCount)
        assertTrue(runBlocking { prefs.lastSyncErrorFlow.first() }.isNotBlank())
        // Zero means no successful sync has been recorded in this store.
        assertEquals(0L, runBlocking { prefs.lastSyncOkAt() })
    }
}
