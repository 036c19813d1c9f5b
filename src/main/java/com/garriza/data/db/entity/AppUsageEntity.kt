package com.garriza.data.db.entity

import java.util.UUID

/** App network usage per uid and billing cycle */
data class AppUsageEntity(
    val id: String = UUID.randomUUID().toString(),
    val cycleStart: Long,          // billing cycle start
    val cycleEnd: Long,            // billing cycle end
    val uid: Int,                  // Android UID
    val packageName: String?,      // resolved package name (may be null for system UIDs)
    val labelHint: String?,        // raw app name hint (for system UIDs without pkg)
    val rxBytes: Long,             // bytes received this cycle
    val txBytes: Long,             // bytes sent this cycle
    val foregroundBytes: Long,     // bytes in foreground
    val backgroundBytes: Long,     // bytes in background
    val updatedAt: Long,           // time of last update
)
