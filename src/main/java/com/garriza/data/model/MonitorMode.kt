package com.garriza.data.model

/**
 * Two user-facing modes. Usage is tracked in both; only one of them ever
 * blocks internet (at the cutoff).
 */
enum class MonitorMode {
    TRACK,            // just tracking & alerts, never blocks
    TRACK_AND_BLOCK;  // tracking & alerts + hard block at the cutoff
}
