package com.garriza.sync

import org.json.JSONObject

private fun JSONObject.putOpt(key: String, value: Any?): JSONObject {
    // A null value leaves the key out entirely, rather than writing a JSON null.
    if (value != null) put(key, value)
    return this
}

/**
 * A missing key, a JSON null, or a blank string all become null.
 */
internal fun JSONObject.optStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key).takeIf { it.isNotBlank() } else null

/**
 * A missing key or null gives null rather than optInt's default of 0.
 */
internal fun JSONObject.optIntOrNull(key: String): Int? =
    if (has(key) && !isNull(key)) optInt(key) else null

internal fun JSONObject.optLongOrNull(key: String): Long? =
    if (has(key) && !isNull(key)) optLong(key) else null

internal fun JSONObject.optDoubleOrNull(key: String): Double? =
    if (has(key) && !isNull(key)) optDouble(key) else null
