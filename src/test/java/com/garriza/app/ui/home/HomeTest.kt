/*
 * Tests the Home screen and the drawing helpers behind it. markOnboardingComplete resets the
 * preferences store so that launches open on Home. mbEvent builds a sampler event whose defaults
 * each test overrides as needed. HomeTest pins the default time zone so that now falls in the
 * local noon hour. It writes events and gaps through DataModule's database, then launches
 * MainActivity to check the gap banner, the window chips and tap selection. It also draws
 * SpeedTimeline and drawHomeBars directly to check thinning and segment joins. The zone is
 * restored after each test.
 */
package com.garriza.app.ui.home

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.garriza.app.MainActivity
import com.garriza.app.ui.theme.color
import com.garriza.app.ui.theme.ratNsaStroke
import com.garriza.data.db.entity.GapEntity
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.di.DataModule
import com.garriza.data.model.GapReason
import com.garriza.data.model.MbEventSource
import com.garriza.data.model.RatClass
import com.garriza.data.prefs.AppPreferences
import com.garriza.data.prefs.dataStore
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A fresh install's preferences with onboarding done, so MainActivity opens on Home. */
fun markOnboardingComplete(context: Context) = runBlocking {
    // Clearing first drops any key that an earlier test left in the shared store.
    context.dataStore.edit { it.clear() }
    AppPreferences(context).setOnboardingComplete(true)
}

/**
 * By default each event holds 800,000 bytes down and 200,000 bytes up, 1.0 MB in total, on 4G.
 */
fun mbEvent(timestamp: Long, mbps: Double, rx: Long = 800_000, tx: Long = 200_000, rat: RatClass = RatClass.G4, fg: String? = null) =
    MbEventEntity(
        timestamp = timestamp, subscriptionId = 1, campedType = 13, overrideType = 0, ratClass = rat,
        roaming = false, rxBytes = rx, txBytes = tx, instMbps = mbps, signalDbm = -95, signalLevel = 3,
        lteRsrp = -95, nrSsRsrp = null, fgPackage = fg, vpnActive = false, source = MbEventSource.SAMPLER, cellKey = null,
    )

