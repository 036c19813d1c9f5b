/*
 * Emits the syncAppUsageConsent flag once for each preferences snapshot the source emits.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncAppUsageConsentFlow(
    private val source: Flow<Preferences>,
    private val appPreferences: AppPreferences,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Consent counts only when the key is stored as true, so an absent key reads as false.
        source.collect { prefs ->
            collector.emit(prefs[appPreferences.syncAppUsageConsent] == true)
        }
    }
}
