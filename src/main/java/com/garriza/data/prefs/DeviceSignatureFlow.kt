/*
 * Reads the device signature key from every preferences snapshot the source emits.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceSignatureFlow(
    private val source: Flow<Preferences>,
    private val appPreferences: AppPreferences,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each snapshot yields one emission, even when only other keys changed; a missing key
        // emits null.
        source.collect { prefs ->
            collector.emit(prefs[appPreferences.deviceSignature])
        }
    }
}
