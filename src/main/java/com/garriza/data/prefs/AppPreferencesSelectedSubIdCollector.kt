package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesSelectedSubIdCollector(
    private val downstream: FlowCollector<Int>,
    private val prefs: AppPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // With no stored id, this emits DEFAULT_DATA_SUB, so the flow never carries null.
        downstream.emit(value[prefs.selectedSubId] ?: AppPreferences.DEFAULT_DATA_SUB)
    }
}
