/*
 * Holds a subscription's billing-cycle settings: cycle start day, an optional byte cap, and alert
 * toggles that default on.
 */
package com.garriza.data.db.entity

import java.util.UUID

data class CyclePolicyEntity(
    val id: String = UUID.randomUUID().toString(),
    val subscriptionId: Int,
    val cycleStartDay: Int,
    val capBytes: Long?,
    val alert80: Boolean = true,
    val alert100: Boolean = true,
    val paceAlert: Boolean = true,
    val updatedAt: Long
)
