/*
 * Holds the settings screen's state as one immutable value, and a default-constructed instance
 * gives its starting state.
 */
package com.garriza.app.ui.settings

import com.garriza.core.stats.SimSlot
import com.garriza.data.model.MonitorMode
import com.garriza.data.prefs.AppPreferences

/**
 * Changes go through copy(), which replaces the whole value. capGbText keeps the cap as raw text,
 * not a number, and apiBaseUrl starts as AppPreferences.DEFAULT_API.
 */
data class SettingsUi(
    val mode: MonitorMode = MonitorMode.TRACK,
    val cycleStartDay: Int = 1,
    val capGbText: String = "",
    val sims: List<SimSlot> = emptyList(),
    val selectedSub: Int = -1,
    val phoneE164: String? = null,
    val syncEnabled: Boolean = false,
    val unmeteredOnly: Boolean = true,
    val appUsageConsent: Boolean = false,
    val locationConsent: Boolean = false,
    val locationOptIn: Boolean = false,
    val lastSyncOkAt: Long? = null,
    val lastSyncError: String? = null,
    val deviceId: String? = null,
    val shortDeviceId: String = "",
    val apiBaseUrl: String = AppPreferences.DEFAULT_API,
)
