/*
 * Keeps a single heartbeat row at id 0. Get returns null before the first write, and observe emits
 * every update. Writers must use id 0, or the reads will miss the row.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garriza.data.db.entity.MonitorHeartbeatEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HeartbeatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(row: MonitorHeartbeatEntity)
    @Query("SELECT * FROM monitor_heartbeat WHERE id = 0") suspend fun get(): MonitorHeartbeatEntity?
    @Query("SELECT * FROM monitor_heartbeat WHERE id = 0") fun observe(): Flow<MonitorHeartbeatEntity?>
}
