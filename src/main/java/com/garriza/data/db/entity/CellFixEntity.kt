/*
 * Records one cell observation for a subscription at a timestamp, with its radio access class,
 * cell identifiers and an optional location.
 */
package com.garriza.data.db.entity

import com.garriza.data.model.RatClass
import java.util.UUID

/**
 * Every cell identifier and location field is nullable, so a row keeps only the values that were
 * known; id defaults to a fresh random UUID string.
 */
data class CellFixEntity(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long,
    val subscriptionId: Int,
    val ratClass: RatClass,
    val pci: Int?,
    val nci: Long?,
    val ci: Long?,
    val tac: Int?,
    val arfcn: Int?,
    val psc: Int?,         // WCDMA scrambling code
    val mcc: String?,
    val mnc: String?,
    val latitude: Double?,
    val longitude: Double?,
    val accuracyM: Float?,
)
