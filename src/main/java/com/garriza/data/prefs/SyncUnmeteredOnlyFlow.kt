/*
 * Emits the syncUnmeteredOnly flag for each preferences snapshot, defaulting to true, unlike the
 * other boolean flows here.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncUnmeteredOnlyFlow(
    private val source: Flow<Preferences>,
    private val appPreferences: AppPreferences,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Only an explicitly stored false turns the setting off.
        source.collect { prefs ->
            // Unset means unmetered-only syncing is on.
            collector.emit(prefs[appPreferences.syncUnmeteredOnly] ?: true)
        }
    }
}
