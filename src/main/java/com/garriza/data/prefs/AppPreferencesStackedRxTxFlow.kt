/*
 * Presents the stackedRxTx setting as a Flow<Boolean>: each collect call collects the upstream
 * preferences flow once, routing every snapshot through AppPreferencesStackedRxTxCollector.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesStackedRxTxFlow(
    private val upstream: Flow<Preferences>,
    private val prefs: AppPreferences,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AppPreferencesStackedRxTxCollector(collector, prefs))
    }
}
