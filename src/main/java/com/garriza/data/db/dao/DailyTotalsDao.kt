/*
 * Keeps daily total rows per day and subscription id. Get and observeFrom filter on both values,
 * while since returns the rows of every subscription from a day on.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garriza.data.db.entity.DailyTotalsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DailyTotalsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(row: DailyTotalsEntity)
    @Query("SELECT * FROM daily_totals WHERE day = :day AND subscriptionId = :subId") suspend fun get(day: Long, subId: Int): DailyTotalsEntity?
    @Query("SELECT * FROM daily_totals WHERE day >= :since") suspend fun since(since: Long): List<DailyTotalsEntity>
    /**
     * Sorted by day ascending, so observers receive a chronological series.
     */
    @Query("SELECT * FROM daily_totals WHERE day >= :from AND subscriptionId = :subId ORDER BY day") fun observeFrom(from: Long, subId: Int): Flow<List<DailyTotalsEntity>>
}
