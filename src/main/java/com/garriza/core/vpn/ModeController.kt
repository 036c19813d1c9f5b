package com.garriza.core.vpn

import android.content.Context
import android.content.Intent
import android.net.VpnService

import com.garriza.data.model.MonitorMode
import com.garriza.data.prefs.AppPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ModeController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefs: AppPreferences,
) {

    /**
     * Enables Block mode, or returns the consent intent the caller has to launch first.
     */
    suspend fun enableBlockMode(): VpnPrepareNeeded? {
        // Without consent, nothing is saved or started. The caller launches the intent and then
        // calls onVpnConsentGranted.
        val consent: Intent? = VpnService.prepare(context)
        if (consent != null) return VpnPrepareNeeded(consent)
        prefs.setMonitorMode(MonitorMode.TRACK_AND_BLOCK)
        FilterVpnService.start(context)
        return null
    }

    /** Call after the user approves the VPN consent dialog. */
    suspend fun onVpnConsentGranted() {
        // Consent is not checked again here. This relies on the caller invoking it only after
        // approval.
        prefs.setMonitorMode(MonitorMode.TRACK_AND_BLOCK)
        FilterVpnService.start(context)
    }

    /** Returns to Track-only and tears down the filter tunnel. */
    suspend fun enableTrackOnly() {
        prefs.setMonitorMode(MonitorMode.TRACK)
        FilterVpnService.stop(context)
    }
}
