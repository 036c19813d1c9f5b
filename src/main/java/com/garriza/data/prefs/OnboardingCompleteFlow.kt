/*
 * Turns each preferences snapshot from the source into whether onboarding is marked complete.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnboardingCompleteFlow(
    private val source: Flow<Preferences>,
    private val appPreferences: AppPreferences,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Comparing to true maps both an absent key and a stored false to false.
        source.collect { prefs ->
            collector.emit(prefs[appPreferences.onboardingComplete] == true)
        }
    }
}
