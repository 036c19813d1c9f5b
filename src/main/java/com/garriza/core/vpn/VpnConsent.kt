/*
 * Wraps VpnService.prepare for an Activity; null means consent exists.
 */
package com.garriza.core.vpn

import android.app.Activity
import android.content.Intent
import android.net.VpnService

object VpnConsent {
    fun prepare(activity: Activity): Intent? = VpnService.prepare(activity)
}
