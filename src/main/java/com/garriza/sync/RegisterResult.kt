/*
 * Registration outcome; StatsSyncService stores deviceToken only when ok.
 */
package com.garriza.sync

data class RegisterResult(val ok: Boolean, val deviceId: String? = null, val deviceToken: String? = null, val error: String? = null)
