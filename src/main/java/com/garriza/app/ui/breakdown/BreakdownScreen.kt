/*
 * Renders BreakdownViewModel's cycle state as one lazy list with three sections: the system total
 * with each RAT slice's bytes and percent, the recorded RAT switches, and the monitoring gaps.
 * Each section header sits in its own item with an empty-state line, followed by one item per
 * entry. A slice fraction of 0.4567 prints as 45.7%. The private helpers turn epoch milliseconds
 * into local date-time text, gap durations into seconds, minutes or hours, and gap reasons into
 * labels.
 */
package com.garriza.app.ui.breakdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garriza.data.model.GapReason
import com.garriza.data.model.SiBytes
import java.text.DateFormat
import java.util.Date

@Composable
fun BreakdownScreen(model: BreakdownViewModel = hiltViewModel()) {
    val ui by model.ui.collectAsStateWithLifecycle()

    // One LazyColumn holds every section, so only visible rows are composed however many switches
    // or gaps were recorded.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The heading and the system total share one item, so they scroll together.
        item {
            Text("Cycle breakdown", style = MaterialTheme.typography.headlineSmall)
            Text(
                "System total ${SiBytes.format(ui.officialTotal)}",
                style = MaterialTheme.typography.titleMedium
            )
        }
        // Slices come in the model's order, with the unattributed rest last.
        items(ui.slices) { slice ->
            Text(
                "${slice.rat.label} · ${SiBytes.format(slice.bytes)} · ${"%.1f".format(slice.fraction * 100)}%",
                style = MaterialTheme.typography.bodyMedium
            )
        }

        item {
            Text("RAT switches", style = MaterialTheme.typography.titleMedium)
            if (ui.switches.isEmpty()) {
                Text(
                    "No RAT switches recorded",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Switch and gap rows are keyed by id, so entries stay matched as new records arrive.
        // Slices have no key and are matched by position.
        items(ui.switches, key = { it.id }) { s ->
            Text(
                "${formatTime(s.timestamp)} · ${s.classifiedFrom.label} → ${s.classifiedTo.label}",
                style = MaterialTheme.typography.bodySmall
            )
        }

        item {
            Text("Gaps", style = MaterialTheme.typography.titleMedium)
            if (ui.gaps.isEmpty()) {
                Text(
                    "No monitoring gaps recorded",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Gap length is end minus start; formatLength turns a negative difference into zero.
        items(ui.gaps, key = { it.id }) { g ->
            Text(
                "${formatTime(g.startTimestamp)} · ${formatLength(g.endTimestamp - g.startTimestamp)} · ${reasonLabel(g.reason)}",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/** Device locale and time zone, medium date and short time, as in SettingsScreen. */
private fun formatTime(ms: Long): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(ms))

/** Whole minutes, then hours and minutes from one hour up; under a minute shows seconds. */
private fun formatLength(ms: Long): String {
    // Negative lengths become 0, and integer division drops partial seconds and minutes.
    val seconds = ms.coerceAtLeast(0L) / 1000
    val minutes = seconds / 60
    // For example, 59 999 ms gives 59 s, 600 000 ms gives 10 min, 3 600 000 ms gives 1 h 0 min,
    // and 5 400 000 ms (90 minutes) gives 1 h 30 min.
    return when {
        minutes == 0L -> "$seconds s"
        minutes < 60 -> "$minutes min"
        else -> "${minutes / 60} h ${minutes % 60} min"
    }
}

/**
 * The when has no else branch, so a new GapReason value will not compile until it gets a label
 * here.
 */
private fun reasonLabel(reason: GapReason): String = when (reason) {
    GapReason.PROCESS_DEATH -> "Process died"
    GapReason.SERVICE_STOP -> "Service stopped"
    GapReason.OEM_KILL -> "Killed by the system"
}
