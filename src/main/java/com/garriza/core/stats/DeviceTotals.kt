/*
 * Whole-device byte counts; total adds only rx and tx, not roaming.
 */
package com.garriza.core.stats

/** Whole-device totals. */
data class DeviceTotals(val rxBytes: Long, val txBytes: Long, val roamingBytes: Long) {
    val total: Long get() = rxBytes + txBytes
}
