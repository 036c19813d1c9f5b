/*
 * Presents the API base URL as a Flow<String> by collecting the upstream preferences flow through
 * AppPreferencesApiBaseUrlCollector, so a missing URL arrives as the default.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesApiBaseUrlFlow(
    private val upstream: Flow<Preferences>,
    private val prefs: AppPreferences,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AppPreferencesApiBaseUrlCollector(collector, prefs))
    }
}
