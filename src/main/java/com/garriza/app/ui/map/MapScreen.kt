/*
 * Shows MapViewModel's cell fixes as a text list, one entry per fix with local time, RAT class,
 * PCI and cell identity, plus coordinates when both are known. The seven-day window named in the
 * header is stated here but not applied; the list shows whatever the model emits. Time formatting
 * uses the private helper at the end.
 */
package com.garriza.app.ui.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import java.text.DateFormat
import java.util.Date

@Composable
fun MapScreen(model: MapViewModel = hiltViewModel()) {
    // Collected with lifecycle awareness, so the list redraws whenever the model emits a new set
    // of fixes.
    val fixes by model.fixes.collectAsStateWithLifecycle()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The heading and the empty-state message share the first item.
        item {
            Text("Cell fixes · last 7 days", style = MaterialTheme.typography.headlineSmall)
            if (fixes.isEmpty()) {
                Text(
                    "No cell fixes in the last 7 days",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // The query already orders the fixes newest first.
        items(fixes, key = { it.id }) { fix ->
            Column {
                Text(
                    "${formatTime(fix.timestamp)} · ${fix.ratClass.label}",
                    style = MaterialTheme.typography.titleSmall
                )
                // NR cells carry an nci, older RATs a ci; "—" marks a missing value.
                Text(
                    "PCI ${fix.pci ?: "—"} · Cell ${fix.nci ?: fix.ci ?: "—"}",
                    style = MaterialTheme.typography.bodySmall
                )
                // Coordinates print only when both are non-null, to five decimal places in the
                // default locale. A fix missing either one gets no position line.
                if (fix.latitude != null && fix.longitude != null) {
                    Text(
                        "%.5f, %.5f".format(fix.latitude, fix.longitude),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/** Device locale and time zone, medium date and short time, as in SettingsScreen. */
private fun formatTime(ms: Long): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(ms))
