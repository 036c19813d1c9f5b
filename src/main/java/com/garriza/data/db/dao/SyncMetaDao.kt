/*
 * Stores sync metadata as rows keyed by a string. Upsert replaces any row with a conflicting key,
 * and get returns null for an unknown key.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garriza.data.db.entity.SyncMetaEntity

@Dao
interface SyncMetaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(row: SyncMetaEntity)
    @Query("SELECT * FROM sync_meta WHERE key = :key") suspend fun get(key: String): SyncMetaEntity?
}
