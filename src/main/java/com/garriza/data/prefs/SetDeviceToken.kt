/*
 * Writes or clears the device token in caller-supplied mutable preferences.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal fun AppPreferences.setDeviceToken(prefs: MutablePreferences, value: String?) {
    // Null, empty or whitespace-only values remove the key, so blanks are never stored.
    if (!value.isNullOrBlank()) {
        prefs[deviceToken] = value
    } else {
        prefs.remove(deviceToken)
    }
}
