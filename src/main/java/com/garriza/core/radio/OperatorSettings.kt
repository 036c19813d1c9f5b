package com.garriza.core.radio

import android.content.Intent
import android.provider.Settings

/** Opens the system's carrier (network operator) settings. */
object OperatorSettings {
    /**
     * The operator settings screen for the SIM with this subscription id. An invalid id (-1)
     * leaves the system on its default SIM.
     */
    fun intent(subId: Int): Intent =
        Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS).putExtra(Settings.EXTRA_SUB_ID, subId)
}
