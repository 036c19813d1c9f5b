/*
 * Builds a scrollable settings form in Compose that reads one ui state from SettingsViewModel and
 * sends each edit straight back through the model's setters. The text fields and the cycle slider
 * keep local copies keyed on their ui values, so input shows at once but is replaced when the
 * stored value changes. The phone number is held as separate dial and national parts. They are
 * rebuilt from the stored E.164 value whenever it changes, and reach the model only after
 * PhoneE164.normalize accepts them. The mode chips run suspend helpers in the view model's scope,
 * and the block path uses a launcher whose OK result calls onVpnConsentOk.
 */
package com.garriza.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.garriza.app.ui.sync.PhoneNumberFields
import com.garriza.core.radio.OperatorSettings
import com.garriza.data.identity.CountryDials
import com.garriza.data.identity.PhoneE164
import com.garriza.data.model.MonitorMode
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

@Composable
fun SettingsScreen(
    onSpeedtest: () -> Unit,
    model: SettingsViewModel = hiltViewModel(),
) {
    // With its default setting, collectAsStateWithLifecycle collects only while the lifecycle is
    // at least STARTED, so the form shows the latest emitted state while visible.
    val ui by model.ui.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The launcher is registered during composition so it exists before any chip click. Only
    // RESULT_OK reaches the model; any other result code, such as a dismissed consent dialog, is
    // ignored here.
    val vpnLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            model.onVpnConsentOk()
        }
    }
    // Keyed on ui.capGbText, the local text is reset only when the stored value changes. In
    // between, it holds exactly what the user typed, including partial input like "1.".
    var capGbText by remember(ui.capGbText) { mutableStateOf(ui.capGbText) }
    // Keyed the same way: the slider and its label show the day being chosen, since a stored
    // policy edit does not reach ui until Settings is opened again.
    var cycleDay by remember(ui.cycleStartDay) { mutableStateOf(ui.cycleStartDay) }
    // The phone state is not keyed. It starts at the default dial and an empty number, and the
    // LaunchedEffect below fills it from ui.
    var phoneCountryDial by remember { mutableStateOf(CountryDials.defaultDial()) }
    var phoneNational by remember { mutableStateOf("") }
    var phoneError by remember { mutableStateOf<String?>(null) }
    // The key works as it does for the cap text: a new stored URL replaces the local text,
    // otherwise keystrokes stay local.
    var apiBaseUrlText by remember(ui.apiBaseUrl) { mutableStateOf(ui.apiBaseUrl) }

    // Runs on first composition and again each time ui.phoneE164 changes. It overwrites whatever
    // the user has typed in the phone fields, including right after a successful save.
    LaunchedEffect(ui.phoneE164) {
        val (dial, national) = splitStoredPhone(ui.phoneE164)
        phoneCountryDial = dial
        phoneNational = national
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("Settings", style = MaterialTheme.typography.headlineSmall)

        Text("Mode", style = MaterialTheme.typography.titleMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The click does not change ui.mode itself. The chip shows as selected only once the
            // model's state reports TRACK.
            FilterChip(
                selected = ui.mode == MonitorMode.TRACK,
                onClick = {
                    viewModelScopeLaunch(model) {
                        switchToTrack(model)
                    }
                },
                label = { Text("Track only") }
            )
            // The launcher is passed along so the consent result can come back through the
            // callback registered above.
            FilterChip(
                selected = ui.mode == MonitorMode.TRACK_AND_BLOCK,
                onClick = {
                    viewModelScopeLaunch(model) {
                        launchVpnIntent(model, vpnLauncher)
                    }
                },
                label = { Text("Track + block") }
            )
        }
        Text(
            if (ui.mode == MonitorMode.TRACK) {
                "Monitor only. No VPN. You can keep WireGuard or a work VPN."
            } else {
                "Block mode replaces any other VPN. Saved block rules apply only while this mode is on."
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        Text("Billing cycle start day: $cycleDay")
        // A range of 1..31 with 29 steps gives 31 positions, one per whole day, so toInt never
        // drops a fraction. Every position crossed during a drag calls setCycleDay, not just the
        // final one.
        Slider(
            value = cycleDay.toFloat(),
            onValueChange = {
                cycleDay = it.toInt()
                model.setCycleDay(cycleDay)
            },
            valueRange = 1f..31f,
            steps = 29,
            enabled = true
        )

        // The raw string goes to setCapGb on every keystroke, empty or partial text included. Any
        // parsing is left to the model.
        OutlinedTextField(
            value = capGbText,
            onValueChange = {
                capGbText = it
                model.setCapGb(it)
            },
            label = { Text("Soft data cap cycle (GB, optional)") },
            supportingText = {
                Text("Leave empty for no cap. Alerts at 80% and 100%.")
            },
            modifier = Modifier.fillMaxWidth()
        )

        // The SIM section is hidden entirely when no subscriptions are listed. A chip is selected
        // when its subscriptionId equals ui.selectedSub.
        if (ui.sims.isNotEmpty()) {
            Text("SIM", style = MaterialTheme.typography.titleMedium)
            ui.sims.forEach { sim ->
                FilterChip(
                    selected = sim.subscriptionId == ui.selectedSub,
                    onClick = { model.selectSim(sim.subscriptionId) },
                    label = {
                        Text(
                            sim.displayName + if (sim.isDefaultData) " (data)" else ""
                        )
                    }
                )
            }
        }

        Text("Cloud sync", style = MaterialTheme.typography.titleMedium)
        Text(
            "Device ID: ${ui.shortDeviceId.ifBlank { "…" }}",
            style = MaterialTheme.typography.bodyMedium
        )
        // The full ID is shown under the short one only when it is non-blank. The "?: \"\"" only
        // satisfies the nullable type.
        if (!ui.deviceId.isNullOrBlank()) {
            Text(
                ui.deviceId ?: "",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // Editing either part clears phoneError, so a rejected number's message disappears as soon
        // as the user changes the input.
        PhoneNumberFields(
            countryDial = phoneCountryDial,
            onCountryDialChange = {
                phoneCountryDial = it
                phoneError = null
            },
            phoneInput = phoneNational,
            onPhoneInputChange = {
                phoneNational = it
                phoneError = null
            },
            error = phoneError
        )
        // A null result from normalize is treated as invalid: an error is shown and nothing is
        // saved. A non-null result goes to savePhone, and the fields are later rebuilt from the
        // stored value.
        Button(
            onClick = {
                val normalized = PhoneE164.normalize(phoneCountryDial, phoneNational)
                if (normalized == null) {
                    phoneError = "Enter a valid number with country code"
                } else {
                    model.savePhone(normalized)
                }
            }
        ) {
            Text("Save phone (E.164)")
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text("Sync to server")
                Text(
                    if (ui.phoneE164.isNullOrBlank()) "Requires a phone number"
                    else "On after a valid number is saved",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The switch has no local copy; it shows ui.syncEnabled and moves only when the model
            // publishes a new value. It stays disabled while no phone number is stored.
            Switch(
                checked = ui.syncEnabled,
                onCheckedChange = model::setSyncEnabled,
                enabled = !ui.phoneE164.isNullOrBlank()
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text("Bulk sync on Wi‑Fi only")
                Text(
                    "Register/heartbeat can still use cellular.",
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Switch(
                checked = ui.unmeteredOnly,
                onCheckedChange = model::setUnmeteredOnly
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text("Upload app package names")
                Text(
                    "Off by default. Device totals still sync without app names.",
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Switch(
                checked = ui.appUsageConsent,
                onCheckedChange = model::setAppUsageConsent
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text("Upload GPS with cell fixes")
                Text(
                    "PCI/cell IDs can sync without this. GPS stays off unless location is granted.",
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The switch can be toggled only while ui.locationOptIn is true. Otherwise it just
            // displays the stored consent.
            Switch(
                checked = ui.locationConsent,
                onCheckedChange = model::setLocationConsent,
                enabled = ui.locationOptIn
            )
        }

        Text(
            "Last sync: ${formatSyncTime(ui.lastSyncOkAt)}",
            style = MaterialTheme.typography.bodySmall
        )
        if (!ui.lastSyncError.isNullOrBlank()) {
            Text(
                "Last error: ${ui.lastSyncError}",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The button is disabled whenever ui.syncEnabled is false, which also covers the case
        // where no phone is stored.
        Button(
            onClick = model::syncNow,
            enabled = ui.syncEnabled
        ) {
            Text("Sync now")
        }

        // Every keystroke is passed to setApiBaseUrl, so intermediate partial URLs also reach the
        // model.
        OutlinedTextField(
            value = apiBaseUrlText,
            onValueChange = {
                apiBaseUrlText = it
                model.setApiBaseUrl(it)
            },
            label = { Text("API base URL") },
            supportingText = { Text("Changing this re-registers the device.") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )

        // The intent is built for the currently selected subscription, ui.selectedSub.
        TextButton(
            onClick = { context.startActivity(OperatorSettings.intent(ui.selectedSub)) }
        ) { Text("Open carrier settings (USSD fallback)") }

        TextButton(
            onClick = {
                context.startActivity(
                    Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                )
            }
        ) { Text("Battery optimization") }

        TextButton(
            onClick = {
                context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            }
        ) { Text("Usage access (for app names)") }

        Button(onClick = onSpeedtest) {
            Text("Speedtest (explicit run only)")
        }

        Text(
            "Totals match Settings, not your carrier invoice. 3G/4G/5G colors exist only while monitoring ran. " +
                "In-use Mbps is not theoretical link speed. Per-app usage is never shared with other users.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Splits a stored number into a dial code and the digits after it. A null or blank value gives the
 * default dial and an empty number. Example: if the list holds dials "1" and "1242",
 * "+12425551234" is checked against "1242" first and yields ("1242", "5551234").
 */
private fun splitStoredPhone(e164: String?): Pair<String, String> {
    if (e164.isNullOrBlank()) {
        return CountryDials.defaultDial() to ""
    }
    // Longest dial codes first so a shorter code can't shadow a longer one.
    val match = CountryDials.all
        .sortedByDescending { it.dial.length }
        .find { e164.startsWith("+${it.dial}") }

    return if (match != null) {
        match.dial to e164.removePrefix("+${match.dial}")
    } else {
        // With no known dial prefix, the default dial is paired with everything after "+".
        // removePrefix leaves the string unchanged if it has no "+".
        CountryDials.defaultDial() to e164.removePrefix("+")
    }
}

/**
 * Null or non-positive timestamps read "Never". Otherwise the millisecond epoch value is formatted
 * as a medium date and a short time in the default locale and time zone.
 */
private fun formatSyncTime(ms: Long?): String {
    if (ms == null || ms <= 0L) return "Never"
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        .format(Date(ms))
}

/**
 * Launches in the view model's scope, so the block outlives this composition and is cancelled only
 * when the view model is cleared. Exceptions from the block are not caught here.
 */
private fun viewModelScopeLaunch(
    viewModel: ViewModel,
    block: suspend () -> Unit
) {
    viewModel.viewModelScope.launch { block() }
}
