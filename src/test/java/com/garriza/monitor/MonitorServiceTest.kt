/*
 * Robolectric tests that start MonitorService the way the app does, with shadowed subscriptions,
 * telephony, connectivity, TrafficStats counters and netstats summaries. Because the service's
 * sampler runs off the main thread in real time, the tests poll its live snapshot and DAOs through
 * await. lteSimOnCellular sets one LTE SIM as the default data subscription on a cellular network.
 * Each test then changes counters, transport or display info and waits for the expected rows or
 * notifications. Tests that restart the service destroy it themselves and null monitor, so
 * stopMonitor never destroys a controller twice. CapAlertManager is also called directly to check
 * its threshold and pace rules.
 */
package com.garriza.monitor

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkStats
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.garriza.app.GarriZaApp
import com.garriza.app.ui.apps.Usage
import com.garriza.app.ui.apps.serveNetworkStats
import com.garriza.core.stats.CapAlertManager
import com.garriza.data.db.entity.CyclePolicyEntity
import com.garriza.data.db.entity.MonitorHeartbeatEntity
import com.garriza.data.di.DataModule
import com.garriza.data.model.GapReason
import com.garriza.data.model.MbEventSource
import com.garriza.data.model.RatClass
import com.garriza.data.prefs.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowTelephonyManager
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class MonitorServiceTest {
    private val app: GarriZaApp = ApplicationProvider.getApplicationContext()
    private val nm = app.getSystemService(NotificationManager::class.java)
    private lateinit var perSub: TelephonyManager
    /**
     * Holds the running controller so stopMonitor can destroy it; null once a test has destroyed
     * it itself.
     */
    private var monitor: ServiceController<MonitorService>? = null

    // One LTE SIM (subscription 7) carrying the default network; the device has used 1.5 MB.
    @Before fun lteSimOnCellular() {
        runBlocking { app.dataStore.edit { it.clear() } } // alert flags: one store per process
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(SUB)
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(SUB).buildSubscriptionInfo())
        val tm = app.getSystemService(TelephonyManager::class.java)
        // A TelephonyManager for subscription SUB, registered below so that lookups for SUB return
        // it; the network type and display info set on it are what the service reads for that SIM.
        perSub = ReflectionHelpers.callConstructor(
            TelephonyManager::class.java,
            ClassParameter.from(Context::class.java, app), ClassParameter.from(Int::class.javaPrimitiveType, SUB),
        )
        shadowOf(tm).setTelephonyManagerForSubscriptionId(SUB, perSub)
        shadowOf(perSub).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
        defaultNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        // Counters start at zero; the netstats total of 1_000_000 + 500_000 is the 1.5 MB that
        // later shows as todayBytes.
        counters(0, 0)
        deviceStats(1_000_000, 500_000)
    }

    @After fun stopMonitor() {
        monitor?.destroy()
    }

    @Test
    fun cellularBytesBookOneEventPerMbAndWifiBooksNone() {
        val service = startMonitor()
        // The first sample is the baseline; the live snapshot shows the LTE radio and today's bytes.
        val first = await(read = { service.live.snapshot.value }) { it.cellularActive }
        assertEquals(RatClass.G4, first.ratClass)
        assertEquals(1_500_000L, first.todayBytes)
        assertEquals(SUB, first.subscriptionId)

        // 2.5 MB past the zero baseline: two whole MB are booked and 0.5 MB stays pending;
        // 2_000_000:500_000 is the 4:1 split.
        counters(2_000_000, 500_000)
        // Waits for at least two rows, then asserts exactly two, so a third would fail the test.
        val events = await(read = { service.mbEventDao.getRange(Long.MIN_VALUE, Long.MAX_VALUE) }) { it.size >= 2 }
        assertEquals(2, events.size)
        for (e in events) {
            assertEquals(RatClass.G4, e.ratClass)
            assertEquals(MbEventSource.SAMPLER, e.source)
            assertEquals(SUB, e.subscriptionId)
            // 1 MB each, split 4:1 like this sample's rx:tx.
            assertEquals(800_000L to 200_000L, e.rxBytes to e.txBytes)
        }

        // With Wi-Fi as the default network, a further 3 MB of received bytes must book no event.
        defaultNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        counters(5_000_000, 500_000)
        await(read = { service.live.snapshot.value }) { !it.cellularActive }
        assertEquals(2, runBlocking { service.mbEventDao.getRange(Long.MIN_VALUE, Long.MAX_VALUE) }.size)
    }

    @Test
    fun heartbeatAgeAtStartGivesTheGapReason() {
        // A heartbeat 360 s old must give an OEM_KILL gap and one 90 s old a PROCESS_DEATH gap,
        // each starting at the heartbeat's time.
        for ((ageMs, reason) in listOf(360_000L to GapReason.OEM_KILL, 90_000L to GapReason.PROCESS_DEATH)) {
            val beat = System.currentTimeMillis() - ageMs
            // The heartbeat is written through a separate handle, which is closed before the
            // service opens the database.
            DataModule.database(app).run {
                runBlocking {
                    heartbeatDao().upsert(MonitorHeartbeatEntity(timestamp = beat, elapsedRealtime = 0, ratClass = null, todayBytes = 0, inUseMbps = 0.0))
                }
                close()
            }
            val service = startMonitor()
            val gaps = await(read = { service.gapDao.getFrom(beat) }) { it.isNotEmpty() }
            assertEquals(listOf(beat to reason), gaps.map { it.startTimestamp to it.reason })
            await(read = { service.heartbeatDao.get()!!.timestamp }) { it > beat } // its own, before the next start
            // Destroyed and cleared here so the next iteration starts a new service and
            // stopMonitor skips it.
            monitor?.destroy()
            monitor = null
        }
    }

    @Test
    fun switchFrom4gTo5gNsaIsLoggedOnce() {
        val service = startMonitor()
        await(read = { service.live.snapshot.value }) { it.ratClass == RatClass.G4 }

        // Still camped on LTE, but the display info now reports the NSA override, which must
        // classify as NR_NSA.
        shadowOf(perSub).setTelephonyDisplayInfo(
            ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA,
            ),
        )
        // single() fails the test if the switch was logged more than once by this point.
        val switch = await(read = { service.ratSwitchDao.getFrom(Long.MIN_VALUE) }) { it.isNotEmpty() }.single()
        assertEquals(RatClass.G4 to RatClass.NR_NSA, switch.classifiedFrom to switch.classifiedTo)
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, switch.campedType)
        assertEquals(TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA, switch.overrideType)
        // The byte count is the netstats total from setup, because the counters have not moved.
        assertEquals(1_500_000L, switch.mobileBytesAtEvent)
        assertTrue(switch.transportCellular)
        await(read = { service.live.snapshot.value }) { it.ratClass == RatClass.NR_NSA }
        // Still one row after the snapshot has settled on NR_NSA, so later samples log nothing
        // more.
        assertEquals(1, runBlocking { service.ratSwitchDao.getFrom(Long.MIN_VALUE) }.size)
    }

    @Test
    fun capCrossingsPostTheirAlertOnceEach() {
        DataModule.database(app).run {
            // A 10_000_000-byte cap on a cycle starting on day 1, written before any service
            // start.
            runBlocking { cyclePolicyDao().upsert(CyclePolicyEntity(subscriptionId = SUB, cycleStartDay = 1, capBytes = 10_000_000, updatedAt = 0)) }
            close()
        }
        // Every start checks the cap at once (later checks come each 60 s); the fired flags
        // outlive the service, so a restart at the same level posts nothing again.
        val starts = listOf(8_500_000L to CAP_80, 8_600_000L to null, 10_500_000L to CAP_100, 10_600_000L to null)
        for ((cycleBytes, alert) in starts) {
            nm.cancelAll()
            // rx + tx equals cycleBytes, because tx is fixed at 500_000.
            deviceStats(cycleBytes - 500_000, 500_000)
            secondSample(startMonitor(), cycleBytes)
            // The byte count is the failure message, so a failing assertion names the start that
            // broke.
            assertEquals("$cycleBytes", listOfNotNull(alert), capAlerts())
            monitor?.destroy()
            monitor = null
        }
    }

    @Test
    fun capRulesHundredWinsAndPaceWaitsForTwoPercentOfTheCycle() {
        val caps = CapAlertManager(app)
        val cycle = 30 * 86_400_000L
        // Both thresholds crossed at once: only the 100 % alert, and the 80 % one is past too (pace is its own alert).
        val over = caps.status(11_000_000, 10_000_000, cycle / 2, cycle)
        // With all three input flags false, every returned flag comes back true, yet capAlerts
        // finds only the 100 % title, because the pace alert is filtered out.
        assertEquals(CapAlertManager.AlertFired(true, true, true), caps.notifyIfNeeded(over, false, false, false))
        assertEquals(listOf(CAP_100), capAlerts())
        // 1 MB of 10 MB: at 1 % of the cycle nothing is projected, at 5 % it projects 20 MB.
        assertFalse(caps.status(1_000_000, 10_000_000, cycle / 100, cycle).paceExceedsCap)
        assertTrue(caps.status(1_000_000, 10_000_000, cycle / 20, cycle).paceExceedsCap)
    }

    // As onboarding starts it; the system then creates the service and delivers the start.
    private fun startMonitor(): MonitorService {
        // MonitorService.start only records the start intent under Robolectric; the service is
        // then built from that intent, created and sent one start command.
        MonitorService.start(app)
        val start = shadowOf(app).nextStartedService
        assertEquals(MonitorService::class.java.name, start.component?.className)
        return Robolectric.buildService(MonitorService::class.java, start).create().startCommand(0, 1)
            .also { monitor = it }.get()
    }

    private fun defaultNetwork(transport: Int) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities carrying only the given transport, set on the currently active network.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(transport)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The device's mobile totals in the netstats summaries, whatever the range. */
    private fun deviceStats(rx: Long, tx: Long) = serveNetworkStats(Usage(10_100, NetworkStats.SET_DEFAULT, rx, tx))

    /**
     * The mobile counters in ShadowTrafficStats, which the sampler reads as its byte source.
     */
    private fun counters(rx: Int, tx: Int) {
        ShadowTrafficStats.setMobileRxBytes(rx)
        ShadowTrafficStats.setMobileTxBytes(tx)
    }

    /** Titles of the posted 80 % / 100 % alerts (the pace alert depends on the day of the month). */
    private fun capAlerts(): List<String> = shadowOf(nm).allNotifications
        .filter { it.channelId == CapAlertManager.CHANNEL }
        .map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }
        .filter { it == CAP_80 || it == CAP_100 }

    // The first sample's alert check (and its flags) is over once a second sample has read newer usage.
    private fun secondSample(service: MonitorService, cycleBytes: Long) {
        // Once the first sample shows cycleBytes, the netstats total is raised by 100_000, and the
        // wait ends only when a later sample shows the new total.
        await(read = { service.live.snapshot.value.cycleBytes }) { it == cycleBytes }
        deviceStats(cycleBytes - 400_000, 500_000)
        assertEquals(cycleBytes + 100_000, await(read = { service.live.snapshot.value.cycleBytes }) { it == cycleBytes + 100_000 })
    }

    /**
     * The sampler runs on Dispatchers.Default and sleeps in real time (2 s idle, 250 ms busy):
     * polls until [done] holds, running the main looper's telephony callbacks, for about ten
     * seconds at most.
     */
    private fun <T> await(read: suspend () -> T, done: (T) -> Boolean): T {
        // 500 rounds of 20 ms sleep give the roughly ten-second bound.
        repeat(500) {
            val value = runBlocking { read() }
            if (done(value)) return value
            // Idling the main looper delivers the telephony callbacks that were posted there.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If the condition never holds, the last value is returned anyway, so the caller's
        // assertion shows what was read.
        return runBlocking { read() }
    }

    /**
     * The titles must match the notification titles exactly, because capAlerts compares strings.
     */
    private companion object {
        const val SUB = 7
        const val CAP_80 = "80% of data cap"
        const val CAP_100 = "Data cap reached"
    }
}
