/*
 * Holds one immutable record of traffic counts, throughput, radio state and context.
 */
package com.garriza.data.db.entity

import com.garriza.data.model.MbEventSource
import com.garriza.data.model.RatClass
import java.util.UUID

/**
 * The id gets a new random UUID only when none is passed, so copy() keeps the original id; the
 * nullable signal and context fields allow readings to be missing.
 */
data class MbEventEntity(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long,
    val subscriptionId: Int,
    val campedType: Int,
    val overrideType: Int,
    val ratClass: RatClass,
    val roaming: Boolean,

    val rxBytes: Long,
    val txBytes: Long,
    val instMbps: Double,

    val signalDbm: Int?,
    val signalLevel: Int?,
    val lteRsrp: Int?,
    val nrSsRsrp: Int?,                     // 5G NR SS-RSRP when available

    val fgPackage: String?,
    val vpnActive: Boolean,
    val source: MbEventSource,
    val cellKey: String?,
)
