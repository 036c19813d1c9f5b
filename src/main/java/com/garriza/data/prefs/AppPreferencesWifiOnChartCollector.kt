/*
 * Reads the wifiOnChart entry from each preferences snapshot and emits it downstream as a Boolean,
 * treating an absent entry as false.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesWifiOnChartCollector(
    private val downstream: FlowCollector<Boolean>,
    private val prefs: AppPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[prefs.wifiOnChart] == true)
    }
}
