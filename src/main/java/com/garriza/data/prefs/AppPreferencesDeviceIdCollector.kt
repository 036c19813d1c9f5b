/*
 * Receives Preferences snapshots and passes each one's deviceId value, or null when that key is
 * unset, on to the wrapped String? collector.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesDeviceIdCollector(
    private val collector: FlowCollector<String?>,
    private val appPreferences: AppPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[appPreferences.deviceId])
}
