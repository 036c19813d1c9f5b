package com.garriza.widget

/**
 * Minimal state the widgets render. Plain data.
 */
data class WidgetSnapshot(
    val todayLabel: String = "— MB",
    val liveLabel: String = "0 Mbps",
    val cycleLabel: String = "—",
    val ratLabel: String = "—",
)
