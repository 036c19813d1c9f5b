/*
 * Appends cell fix rows and reads them by timestamp. Reads come either as an observed list, newest
 * first, or as a batch capped at limit rows.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.garriza.data.db.entity.CellFixEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CellFixDao {
    @Insert suspend fun insert(row: CellFixEntity)
    @Query("SELECT * FROM cell_fixes WHERE timestamp >= :from ORDER BY timestamp DESC") fun observeFrom(from: Long): Flow<List<CellFixEntity>>
    @Query("SELECT * FROM cell_fixes WHERE timestamp >= :from LIMIT :limit") suspend fun since(from: Long, limit: Int): List<CellFixEntity>
    /**
     * The comparison is strictly less than, so a row stamped exactly at before is kept.
     */
    @Query("DELETE FROM cell_fixes WHERE timestamp < :before") suspend fun deleteOlderThan(before: Long)
}
