/*
 * Maps each Preferences snapshot to its syncEnabled value and forwards it to the wrapped
 * collector, which AppPreferencesSyncEnabledFlow installs for each collection.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesSyncEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    private val appPreferences: AppPreferences,
) : FlowCollector<Preferences> {
    /**
     * An absent syncEnabled key emits false rather than null.
     */
    override suspend fun emit(value: Preferences) =
        collector.emit(value[appPreferences.syncEnabled] ?: false)
}
