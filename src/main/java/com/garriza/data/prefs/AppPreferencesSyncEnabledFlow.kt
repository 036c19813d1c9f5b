/*
 * Maps a Preferences flow to a Boolean flow: each collect call collects upstream through a new
 * AppPreferencesSyncEnabledCollector built from the downstream collector and appPreferences.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesSyncEnabledFlow(
    private val upstream: Flow<Preferences>,
    private val appPreferences: AppPreferences,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(
        AppPreferencesSyncEnabledCollector(collector, appPreferences),
    )
}
