/*
 * Robolectric tests that check what the widget snapshot store returns before anything is
 * published, and that each of the three widgets renders a published snapshot. Rendering works in
 * two steps. First the widget's own provideGlance runs in a coroutine whose context carries a
 * ContentCapture, which records the composable passed to provideContent. Then that composable is
 * rendered with runGlanceAppWidgetUnitTest, and its text nodes are checked.
 */
package com.garriza.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.testing.unit.runGlanceAppWidgetUnitTest
import androidx.glance.testing.unit.hasText
import androidx.test.core.app.ApplicationProvider
import com.garriza.data.model.RatClass
import com.garriza.data.model.SiBytes
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun readGivesTheDefaultsBeforeAnyPublish() {
        assertEquals(WidgetSnapshot("— MB", "0 Mbps", "—", "—"), WidgetSnapshotStore.read(app))
    }

    @Test
    fun eachWidgetShowsTitlePublishedLabelAndCaption() {
        // Published in the form HomeViewModel publishes the live snapshot.
        val snapshot = WidgetSnapshot(
            todayLabel = SiBytes.format(12_340_000),
            liveLabel = SiBytes.formatMbps(3.5),
            cycleLabel = SiBytes.format(1_500_000_000),
            ratLabel = RatClass.NR_NSA.label,
        )
        // publish suspends, so runBlocking waits for the snapshot to be stored before any widget
        // reads it.
        runBlocking { WidgetSnapshotStore.publish(app, snapshot) }

        // The test expects 12,340,000 bytes to show as "12.3 MB" and 1,500,000,000 as "1.50 GB".
        // The Cycle widget is expected to show "Used vs cap" where the others show the radio
        // label.
        assertShows(TodayWidget(), "Today", "12.3 MB", "5G NSA")
        assertShows(LiveWidget(), "Live", "3.5 Mbps", "5G NSA")
        assertShows(CycleWidget(), "Cycle", "1.50 GB", "Used vs cap")
    }

    private fun assertShows(widget: GlanceAppWidget, vararg texts: String) {
        val content = contentOf(widget)
        runGlanceAppWidgetUnitTest {
            setContext(app)
            provideComposable { content() }
            // Each text only has to match at least one node; the order of the texts is not
            // checked.
            texts.forEach { onNode(hasText(it)).assertExists() }
        }
    }

    /** Runs the widget's own provideGlance and takes the content it hands to provideContent. */
    private fun contentOf(widget: GlanceAppWidget): @Composable () -> Unit = runBlocking {
        val receiver = ContentCapture()
        // Launching with the receiver puts it into the coroutine context, where provideContent
        // looks for it. The GlanceId is an empty anonymous one.
        val job = launch(receiver) { widget.provideGlance(app, object : GlanceId {}) }
        // runBlocking runs everything on one thread, so the launched coroutine only makes progress
        // while this loop yields. If the widget never calls provideContent, this loop never ends.
        while (receiver.content == null) yield()
        // provideContent never returns, so without this cancel the job would keep runBlocking from
        // completing.
        job.cancel()
        receiver.content!!
    }

    // Glance passes provideContent's lambda to the coroutine context's ContentReceiver, which it
    // keeps internal; this one only records it.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    private class ContentCapture : androidx.glance.appwidget.ContentReceiver {
        var content: (@Composable () -> Unit)? = null

        override suspend fun provideContent(content: @Composable () -> Unit): Nothing {
            this.content = content
            awaitCancellation()
        }
    }
}
