/*
 * Appends signal samples and reads them oldest first from a timestamp, in batches of at most limit
 * rows. It also deletes rows stamped before a cutoff.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.garriza.data.db.entity.SignalSampleEntity

@Dao
interface SignalSampleDao {
    @Insert suspend fun insert(row: SignalSampleEntity)
    @Query("SELECT * FROM signal_samples WHERE timestamp >= :from ORDER BY timestamp ASC LIMIT :limit") suspend fun since(from: Long, limit: Int): List<SignalSampleEntity>
    @Query("DELETE FROM signal_samples WHERE timestamp < :before") suspend fun deleteOlderThan(before: Long)
}
