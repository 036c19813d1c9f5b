/*
 * Presents the monitor mode as a Flow<MonitorMode>: each collection runs the upstream preferences
 * through AppPreferencesMonitorModeCollector, so downstream only ever receives a real constant,
 * TRACK by default.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import com.garriza.data.model.MonitorMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesMonitorModeFlow(
    private val upstream: Flow<Preferences>,
    private val prefs: AppPreferences,
) : Flow<MonitorMode> {
    override suspend fun collect(collector: FlowCollector<MonitorMode>) {
        upstream.collect(AppPreferencesMonitorModeCollector(collector, prefs))
    }
}
