/*
 * Room row for one stored speed test result in table speedtest_results; serverId, signalDbm and
 * cellKey may be null.
 */
package com.garriza.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garriza.data.model.RatClass
import java.util.UUID

/**
 * Leaving id out gives each new instance a fresh random UUID string as its key.
 */
@Entity(tableName = "speedtest_results")
data class SpeedtestResultEntity(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val timestamp: Long,
    val serverId: String?,
    val downMbps: Double,
    val upMbps: Double,
    val rttMs: Double,
    val bytesUsed: Long,
    val ratClass: RatClass,
    val signalDbm: Int?,
    val subscriptionId: Int,
    val cellKey: String?
)
