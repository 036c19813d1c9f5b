package com.garriza.core.stats

/**
 * Cap state around the used number: ratio for the gauge plus a simple linear
 * pace projection.
 */
data class CapStatus(
    val usedBytes: Long,
    val capBytes: Long?,
    val ratio: Float?,
    val over80: Boolean,
    val over100: Boolean,
    val paceExceedsCap: Boolean,
)
