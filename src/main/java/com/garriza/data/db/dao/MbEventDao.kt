/*
 * Stores traffic delta events tagged with a RAT class, and sums or lists them over half-open
 * [from, to) timestamp windows. The sums count only rows with kept = 1, while range reads and
 * counts include every row. To page through events with after, pass the last id seen to get the
 * next batch in id order.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.model.RatClass
import kotlinx.coroutines.flow.Flow

@Dao
interface MbEventDao {
    @Insert suspend fun insert(row: MbEventEntity)
    @Insert suspend fun insertAll(rows: List<MbEventEntity>)

    /**
     * COALESCE makes an empty window return 0 instead of null, which the non-null Long return type
     * requires.
     */
    @Query("SELECT COALESCE(SUM(deltaRx + deltaTx), 0) FROM mb_events WHERE timestamp >= :from AND timestamp < :to AND kept = 1")
    suspend fun sumBytes(from: Long, to: Long): Long

    @Query("SELECT COALESCE(SUM(deltaRx + deltaTx), 0) FROM mb_events WHERE timestamp >= :from AND timestamp < :to AND rat = :rat AND kept = 1")
    suspend fun sumBytesForRat(from: Long, to: Long, rat: RatClass): Long

    @Query("SELECT * FROM mb_events WHERE timestamp >= :from AND timestamp < :to ORDER BY timestamp ASC")
    fun observeRange(from: Long, to: Long): Flow<List<MbEventEntity>>

    @Query("SELECT * FROM mb_events WHERE timestamp >= :from AND timestamp < :to ORDER BY timestamp ASC")
    suspend fun getRange(from: Long, to: Long): List<MbEventEntity>

    @Query("SELECT COUNT(*) FROM mb_events WHERE timestamp >= :from AND timestamp < :to")
    suspend fun countRange(from: Long, to: Long): Int

    /**
     * Picks the newest row by timestamp. This can differ from the highest id when rows are
     * inserted out of time order.
     */
    @Query("SELECT * FROM mb_events ORDER BY timestamp DESC LIMIT 1")
    suspend fun latest(): MbEventEntity?

    @Query("SELECT * FROM mb_events WHERE id > :after AND timestamp < :to ORDER BY id ASC LIMIT :limit")
    suspend fun after(after: Long, to: Long, limit: Int): List<MbEventEntity>

    @Query("DELETE FROM mb_events WHERE timestamp < :before")
    suspend fun deleteOlderThan(before: Long)
}
