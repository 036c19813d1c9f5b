/*
 * Push outcome: success flag, applied count, optional error text.
 */
package com.garriza.sync

data class PushResult(val ok: Boolean, val applied: Int = 0, val error: String? = null)
