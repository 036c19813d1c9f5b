/*
 * Turns the stored monitor mode name in each preferences snapshot into a MonitorMode and emits it
 * downstream.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import com.garriza.data.model.MonitorMode
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesMonitorModeCollector(
    private val downstream: FlowCollector<MonitorMode>,
    private val prefs: AppPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val mode =
            try {
                MonitorMode.valueOf(value[prefs.monitorMode] ?: MonitorMode.TRACK.name)
            } catch (_: Throwable) {
                MonitorMode.TRACK
            }
        downstream.emit(mode)
    }
}
