/*
 * Holds cycle policies keyed by subscription id. Upsert replaces a conflicting row, and get
 * returns null for an unknown id. Observe emits null until a row for that id exists, then emits
 * each change to it.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garriza.data.db.entity.CyclePolicyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CyclePolicyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(policy: CyclePolicyEntity)
    @Query("SELECT * FROM cycle_policies WHERE subscriptionId = :subId") suspend fun get(subId: Int): CyclePolicyEntity?
    @Query("SELECT * FROM cycle_policies WHERE subscriptionId = :subId") fun observe(subId: Int): Flow<CyclePolicyEntity?>
    @Query("SELECT * FROM cycle_policies") suspend fun getAll(): List<CyclePolicyEntity>
}
