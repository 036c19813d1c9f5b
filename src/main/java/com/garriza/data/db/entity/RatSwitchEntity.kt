package com.garriza.data.db.entity

import com.garriza.data.model.RatClass
import java.util.UUID

/**
 * One RAT class change event; id defaults to a new random UUID per construction, while copy()
 * keeps the existing id.
 */
data class RatSwitchEntity(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long,
    val subscriptionId: Int,
    val campedType: Int,
    val overrideType: Int,
    val classifiedFrom: RatClass,
    val classifiedTo: RatClass,
    // mobile byte count at this event
    val mobileBytesAtEvent: Long,
    // signal snapshot, null when not available
    val lteRsrp: Int?,
    val nrSsRsrp: Int?,
    val signalDbm: Int?,
    val dataEnabled: Boolean,
    val transportCellular: Boolean
)
