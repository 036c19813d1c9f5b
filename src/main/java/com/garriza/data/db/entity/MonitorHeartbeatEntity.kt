package com.garriza.data.db.entity

import com.garriza.data.model.RatClass

/**
 * Snapshot of monitor uptime. The id defaults to 0, the one row HeartbeatDao reads.
 */
data class MonitorHeartbeatEntity(
    val id: Int = 0,
    val timestamp: Long,
    val elapsedRealtime: Long,
    val ratClass: RatClass?,
    val todayBytes: Long,
    val inUseMbps: Double,
)
