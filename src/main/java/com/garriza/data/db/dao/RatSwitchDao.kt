/*
 * Logs RAT switch events and reads them three ways: oldest first from a given time on, the single
 * newest event through latest, or in id-ordered pages through after.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.garriza.data.db.entity.RatSwitchEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RatSwitchDao {
    @Insert suspend fun insert(row: RatSwitchEntity)
    @Query("SELECT * FROM rat_switches ORDER BY timestamp DESC LIMIT 1") suspend fun latest(): RatSwitchEntity?
    @Query("SELECT * FROM rat_switches WHERE timestamp >= :from ORDER BY timestamp ASC") fun observeFrom(from: Long): Flow<List<RatSwitchEntity>>
    @Query("SELECT * FROM rat_switches WHERE timestamp >= :from ORDER BY timestamp ASC") suspend fun getFrom(from: Long): List<RatSwitchEntity>
    /**
     * For the next page, pass the largest id from the previous page as after. An empty list means
     * no rows lie beyond that id.
     */
    @Query("SELECT * FROM rat_switches WHERE id > :after ORDER BY id ASC LIMIT :limit") suspend fun after(after: Long, limit: Int): List<RatSwitchEntity>
}
