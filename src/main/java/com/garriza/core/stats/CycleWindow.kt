package com.garriza.core.stats

/** A billing cycle window, [startMillis, endMillis). */
data class CycleWindow(val startMillis: Long, val endMillis: Long, val startDay: Int)
