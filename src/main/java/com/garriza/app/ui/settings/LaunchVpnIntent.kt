package com.garriza.app.ui.settings

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

/**
 * Troca para Bloqueio e, se for devolvido um Intent, o lanca pelo vpnLauncher.
 */
internal suspend fun launchVpnIntent(
    model: SettingsViewModel,
    vpnLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val vpnIntent = model.switchToBlock()
    // A null Intent launches nothing; otherwise vpnLauncher starts it, and its callback receives
    // the ActivityResult.
    if (vpnIntent != null) vpnLauncher.launch(vpnIntent)
}
