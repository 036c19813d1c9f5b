/*
 * Lists per-app mobile data for the current cycle from AppsViewModel's ui state. When usage access
 * is missing, it instead offers a button to the system settings and a reload. The search field
 * keeps a local copy of the query and forwards each edit to the model, which supplies the filtered
 * rows. Each row's switch sends that row and its new checked state to toggleBlock. A note above
 * the search says whether saved block rules take effect, based on the monitor mode.
 */
package com.garriza.app.ui.apps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garriza.data.model.MonitorMode
import com.garriza.data.model.SiBytes

@Composable
fun AppsScreen(model: AppsViewModel = hiltViewModel()) {
    // Every field used below comes from this one collected state, so each model update redraws
    // from a single consistent snapshot.
    val ui by model.ui.collectAsStateWithLifecycle()
    // Read during composition because the click lambda below runs outside composition and cannot
    // read CompositionLocals itself.
    val context = LocalContext.current
    // Reseeded whenever the model's query changes, like the cap box in SettingsScreen.
    var queryText by remember(ui.query) { mutableStateOf(ui.query) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Apps this cycle", style = MaterialTheme.typography.headlineSmall)

        // Usage access is read when the model recomputes, so after a grant in Settings the
        // reload button picks it up.
        if (!ui.usageGranted) {
            Text(
                "Usage access is off. Per-app usage needs it.",
                style = MaterialTheme.typography.bodyMedium
            )
            Button(onClick = { context.startActivity(model.usageAccess.settingsIntent()) }) {
                Text("Open usage access settings")
            }
            TextButton(onClick = model::reload) { Text("Reload") }
        } else {
            // Any mode other than TRACK_AND_BLOCK gets the track-only note.
            Text(
                if (ui.mode == MonitorMode.TRACK_AND_BLOCK) {
                    "Block mode is on: blocked apps have no mobile data."
                } else {
                    "Track only: block rules are saved but apply only in Track + block mode."
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )

            // The field shows the local queryText rather than ui.query, so typing is not held back
            // waiting for the model's state to round-trip. Each keystroke updates both.
            OutlinedTextField(
                value = queryText,
                onValueChange = {
                    queryText = it
                    model.setQuery(it)
                },
                label = { Text("Search apps") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            // An empty list gets one of two messages. A blank query (including one of only spaces)
            // means no app used data; otherwise nothing matched the search.
            if (ui.rows.isEmpty()) {
                Text(
                    if (ui.query.isBlank()) "No app used mobile data this cycle." else "No app matches the search.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // Keying rows by uid keeps each item tied to its app when filtering or a reload
            // changes the list.
            LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The lambda captures the row as drawn, so toggleBlock receives that row together
                // with the switch's new value.
                items(ui.rows, key = { it.uid }) { row ->
                    AppRowItem(row, onBlockChange = { model.toggleBlock(row, it) })
                }
            }
        }
    }
}

/**
 * One app row: label, optional package name, total bytes and the foreground/background split, with
 * the block switch at the end.
 */
@Composable
private fun AppRowItem(row: AppRow, onBlockChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the switch leaves, so long labels wrap
        // instead of pushing the switch off screen.
        Column(Modifier.weight(1f)) {
            Text(row.label, style = MaterialTheme.typography.titleSmall)
            // The package line appears only when the row has a package name.
            row.packageName?.let {
                Text(
                    it,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The total shown is row.totalBytes as given; this screen does not add the foreground
            // and background figures.
            Text(SiBytes.format(row.totalBytes), style = MaterialTheme.typography.bodyMedium)
            Text(
                "Foreground ${SiBytes.format(row.foregroundBytes)} · Background ${SiBytes.format(row.backgroundBytes)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Rows without a package name can hold no block rule, so their switch is disabled.
        Switch(
            checked = row.blocked,
            onCheckedChange = onBlockChange,
            enabled = row.packageName != null
        )
    }
}
