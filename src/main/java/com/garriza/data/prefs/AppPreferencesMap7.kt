package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the deviceId value from each Preferences snapshot, or null while the key is unset.
 */
class AppPreferencesMap7(
    private val upstream: Flow<Preferences>,
    private val appPreferences: AppPreferences,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(
        AppPreferencesMap7Collector(collector, appPreferences),
    )
}
