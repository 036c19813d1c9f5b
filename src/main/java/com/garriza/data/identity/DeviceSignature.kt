package com.garriza.data.identity

import java.security.MessageDigest

/**
 * device identity scheme. the device signature is a stable HEX string derived
 * from android_id and the app's persistent install uuid. it is internally
 * minted from on-device stable inputs.
 */
object DeviceSignature {
    /** sha-256 hex of "androidId|installUuid". pure, unit testable. */
    fun derive(androidId: String, installUuid: String): String {
        // inputs are trimmed so surrounding whitespace never changes the signature; "|" separates
        // the two values.
        val payload = "${androidId.trim()}|${installUuid.trim()}"
        return sha256Hex(payload)
    }

    /** first 8 chars (dashes removed) of the install uuid. */
    fun shortId(deviceId: String): String {
        val clean = deviceId.replace("-", "")
        // if nothing remains after removing dashes, falls back to the raw first 8 chars.
        return clean.take(8).ifEmpty { deviceId.take(8) }
    }

    fun sha256Hex(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        // always 64 lowercase hex chars, two per digest byte.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
