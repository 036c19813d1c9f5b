/*
 * Stores one day's byte counts for a subscription, split into received, sent, roaming,
 * unattributed and reconciliation-adjustment totals.
 */
package com.garriza.data.db.entity

import java.util.UUID

data class DailyTotalsEntity(
    val id: String = UUID.randomUUID().toString(),
    val dayStart: Long,
    val subscriptionId: Int,
    val rxBytes: Long,
    val txBytes: Long,
    val roamingBytes: Long,
    val unattributedBytes: Long,
    val reconcileAdjustmentBytes: Long,
    val updatedAt: Long
)
