package com.garriza.data.identity

import android.content.Context
import android.provider.Settings
import com.garriza.data.prefs.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * lazily initialised device identity. on first use we mint a
 * persistent install uuid plus a stable per device derived hex signature and
 * persist both.
 */
@Singleton
class DeviceIdentity @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefs: AppPreferences,
) {
    /**
     * returns the stored pair untouched when both are non-blank, so ids stay stable across
     * launches.
     */
    suspend fun ensure(): DeviceIds {
        val existingId = prefs.deviceId()
        val existingSig = prefs.deviceSignature()
        if (!existingId.isNullOrBlank() && !existingSig.isNullOrBlank()) {
            return DeviceIds(existingId, existingSig)
        }
        // an existing install uuid is kept even if only the signature was lost, so deviceId never
        // changes once stored.
        val id = existingId.takeIf { !it.isNullOrBlank() } ?: UUID.randomUUID().toString()
        // a null or blank ANDROID_ID falls back to "unknown"; the signature then varies only with
        // the uuid.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() } ?: "unknown"
        val sig = DeviceSignature.derive(androidId, id)
        // id and signature are written together.
        prefs.setDeviceIdentity(id, sig)
        return DeviceIds(id, sig)
    }
}
