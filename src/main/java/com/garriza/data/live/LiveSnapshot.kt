/*
 * Immutable record of one moment's cellular readings: radio class, network types, throughput, byte
 * totals, signal figures, and status flags such as roaming, VPN and fast sampling.
 */
package com.garriza.data.live

import android.telephony.SubscriptionManager
import com.garriza.data.model.RatClass

/**
 * Every field has a default, so the no-argument form is a usable empty snapshot; the signal fields
 * default to null rather than zero.
 */
data class LiveSnapshot(
    val ratClass: RatClass = RatClass.UNATTRIBUTED,
    val campedType: Int = 0,
    val overrideType: Int = 0,
    val inUseMbps: Double = 0.0,
    val inUseRxMbps: Double = 0.0,
    val inUseTxMbps: Double = 0.0,
    val todayBytes: Long = 0,
    val cycleBytes: Long = 0,
    val signalDbm: Int? = null,
    val signalLevel: Int? = null,
    val lteRsrp: Int? = null,
    val nrSsRsrp: Int? = null,
    val roaming: Boolean = false,
    val cellularActive: Boolean = false,
    val vpnActive: Boolean = false,
    val subscriptionId: Int = SubscriptionManager.INVALID_SUBSCRIPTION_ID,
    val fgPackage: String? = null,
    val samplingFast: Boolean = false,
)