// A phone-sized screen: on Robolectric's default 320x470 dp the banner leaves the timeline no height.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Context = ApplicationProvider.getApplicationContext()
    // Saved before noon() replaces the default, so zone() can restore it.
    private val zone: TimeZone = TimeZone.getDefault()
    // Taken once, so the zone offset and every event timestamp derive from the same instant.
    private val now = System.currentTimeMillis()

    // Local noon: "today" began 12 hours ago, so the windows below do not depend on the hour the test runs.
    @Before fun noon() {
        // Current hour of day in UTC, 0 to 23, from epoch milliseconds.
        val utcHour = (now / 3_600_000 % 24).toInt()
        // The offset is 12 − utcHour wrapped into −12..+11. The +36 keeps the left side of %
        // non-negative. At 20 UTC: (12 − 20 + 36) % 24 − 12 = 4 − 12 = −8, so GMT-08:00 and local
        // 12. At 9 UTC it gives GMT+03:00. Minutes are not adjusted, so local time is somewhere in
        // the 12:00 hour.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format((12 - utcHour + 36) % 24 - 12)))
        markOnboardingComplete(app)
    }

    @After fun zone() = TimeZone.setDefault(zone)

    // Writes through a separate database handle that is closed once the rows are in, before the
    // activity is launched.
    private fun store(events: List<MbEventEntity>, gaps: List<GapEntity>) = runBlocking {
        val db = DataModule.database(app)
        db.mbEventDao().insertAll(events)
        gaps.forEach { db.gapDao().insert(it) }
        db.close()
    }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun timelineSheetBannerAndZoomFromStoredData() {
        // The gap lasts 5 min + 1 ms, just over five minutes, so the banner shows. The next test's
        // gap of exactly 5 min shows none.
        store(
            listOf(
                mbEvent(now - 3 * 3_600_000, 4.0, fg = "com.example.chat"),
                mbEvent(now - 2 * 3_600_000, 12.0, rx = 900_000, tx = 300_000, rat = RatClass.NR_SA, fg = "com.example.video"),
            ),
            listOf(GapEntity(startTimestamp = now - 4 * 3_600_000, endTimestamp = now - 4 * 3_600_000 + 5 * 60_000 + 1, reason = GapReason.OEM_KILL)),
        )
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("Monitoring was stopped")
        // Both events, 2 and 3 hours old, fall inside the default window, so the timeline is not
        // empty.
        compose.onNodeWithText("No megabytes yet").assertDoesNotExist()

        // The 15 min window holds neither event; Today holds both again.
        compose.onNodeWithText("15 min").performClick()
        waitForText("No megabytes yet")
        compose.onNodeWithText("Today").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("No megabytes yet")).fetchSemanticsNodes().isEmpty() }

        // A tap at 90 % of the width (two hours ago, in a 12 h window) is nearest the later event.
        val chips = compose.onNodeWithText("Cycle").fetchSemanticsNode().boundsInRoot
        val legend = compose.onNodeWithText("NSA").fetchSemanticsNode().boundsInRoot
        // x is at 90 % of the root width. y is midway between the chips row and the legend, which
        // is inside the timeline.
        compose.onRoot().performTouchInput { click(Offset(width * 0.9f, (chips.bottom + legend.top) / 2)) }
        waitForText("On screen: com.example.video")
        // 1.2 MB is 900,000 + 300,000 bytes, and NR_SA is labelled 5G.
        compose.onNodeWithText("MB 1.2 MB · 5G").assertExists()
        compose.onNodeWithText("12 Mbps in use").assertExists()
        compose.onNodeWithText("Down 900.0 KB · Up 300.0 KB").assertExists()
    }

    @Test
    fun gapOfExactlyFiveMinutesShowsNoBanner() {
        store(
            listOf(mbEvent(now - 3_600_000, 2.0)),
            listOf(GapEntity(startTimestamp = now - 3_600_000, endTimestamp = now - 3_600_000 + 5 * 60_000, reason = GapReason.OEM_KILL)),
        )
        ActivityScenario.launch(MainActivity::class.java)
        // The event and the gap arrive in the same state: once the timeline shows, the gap is known.
        waitForText("Home")
        // The timeline showing means the state with the gap has arrived, so the banner's absence
        // below is meaningful.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("No megabytes yet")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Monitoring was stopped").assertDoesNotExist()
    }

    @Test
    fun thinningKeepsEachBucketsPeakAboveEightHundredEvents() {
        // Window 0..400 s: 400 buckets of 1 s; events every 400 ms, the one at 200.4 s the bucket's peak.
        fun tapMiddle(events: List<MbEventEntity>): MbEventEntity? {
            // Hosts SpeedTimeline alone in a 300×100 dp box, taps its centre, and returns the
            // event that onSelect delivered, or null if none.
            var selected: MbEventEntity? = null
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity {
                    it.setContent {
                        Box(Modifier.size(300.dp, 100.dp).testTag("timeline")) {
                            SpeedTimeline(events, windowStart = 0, windowEnd = 400_000, stacked = false, onSelect = { e -> selected = e })
                        }
                    }
                }
                compose.onNodeWithTag("timeline").performTouchInput { click(Offset(width / 2f, height / 2f)) }
                compose.waitForIdle()
            }
            return selected
        }
        // There are 1000 events, 400 ms apart, over 0 to 399.6 s. Only index 501, at 501 × 400 =
        // 200,400 ms, runs at 50 Mbps. Dropping the first 200 leaves exactly 800 events.
        val all = (0 until 1000).map { i -> mbEvent(i * 400L, if (i == 501) 50.0 else 1.0) }
        // Thinned: the tap at 200 s finds the peak of its bucket, not the 1 Mbps event at exactly 200 s.
        assertEquals(200_400L, tapMiddle(all)?.timestamp)
        // 800 events are drawn as they are.
        assertEquals(200_000L, tapMiddle(all.drop(200))?.timestamp)
    }

    @Test
    fun stackedSegmentsJoinAtTheScaledSpeed() {
        val lines = mutableListOf<Pair<Offset, Offset>>()
        // Draws into a 100×100 scope at density 1. The recorder passes every call through to the
        // real scope except drawLine, whose endpoints it records.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(android.graphics.Canvas()), Size(100f, 100f)) {
            val recorder = object : DrawScope by this {
                override fun drawLine(
                    color: Color, start: Offset, end: Offset, strokeWidth: Float, cap: StrokeCap,
                    pathEffect: PathEffect?, alpha: Float, colorFilter: ColorFilter?, blendMode: BlendMode,
                ) { lines += start to end }
            }
            val events = listOf(mbEvent(0, 10.0, rx = 500_000), mbEvent(1, 10.0, rx = 500_000), mbEvent(2, 10.0, rx = 250_000))
            drawHomeBars(events, true, 10.0, 0, 2, recorder)
        }
        // 10 Mbps with 0.5 MB received plots at 5 Mbps: the second segment starts where the first ends.
        assertEquals(2, lines.size)
        // Offsets are compared exactly, so any rounding between consecutive segments fails the
        // check.
        assertEquals(lines[0].second, lines[1].first)
    }

    @Test
    fun eachRatClassHasItsOwnColourAndNsaStrokeStandsOut() {
        // Counting the distinct colours over every RatClass catches any two classes that share one
        // colour.
        assertEquals(RatClass.entries.size, RatClass.entries.map { color(it) }.toSet().size)
        // The NSA stroke must differ from the NR_NSA colour, or the stroke would not stand out.
        assertNotEquals(color(RatClass.NR_NSA), ratNsaStroke)
    }
}
