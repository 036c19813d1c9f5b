package com.garriza.core.stats

data class UidUsage(
    val uid: Int,
    val rxBytes: Long,
    val txBytes: Long,
    /** Bytes attributed to foreground (active) use. */
    val foregroundBytes: Long,
    val backgroundBytes: Long,
) {
    /**
     * Sum of received and sent bytes; the breakdown is ranked by it.
     */
    val total: Long get() = rxBytes + txBytes
}
