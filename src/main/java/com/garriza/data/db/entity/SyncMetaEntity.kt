/*
 * Room key/value rows in sync_meta; one value per key, with updatedAt.
 */
package com.garriza.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sync_meta")
data class SyncMetaEntity(
    @PrimaryKey val key: String,
    val value: String,
    val updatedAt: Long
)
