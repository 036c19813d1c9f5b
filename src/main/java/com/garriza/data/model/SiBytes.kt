package com.garriza.data.model

/**
 * Formatting for ISP **decimal (SI)** units — 1 GB = 10^9 bytes.
 */
object SiBytes {
    const val MB: Long = 1_000_000L
    const val GB: Long = 1_000_000_000L

    /** e.g. 1_500_000_000 -> "1.50 GB", 250_000_000 -> "250.0 MB", 512 -> "512 B". */
    fun format(bytes: Long): String {
        // Absolute value picks the unit, so negative deltas keep their sign, e.g. -1_500_000_000
        // -> "-1.50 GB".
        val magnitude = kotlin.math.abs(bytes)
        return when {
            magnitude >= GB -> "%.2f GB".format(bytes / GB.toDouble())
            magnitude >= MB -> "%.1f MB".format(bytes / MB.toDouble())
            // Decimal KB (1 KB = 1000 B), matching the MB/GB units above.
            magnitude >= 1_000L -> "%.1f KB".format(bytes / 1_000.0)
            else -> "$bytes B"
        }
    }

    /** Rate formatting from Mbps (megabits/s). */
    fun formatMbps(mbps: Double): String = when {
        // Anything below 0.05 would print as "0.0"; negative rates also show as "0 Mbps".
        mbps < 0.05 -> "0 Mbps"
        mbps < 10 -> "%.1f Mbps".format(mbps)
        else -> "%.0f Mbps".format(mbps)
    }

    fun toMb(bytes: Long): Double = bytes / MB.toDouble()
}
