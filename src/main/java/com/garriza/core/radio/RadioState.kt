package com.garriza.core.radio

import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager

/**
 * Radio state of one subscription as published by [TelephonyMonitor]. Before any callback the RAT
 * is unknown (UNATTRIBUTED), every signal reading is null and no serving cell is known.
 * Nothing observes the data-enabled setting, so [dataEnabled] stays true.
 */
data class RadioState(
    val subscriptionId: Int,
    val rat: RatSnapshot = RatClassifier.snapshot(
        TelephonyManager.NETWORK_TYPE_UNKNOWN,
        TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE,
    ),
    val signal: SignalSnapshot = SignalSnapshot(),
    val cell: ServingCell? = null,
    val dataEnabled: Boolean = true,
)
