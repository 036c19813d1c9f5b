/*
 * Maps a Preferences flow to a String? flow of the deviceId value: each collect call collects
 * upstream through a fresh AppPreferencesDeviceIdCollector, so every upstream emission yields one
 * downstream value.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesDeviceIdFlow(
    private val upstream: Flow<Preferences>,
    private val appPreferences: AppPreferences,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(
        AppPreferencesDeviceIdCollector(collector, appPreferences),
    )
}
