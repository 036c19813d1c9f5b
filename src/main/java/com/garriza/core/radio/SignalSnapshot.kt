package com.garriza.core.radio

/**
 * Every reading defaults to null, so an unavailable measurement stays absent rather than zero.
 */
data class SignalSnapshot(
    val dbm: Int? = null,          // signal strength in dBm
    val level: Int? = null,        // signal level
    val lteRsrp: Int? = null,      // LTE RSRP
    val lteRsrq: Int? = null,      // LTE RSRQ
    val lteRssnr: Int? = null,     // LTE RSSNR
    val nrSsRsrp: Int? = null,     // 5G SS-RSRP
    val nrSsRsrq: Int? = null,     // 5G SS-RSRQ
    val nrSsSinr: Int? = null      // 5G SS-SINR
)
