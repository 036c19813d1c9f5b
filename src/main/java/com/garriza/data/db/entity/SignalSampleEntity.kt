/*
 * Holds one signal reading for a subscription: overall dBm and level, optional LTE and NR
 * measurements left null when absent, and its RatClass.
 */
package com.garriza.data.db.entity

import com.garriza.data.model.RatClass
import java.util.UUID

/**
 * Omitting id gives each new sample a fresh random UUID string.
 */
data class SignalSampleEntity(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long,
    val subscriptionId: Int,
    val dbm: Int,
    val level: Int,
    // lte
    val lteRsrp: Int?,            // dBm
    val lteRsrq: Int?,            // dB
    val lteRssnr: Int?,           // dB
    // nr
    val nrSsRsrp: Int?,           // dBm
    val nrSsRsrq: Int?,           // dB
    val nrSsSinr: Int?,           // dB
    val ratClass: RatClass
)
