/*
 * Emits the stored API base URL for each preferences snapshot, falling back to
 * AppPreferences.DEFAULT_API when nothing is stored under apiBaseUrl.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesApiBaseUrlCollector(
    private val downstream: FlowCollector<String>,
    private val prefs: AppPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[prefs.apiBaseUrl] ?: AppPreferences.DEFAULT_API)
    }
}
