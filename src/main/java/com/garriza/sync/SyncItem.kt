/*
 * A synced record: id, type tag, change time, JSON payload.
 */
package com.garriza.sync

import org.json.JSONObject

data class SyncItem(
    val id: String,
    val type: String,
    val updatedAt: Long,
    val payload: JSONObject
)
