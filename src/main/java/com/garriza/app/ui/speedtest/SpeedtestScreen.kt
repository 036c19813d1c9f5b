/*
 * Renders a capacity test screen whose button checks the speedtest API through the injected view
 * model and lists its servers. A tap launches a coroutine that calls health first and servers only
 * on success, writing into two remembered state values that recompose the status text and server
 * rows.
 */
package com.garriza.app.ui.speedtest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garriza.sync.SpeedtestServer
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpeedtestScreen(onBack: () -> Unit, model: SpeedtestViewModel = hiltViewModel()) {
    // The scope follows this composition, so leaving the screen cancels a check still in flight.
    val scope = rememberCoroutineScope()
    // These values survive recomposition only; a new composition starts again from Idle with no
    // servers.
    var status by remember { mutableStateOf("Idle") }
    var servers by remember { mutableStateOf<List<SpeedtestServer>>(emptyList()) }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(title = { Text("Capacity Test") }, navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } })
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("A capacity test burns plan data (a 500 Mbps run can use hundreds of MB). Timeline Mbps is in-use throughput, not this test.", style = MaterialTheme.typography.bodyMedium)
            Button(onClick = {
                scope.launch {
                    // Set before the suspending calls so this text shows while they run.
                    status = "Checking API…"
                    val ok = model.api.health()
                    // A failed health check clears the list, so servers from an earlier run don't
                    // appear under an offline status.
                    servers = if (ok) model.api.servers() else emptyList()
                    // Reads servers after the assignment above, so the count matches the list just
                    // fetched, for example 0 when offline.
                    status = if (ok) "API reachable. ${servers.size} server(s)." else "API offline. Start backend/api on :8080."
                }
            }) { Text("Check speedtest API") }
            Text(status)
            servers.forEach { Text("${it.region} · ${it.host} · load ${it.load}") }
        }
    }
}
