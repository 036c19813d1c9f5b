/*
 * Appends speed test results. ObserveRecent streams the whole table newest first with no row
 * limit, and since returns the results from a timestamp on in ascending order.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.garriza.data.db.entity.SpeedtestResultEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SpeedtestResultDao {
    @Insert suspend fun insert(row: SpeedtestResultEntity)
    @Query("SELECT * FROM speedtest_results ORDER BY timestamp DESC") fun observeRecent(): Flow<List<SpeedtestResultEntity>>
    @Query("SELECT * FROM speedtest_results WHERE timestamp >= :from ORDER BY timestamp ASC") suspend fun since(from: Long): List<SpeedtestResultEntity>
}
