/*
 * Records gaps as startMs/endMs intervals. Latest looks only at rows whose endMs is null.
 * LatestLongerThan looks only at rows with an endMs whose length reaches minDuration; in both
 * cases the newest start wins.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.garriza.data.db.entity.GapEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GapDao {
    @Insert suspend fun insert(row: GapEntity)
    @Query("SELECT * FROM gaps WHERE endMs IS NULL ORDER BY startMs DESC LIMIT 1") suspend fun latest(): GapEntity?
    @Query("SELECT * FROM gaps WHERE endMs IS NOT NULL AND (endMs - startMs) >= :minDuration ORDER BY startMs DESC LIMIT 1") suspend fun latestLongerThan(minDuration: Long): GapEntity?
    @Query("SELECT * FROM gaps WHERE startMs >= :from ORDER BY startMs DESC") fun observeFrom(from: Long): Flow<List<GapEntity>>
    @Query("SELECT * FROM gaps WHERE startMs >= :from ORDER BY startMs DESC") suspend fun getFrom(from: Long): List<GapEntity>
}
