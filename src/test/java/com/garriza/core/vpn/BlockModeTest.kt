package com.garriza.core.vpn

import android.app.Application
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.garriza.data.db.entity.BlockRuleEntity
import com.garriza.data.model.MonitorMode
import com.garriza.data.prefs.AppPreferences
import com.garriza.data.prefs.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.net.DatagramSocket
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BlockModeTest.ShadowVpnBuilder::class, BlockModeTest.ShadowFilterVpn::class])
class BlockModeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = AppPreferences(app)
    private val modes = ModeController(app, prefs)

    // The preferences store is one per process; start from a fresh install's store.
    @Before fun freshPrefs() = runBlocking<Unit> { app.dataStore.edit { it.clear() } }

    @Test
    fun withoutConsentReturnsTheIntentAndStoresNothing() = runBlocking<Unit> {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))

        assertNotNull(modes.enableBlockMode())
        assertEquals(MonitorMode.TRACK, prefs.monitorMode())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun blockModeRunsTheTunnelFollowsRulesAndTrackOnlyStopsIt() = runBlocking<Unit> {
        ShadowVpnService.setPrepareResult(null)

        assertNull(modes.enableBlockMode())
        assertEquals(MonitorMode.TRACK_AND_BLOCK, prefs.monitorMode())
        val start = shadowOf(app).nextStartedService
        assertEquals(FilterVpnService::class.java.name, start.component?.className)

        // The system would now create the service and deliver the start command.
        val controller = Robolectric.buildService(FilterVpnService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertFalse(shadowOf(service).isForegroundStopped)
        assertTrue(service.live.snapshot.value.vpnActive)

        // Rules as the Apps screen stores them (id = package); only blocked ones count.
        service.blockRules.upsert(BlockRuleEntity("com.video", 10_123, "com.video", true, 1))
        service.blockRules.upsert(BlockRuleEntity("com.mail", 10_124, "com.mail", false, 1))
        assertEquals(setOf(10_123), awaitBlocked(service) { it.isNotEmpty() })
        service.blockRules.upsert(BlockRuleEntity("com.video", 10_123, "com.video", false, 2))
        assertEquals(emptySet<Int>(), awaitBlocked(service) { it.isEmpty() })

        modes.enableTrackOnly()
        assertEquals(MonitorMode.TRACK, prefs.monitorMode())
        val stop = shadowOf(app).nextStartedService
        assertEquals(FilterVpnService.ACTION_STOP, stop.action)
        service.onStartCommand(stop, 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(service.live.snapshot.value.vpnActive)
        controller.destroy()
    }

    // The rule collector runs on the IO dispatcher; wait for it to apply the latest table.
    private fun awaitBlocked(service: FilterVpnService, done: (Set<Int>) -> Boolean): Set<Int> {
        val until = System.currentTimeMillis() + 5_000
        while (!done(service.blockedUids.get()) && System.currentTimeMillis() < until) Thread.sleep(20)
        return service.blockedUids.get()
    }

    /** As ShadowVpnService does for Socket: protect(DatagramSocket) needs libcore's descriptor access. */
    @Implements(VpnService::class)
    class ShadowFilterVpn : ShadowVpnService() {
        @Implementation
        fun protect(socket: DatagramSocket): Boolean = true
    }

    /**
     * The Builder's String overloads parse with libcore's InetAddress.parseNumericAddress, which a
     * JVM lacks; these hand the same literals to the InetAddress overloads (no lookup, no traffic).
     */
    @Implements(VpnService.Builder::class)
    class ShadowVpnBuilder {
        @RealObject lateinit var real: VpnService.Builder

        @Implementation
        fun addAddress(address: String, prefix: Int): VpnService.Builder = real.addAddress(InetAddress.getByName(address), prefix)

        @Implementation
        fun addRoute(address: String, prefix: Int): VpnService.Builder = real.addRoute(InetAddress.getByName(address), prefix)

        @Implementation
        fun addDnsServer(address: String): VpnService.Builder = real.addDnsServer(InetAddress.getByName(address))

        /** The system hands back the tunnel's descriptor: here an empty file, which the pump reads to its end. */
        @Implementation
        fun establish(): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
