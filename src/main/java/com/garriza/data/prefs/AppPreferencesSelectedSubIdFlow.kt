/*
 * Presents the selected subscription id as a Flow<Int> by collecting the upstream preferences flow
 * through AppPreferencesSelectedSubIdCollector, which does the lookup for each snapshot.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesSelectedSubIdFlow(
    private val upstream: Flow<Preferences>,
    private val prefs: AppPreferences,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(AppPreferencesSelectedSubIdCollector(collector, prefs))
    }
}
