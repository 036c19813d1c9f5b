/*
 * Walks a new install through eight onboarding pages tracked by one remembered index. Each press
 * of the primary button either advances the index directly or launches a permission request or a
 * system screen, and that screen's result callback advances it. The view model supplies the short
 * device id and receives the location opt-in, phone sync, skip-sync and block-mode choices. Every
 * path that ends the flow starts MonitorService before calling onFinished. The last page offers
 * either Track only or a VPN-consent path that turns block mode on.
 */
package com.garriza.app.ui.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.garriza.app.ui.sync.PhoneNumberFields
import com.garriza.core.vpn.VpnConsent
import com.garriza.data.identity.CountryDials
import com.garriza.data.identity.PhoneE164
import com.garriza.monitor.MonitorService

@Composable
fun OnboardingScreen(
    onFinished: () -> Unit,
    model: OnboardingViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val activity = context as? Activity
    // Position in steps, from 0 to 7. Index 7 never increments; its handlers finish instead,
    // because steps[index] would throw once index passed steps.lastIndex.
    var index by remember { mutableIntStateOf(0) }
    // Country dial and phone input survive recomposition and page changes but are only shown on
    // page 5.
    var countryDial by remember { mutableStateOf(CountryDials.defaultDial()) }
    var phoneInput by remember { mutableStateOf("") }
    var phoneError by remember { mutableStateOf<String?>(null) }
    val shortDeviceId by model.shortDeviceId.collectAsStateWithLifecycle()
    // Keyed on Unit, so it runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { model.ensureDevice() }
    // The notification and phone launchers ignore the granted flag and advance on both grant and
    // denial.
    val phonePerm = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        index += 1
    }
    val notifPerm = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        index += 1
    }
    // The grant result doubles as the location opt-in before the page advances.
    val locationPerm = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        model.setLocationOptIn(it)
        index += 1
    }
    // An accepted VPN dialog turns block mode on; a cancelled one leaves Track only. The monitor
    // starts either way.
    val vpnLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) model.enableBlockMode()
        // Runs after both RESULT_OK and cancellation, so the flow always finishes once the VPN
        // dialog returns.
        MonitorService.start(context)
        onFinished()
    }

    val steps = listOf(
        Step(
            "GarriZa",
            "On-device cellular tracking. Cycle totals use the same source as Settings. " +
                "This will not match your carrier invoice. 3G/4G/5G colors are recorded only while the monitor is running.",
            next = "Continue",
            skip = null,
        ),
        Step("Notifications", "The persistent monitor notification shows RAT, today’s MB, and in-use Mbps.", next = "Allow notifications"),
        Step("Phone", "READ_PHONE_STATE is used for RAT, signal, and which SIM is the default data SIM. IMSI is never read.", next = "Allow phone"),
        Step("Usage Access", "Needed to show per-app totals that match Settings. We do not export other apps’ usage off this device.", next = "Open Usage Access"),
        Step("Battery", "OEM battery savers kill the monitor. Allow unrestricted battery so gaps stay rare.", next = "Battery settings"),
        Step(
            "Phone number for sync",
            "Optional. Enter your number to register this install and sync usage to the server. " +
                "Skip to stay local-only.",
            next = "Save and sync",
        ),
        Step("Location (optional)", "Only for the cell map (PCI / GPS). Signal strength does not need location.", next = "Allow location"),
        Step("Mode", "Track is the default (no VPN). Track and block is opt-in and replaces any other VPN.", next = "Track only"),
    )

    val step = steps[index]
    // Page numbers are hard-coded here and in the click handlers (5 phone, 6 location, 7 mode), so
    // reordering steps means updating every one of them.
    val showPhone = index == 5

    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // For example, index 0 renders "1 / 8".
        Text("${index + 1} / ${steps.size}", style = MaterialTheme.typography.labelMedium)
        Text(step.title, style = MaterialTheme.typography.headlineMedium)
        Text(step.body, style = MaterialTheme.typography.bodyLarge)
        if (showPhone) {
            // The install line stays hidden while the collected id is still blank.
            if (shortDeviceId.isNotBlank()) {
                Text(
                    "This install: $shortDeviceId",
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // Editing either field clears phoneError, so a validation message lasts only until the
            // next change.
            PhoneNumberFields(
                countryDial = countryDial,
                onCountryDialChange = {
                    countryDial = it
                    phoneError = null
                },
                phoneInput = phoneInput,
                onPhoneInputChange = {
                    phoneInput = it
                    phoneError = null
                },
                error = phoneError,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(
                onClick = {
                    when (index) {
                        0 -> index += 1
                        1 -> {
                            // POST_NOTIFICATIONS is a runtime permission only from API 33; on
                            // older releases the page passes without a dialog.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                notifPerm.launch(Manifest.permission.POST_NOTIFICATIONS)
                            } else index += 1
                        }
                        // This branch does not advance the index; phonePerm's callback does that
                        // once the dialog closes.
                        2 -> phonePerm.launch(Manifest.permission.READ_PHONE_STATE)
                        3 -> {
                            // Advances right away without checking whether usage access was
                            // actually granted.
                            context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
                            index += 1
                        }
                        4 -> {
                            // The package: URI aims the request at this app only.
                            val batteryIntent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                                data = Uri.parse("package:${context.packageName}")
                            }
                            // runCatching swallows a failed launch, such as
                            // ActivityNotFoundException, so the flow still advances.
                            runCatching { context.startActivity(batteryIntent) }
                            index += 1
                        }
                        5 -> {
                            // A null result keeps the user on page 5 with an error; a valid number
                            // is saved in E.164 form before the page advances.
                            val e164 = PhoneE164.normalize(countryDial, phoneInput)
                            if (e164 == null) {
                                phoneError = "Enter a valid number with country code"
                            } else {
                                model.savePhoneAndEnableSync(e164)
                                index += 1
                            }
                        }
                        // Advancing and recording the opt-in both happen in locationPerm's
                        // callback.
                        6 -> locationPerm.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        else -> {
                            // Reached on index 7 through "Track only", which finishes without
                            // enabling block mode.
                            MonitorService.start(context)
                            onFinished()
                        }
                    }
                },
            ) {
                Text(step.next)
            }
            // On the mode page the secondary button is the VPN opt-in, replacing any skip button.
            if (index == 7) {
                // Opt-in VPN mode: ask for VPN consent first when the system requires it.
                OutlinedButton(
                    onClick = {
                        val vpnIntent = activity?.let(VpnConsent::prepare)
                        if (vpnIntent != null) {
                            // Enabling block mode and finishing happen in vpnLauncher's callback.
                            vpnLauncher.launch(vpnIntent)
                        } else {
                            // When no consent intent comes back, including when context is not an
                            // Activity, block mode is enabled without a dialog.
                            model.enableBlockMode()
                            MonitorService.start(context)
                            onFinished()
                        }
                    },
                ) {
                    Text("Track and block")
                }
            } else if (step.skip != null) {
                // Skipping still records an explicit choice: page 5 calls skipSync and page 6
                // records location as declined before moving on.
                OutlinedButton(
                    onClick = {
                        if (index == 5) model.skipSync()
                        if (index == 6) model.setLocationOptIn(false)
                        if (index >= steps.lastIndex) {
                            // Ends the flow like the primary button's final branch, starting the
                            // monitor first.
                            MonitorService.start(context)
                            onFinished()
                        } else {
                            index += 1
                        }
                    },
                ) { Text(if (index == 5) "Skip, stay local" else step.skip) }
            }
        }
    }
}
