/*
 * Stores per-app usage rows tagged with a cycle start. It reads them back for one cycle, largest
 * byte count first, or for every cycle from a given start on.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garriza.data.db.entity.AppUsageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppUsageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(row: AppUsageEntity)
    /**
     * Runs every replacement in one transaction, so a failure part-way leaves no partial batch. An
     * empty list writes nothing.
     */
    @Transaction suspend fun upsertAll(rows: List<AppUsageEntity>) {
        rows.forEach { upsert(it) }
    }
    @Query("SELECT * FROM app_usage WHERE cycleStart = :cycleStart ORDER BY bytes DESC")
    fun observeCycle(cycleStart: Long): Flow<List<AppUsageEntity>>

    @Query("SELECT * FROM app_usage WHERE cycleStart = :cycleStart ORDER BY bytes DESC")
    suspend fun getCycle(cycleStart: Long): List<AppUsageEntity>

    @Query("SELECT * FROM app_usage WHERE cycleStart >= :since")
    suspend fun since(since: Long): List<AppUsageEntity>

    @Query("DELETE FROM app_usage WHERE cycleStart = :cycleStart") suspend fun deleteCycle(cycleStart: Long)
}
