/*
 * Turns onboarding choices into preference writes, identity setup, sync scheduling and VPN mode
 * changes, each launched as its own coroutine on viewModelScope. Every method returns at once, and
 * its work finishes later or is cancelled if the ViewModel is cleared. Only ensureDevice publishes
 * a result, through shortDeviceId.
 */
package com.garriza.app.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garriza.core.vpn.ModeController
import com.garriza.data.identity.DeviceIdentity
import com.garriza.data.prefs.AppPreferences
import com.garriza.sync.SyncScheduler
import com.garriza.sync.SyncScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Backs the in-app onboarding dialogs. */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val prefs: AppPreferences,
    private val identity: DeviceIdentity,
    private val scheduler: SyncScheduler,
    private val modeController: ModeController,
) : ViewModel() {

    /**
     * Holds an empty string until ensureDevice's coroutine stores the short id.
     */
    private val _shortDeviceId = MutableStateFlow("")
    val shortDeviceId: StateFlow<String> = _shortDeviceId

    /** Loads this device's short id. */
    fun ensureDevice() {
        viewModelScope.launch { _shortDeviceId.value = identity.ensure().shortId }
    }

    /**
     * The steps run in order in one coroutine, so the phone number and sync flag are written
     * before identity.ensure runs and the immediate REGISTER_AND_HEADLINE sync is queued.
     */
    fun savePhoneAndEnableSync(e164: String) {
        viewModelScope.launch {
            prefs.setPhoneE164(e164)
            prefs.setSyncEnabled(true)
            identity.ensure()
            scheduler.enqueueImmediate(SyncScope.REGISTER_AND_HEADLINE, true)
            scheduler.applyNetworkPreference()
        }
    }

    fun skipSync() {
        viewModelScope.launch { prefs.setSyncEnabled(false) }
    }

    fun setLocationOptIn(granted: Boolean) {
        viewModelScope.launch { prefs.setLocationOptIn(granted) }
    }

    /** Turns block mode on; call once the system needs no VPN consent or the user gave it. */
    fun enableBlockMode() {
        viewModelScope.launch { modeController.onVpnConsentGranted() }
    }
}
