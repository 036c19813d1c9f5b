/*
 * Renders the home screen: a headline with the cycle total, cap and live radio state, a warning
 * when monitoring stopped, zoom chips, a speed timeline of MB events and a legend of radio
 * classes. HomeScreen reads two flows from HomeViewModel, ui and liveState, and passes the events
 * and window from ui to SpeedTimeline. SpeedTimeline thins the events, maps taps back to the
 * nearest event, and hands drawing to drawHomeBars through HomeScreenDrawLambda. A tapped event is
 * kept in local state and shown in a bottom sheet until dismissed. The zoom chips call setZoom on
 * the model, and the screen redraws from the next ui value it emits.
 */
package com.garriza.app.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garriza.app.ui.theme.color
import com.garriza.app.ui.theme.ratNsaStroke
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.model.RatClass
import com.garriza.data.model.SiBytes
import com.garriza.data.model.TimelineZoom
import kotlin.math.abs

/**
 * The opt-in is needed for ModalBottomSheet, which is an experimental Material 3 API. The model
 * defaults to the Hilt-provided HomeViewModel, so callers normally pass nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(model: HomeViewModel = hiltViewModel()) {
    // Both flows are collected only while the lifecycle is at least STARTED, so updates pause
    // while the screen is in the background.
    val ui by model.ui.collectAsStateWithLifecycle()
    val live by model.liveState.collectAsStateWithLifecycle()
    // This holds the event shown in the bottom sheet, and null hides the sheet. It is plain
    // remembered state, so it is lost when the screen leaves composition.
    var selectedEvent by remember { mutableStateOf<MbEventEntity?>(null) }
    // The context is read here because openBatterySettings runs inside a click lambda, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // Cycle headline
        Column(Modifier.padding(horizontal = 20.dp, vertical = 16.dp)) {
            Text(
                "GarriZa",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Text(
                text = SiBytes.format(ui.cycleBytes),
                style = MaterialTheme.typography.displaySmall,
            )
            // When a cap is set, the label names it; when capBytes is null, the fallback text is
            // used instead. Both versions end with the live radio class and the current
            // throughput.
            val capLabel = ui.capBytes?.let {
                "Cycle · cap ${SiBytes.format(it)} · ${live.ratClass.label} · ${SiBytes.formatMbps(live.inUseMbps)} in use"
            } ?: "Cycle total (Settings-accurate) · ${live.ratClass.label} · ${SiBytes.formatMbps(live.inUseMbps)} in use"
            Text(
                capLabel,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // An NSA connection has both an LTE anchor and an NR leg, so both RSRP values are
            // shown, and each missing value shows as a dash.
            if (live.ratClass == RatClass.NR_NSA) {
                val lte = live.lteRsrp?.let { "$it dBm" } ?: "—"
                val nr = live.nrSsRsrp?.let { "$it dBm" } ?: "—"
                Text(
                    "NSA · LTE $lte · NR $nr",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            } else {
                // Other radio classes show a single signal reading. With no sample the text says
                // so, and a null level shows as a dash.
                val sig = live.signalDbm?.let { "$it dBm" } ?: "No signal sample"
                Text(
                    "$sig · bars ${live.signalLevel ?: "—"}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // The banner appears only while ui.oemKill is set, and its text describes the flag as a
        // recorded gap longer than five minutes.
        if (ui.oemKill) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.errorContainer,
                shape = MaterialTheme.shapes.medium,
            ) {
                Column(Modifier.padding(12.dp)) {
                    Text(
                        "Monitoring was stopped",
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(
                        "A gap longer than 5 minutes was recorded. Check battery settings so GarriZa can keep running.",
                        style = MaterialTheme.typography.bodySmall,
                    )
                    TextButton(onClick = { openBatterySettings(context) }) {
                        Text("Battery settings")
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
        }

        // The horizontal scroll keeps the chips reachable on narrow screens. A chip is shown as
        // selected when its zoom equals ui.zoom.
        Row(
            Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ZoomChip("15 min", ui.zoom == TimelineZoom.MINUTES_15) {
                model.setZoom(TimelineZoom.MINUTES_15)
            }
            ZoomChip("Today", ui.zoom == TimelineZoom.TODAY) { model.setZoom(TimelineZoom.TODAY) }
            ZoomChip("Cycle", ui.zoom == TimelineZoom.CYCLE) { model.setZoom(TimelineZoom.CYCLE) }
        }

        // weight(1f) gives the timeline all the height left over after the headline, the chips and
        // the legend.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // SpeedTimeline needs at least one event, so an empty list shows this message instead
            // of the chart.
            if (ui.events.isEmpty()) {
                Column(
                    Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "No megabytes yet",
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        "Monitoring starts after permissions. The timeline stays empty until cellular bytes cross 1 MB.",
                        modifier = Modifier.padding(horizontal = 32.dp, vertical = 8.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                // Tapping the chart stores the nearest event, which opens the bottom sheet below.
                SpeedTimeline(
                    events = ui.events,
                    windowStart = ui.windowStart,
                    windowEnd = ui.windowEnd,
                    stacked = ui.stacked,
                    onSelect = { selectedEvent = it },
                )
            }
        }

        // Legend
        RatLegend(
            Modifier.padding(16.dp),
        )
    }

    // The sheet is composed only while an event is selected. Dismissing it sets the state back to
    // null, which removes the sheet.
    selectedEvent?.let { e ->
        ModalBottomSheet(onDismissRequest = { selectedEvent = null }) {
            Column(Modifier.padding(24.dp)) {
                // The title size is rx plus tx. For example, 700,000 bytes down and 300,000 bytes
                // up pass a 1,000,000-byte total to SiBytes.format.
                Text(
                    "MB ${SiBytes.format(e.rxBytes + e.txBytes)} · ${e.ratClass.label}",
                    style = MaterialTheme.typography.titleLarge,
                )
                Text("${SiBytes.formatMbps(e.instMbps)} in use")
                Text("Down ${SiBytes.format(e.rxBytes)} · Up ${SiBytes.format(e.txBytes)}")
                Text("dBm ${e.signalDbm ?: "—"} · LTE RSRP ${e.lteRsrp ?: "—"} · NR ${e.nrSsRsrp ?: "—"}")
                // A null foreground package shows as unknown.
                Text("On screen: ${e.fgPackage ?: "unknown"}")
                Text(
                    "On screen (not necessarily the app that used this MB).",
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

@Composable
private fun ZoomChip(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/**
 * The legend shows one colored dot and label per radio class, in the fixed order of items. The
 * colors come from the theme's color function, which the timeline also uses, so the legend matches
 * the lines.
 */
