/*
 * Writes or clears the phoneE164 key in caller-supplied mutable preferences.
 */
package com.garriza.data.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal fun AppPreferences.setPhoneE164(prefs: MutablePreferences, value: String?) {
    // Input " " removes the key instead of storing whitespace, and so does null.
    if (!value.isNullOrBlank()) {
        prefs[phoneE164] = value
    } else {
        prefs.remove(phoneE164)
    }
}
