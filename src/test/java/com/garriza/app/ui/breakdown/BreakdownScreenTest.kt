/*
 * Checks that the Breakdown screen splits the device's mobile total into per-RAT slices and an
 * unattributed remainder. The total comes from the served netstats and the slices from stored
 * MbEvent rows. Launch prepares onboarding and the netstats service before the activity opens.
 */
package com.garriza.app.ui.breakdown

import android.net.NetworkStats
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garriza.app.MainActivity
import com.garriza.app.ui.apps.Launch
import com.garriza.app.ui.apps.Usage
import com.garriza.app.ui.apps.serveNetworkStats
import com.garriza.app.ui.apps.database
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.model.MbEventSource
import com.garriza.data.model.RatClass
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BreakdownScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(Launch()).around(compose)

    /**
     * Each event carries 900,000 + 100,000 = 1,000,000 bytes, or 1.0 MB. Its timestamp is the
     * current time.
     */
    private fun event(rat: RatClass) = MbEventEntity(
        timestamp = System.currentTimeMillis(), subscriptionId = -1, campedType = 0, overrideType = 0,
        ratClass = rat, roaming = false, rxBytes = 900_000, txBytes = 100_000, instMbps = 1.0,
        signalDbm = null, signalLevel = null, lteRsrp = null, nrSsRsrp = null, fgPackage = null,
        vpnActive = false, source = MbEventSource.SAMPLER, cellKey = null,
    )

    @Test
    fun systemTotalSplitsIntoRatSlicesAndUnattributedRest() {
        // 10 MB on the device; 3 MB booked on 4G and 2 MB on 5G SA leave 5 MB unattributed.
        serveNetworkStats(Usage(10101, NetworkStats.SET_DEFAULT, 8_000_000, 2_000_000))
        runBlocking {
            // Inserts two NR_SA events and three G4 events, so 2.0 MB is on 5G and 3.0 MB is on
            // 4G.
            database().mbEventDao().insertAll(
                List(2) { event(RatClass.NR_SA) } + List(3) { event(RatClass.G4) }
            )
        }
        compose.onNodeWithText("Breakdown").performClick()

        val lines = listOf("4G · 3.0 MB · 30.0%", "5G · 2.0 MB · 20.0%", "Unattributed · 5.0 MB · 50.0%")
        // Only the first line is awaited. The others are read right after, on the assumption that
        // they come in the same render.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(lines[0])).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("System total 10.0 MB").assertExists()
        val tops = lines.map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        // The rows must appear top to bottom in the listed order: the larger 4G slice, then 5G,
        // then the unattributed rest last.
        assertEquals(tops.sorted(), tops)
    }
}