@Composable
private fun RatLegend(modifier: Modifier = Modifier) {
    val items = listOf(
        RatClass.G3 to "3G",
        RatClass.G4 to "4G",
        RatClass.NR_SA to "5G",
        RatClass.NR_NSA to "NSA",
        RatClass.UNATTRIBUTED to "Gap",
    )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items.forEach { (rc, lbl) ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Box(
                    Modifier
                        .height(8.dp)
                        .padding(0.dp)
                        .background(color(rc), CircleShape)
                        .then(Modifier.height(8.dp).padding(0.dp)),
                )
                Canvas(Modifier.height(8.dp).padding(end = 2.dp)) {
                    drawCircle(color(rc), radius = 4.dp.toPx())
                    // The NSA dot gets an outline ring in ratNsaStroke, matching the overlay drawn
                    // on NSA segments in drawHomeBars.
                    if (rc == RatClass.NR_NSA) {
                        drawCircle(
                            ratNsaStroke,
                            radius = 4.dp.toPx(),
                            style = Stroke(width = 1.5.dp.toPx()),
                        )
                    }
                }
                Text(lbl, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * SpeedTimeline thins the events, scales the chart to the fastest plotted event, and turns taps
 * into event selections. Drawing goes through HomeScreenDrawLambda with the same plotted list, so
 * the drawn events and the tappable events are the same.
 */
@Composable
fun SpeedTimeline(
    events: List<com.garriza.data.db.entity.MbEventEntity>,
    windowStart: Long,
    windowEnd: Long,
    stacked: Boolean,
    onSelect: (com.garriza.data.db.entity.MbEventEntity) -> Unit,
) {
    // The span is clamped to at least 1 ms, so an empty or reversed window never divides by zero
    // below.
    val spanMs = (windowEnd - windowStart).coerceAtLeast(1L)

    // Level-of-detail thinning: when > 800 points in window, keep the peak of each of ~400 time buckets
    val plotEvents =
        if (events.size <= 800) events
        else {
            // In a one-day window of 86,400,000 ms, each bucket spans 216,000 ms, so an event
            // 500,000 ms after windowStart falls in bucket 2. The coerceAtLeast guards windows
            // shorter than 400 ms, where bucketMs would be 0. Sorting puts the peaks in time
            // order, which the line segments need.
            val bucketMs = spanMs / 400
            events.groupBy { (it.timestamp - windowStart) / bucketMs.coerceAtLeast(1L) }
                .map { (_, bucket) -> bucket.maxBy { it.instMbps } }
                .sortedBy { it.timestamp }
        }

    // maxOf throws on an empty list, and the caller's empty check prevents that. The floor of 1.0
    // stops slow traffic from filling the chart: if every event is at 0.4 Mbps, the top stays at 1
    // Mbps and each point's ratio is 0.4.
    val maxMbps = plotEvents.maxOf { it.instMbps }.coerceAtLeast(1.0)

    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(plotEvents) {
                detectTapGestures { offset ->
                    val tapTime = windowStart + (spanMs * (offset.x / size.width).coerceIn(0f, 1f)).toLong()
                    plotEvents.minByOrNull { abs(it.timestamp - tapTime) }?.let { onSelect(it) }
                }
            },
        onDraw = HomeScreenDrawLambda(plotEvents, stacked, maxMbps, windowStart, windowEnd),
    )
}

/**
 * The drawing of [SpeedTimeline]'s Canvas, reached through [HomeScreenDrawLambda]: [events] holds
 * the plotted MB events, [stacked] is the stacked mode, [maxMbps] the Mbps at full height and
 * [windowStart]..[windowEnd] the window.
 */
fun drawHomeBars(events: List<*>, stacked: Boolean, maxMbps: Double, windowStart: Long, windowEnd: Long, drawScope: DrawScope) {
    @Suppress("UNCHECKED_CAST")
    val plotEvents = events as List<MbEventEntity>
    val span = (windowEnd - windowStart).coerceAtLeast(1L)

    // This is a linear map from time to pixels. It is not clamped, so events outside the window
    // land off the canvas.
    fun xOf(t: Long, w: Float): Float = ((t - windowStart).toFloat() / span) * w

    // Speed maps to height from the bottom, because canvas y grows downward. Only 92% of the
    // height is used, which leaves headroom at the top. With h = 500 and half of maxMbps, y = 500
    // − 230 = 270, and speeds above maxMbps are clamped to the top line.
    fun yOf(mbps: Double, h: Float): Float {
        val ratio = (mbps / maxMbps).toFloat().coerceIn(0f, 1f)
        return h - (ratio * h * 0.92f)
    }

    with(drawScope) {
        val w = size.width
        val h = size.height

        // Each segment joins the previous event to the current one, so n events give n − 1
        // segments. Each segment is colored by the later event's radio class.
        var prev: MbEventEntity? = null
        for (e in plotEvents) {
            val p = prev
            if (p != null) {
                // Scales speed by received megabytes, capped at 1. For example, 12 Mbps with
                // 500,000 rx bytes gives 6 Mbps. The segment starts at the previous event's
                // scaled value, where the previous segment ended.
                val prevStack = p.instMbps * SiBytes.toMb(p.rxBytes).coerceIn(0.0, 1.0)
                val currStack = e.instMbps * SiBytes.toMb(e.rxBytes).coerceIn(0.0, 1.0)
                val col = color(e.ratClass)
                // Stacked mode draws the rx-scaled values with a thinner line and adds no NSA
                // overlay.
                if (stacked) {
                    drawLine(
                        col,
                        start = Offset(xOf(p.timestamp, w), yOf(prevStack, h)),
                        end = Offset(xOf(e.timestamp, w), yOf(currStack, h)),
                        strokeWidth = 3f,
                        cap = StrokeCap.Round,
                    )
                } else {
                    drawLine(
                        col,
                        start = Offset(xOf(p.timestamp, w), yOf(p.instMbps, h)),
                        end = Offset(xOf(e.timestamp, w), yOf(e.instMbps, h)),
                        strokeWidth = 4f,
                        cap = StrokeCap.Round,
                    )
                    // NSA segments get a thin second line in ratNsaStroke on top of the colored
                    // line, which sets them apart from the other classes.
                    if (e.ratClass == RatClass.NR_NSA) {
                        drawLine(
                            ratNsaStroke,
                            start = Offset(xOf(p.timestamp, w), yOf(p.instMbps, h)),
                            end = Offset(xOf(e.timestamp, w), yOf(e.instMbps, h)),
                            strokeWidth = 1.5f,
                        )
                    }
                }
            }
            prev = e
        }

        // Single-point dot when only one sample in window
        if (plotEvents.size == 1) {
            // The loop draws nothing for a single event because it needs a previous one, so
            // without this dot the chart would look empty.
            val e = plotEvents.first()
            drawCircle(
                color(e.ratClass),
                radius = 6f,
                center = Offset(xOf(e.timestamp, w), yOf(e.instMbps, h)),
            )
        }
    }
}

/**
 * This asks for the app to be exempted from battery optimization directly, using a package: URI
 * built from the app's own package name. If starting that screen throws, it falls back to the
 * general battery-optimization list, where the user picks the app.
 */
private fun openBatterySettings(context: Context) {
    val intent = Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
    intent.data = Uri.parse("package:${context.packageName}")
    runCatching { context.startActivity(intent) }
        .onFailure {
            context.startActivity(Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        }
}
