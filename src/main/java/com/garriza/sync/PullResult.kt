/*
 * Pull outcome: success flag, pulled items, optional error text.
 */
package com.garriza.sync

data class PullResult(val ok: Boolean, val items: List<SyncItem> = emptyList(), val error: String? = null)
