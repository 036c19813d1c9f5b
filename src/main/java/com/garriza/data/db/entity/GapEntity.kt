/*
 * Records a time span from a start timestamp to an end timestamp, tagged with a GapReason.
 */
package com.garriza.data.db.entity

import com.garriza.data.model.GapReason
import java.util.UUID

data class GapEntity(
    val id: String = UUID.randomUUID().toString(),
    val startTimestamp: Long,
    val endTimestamp: Long,
    val reason: GapReason
)
