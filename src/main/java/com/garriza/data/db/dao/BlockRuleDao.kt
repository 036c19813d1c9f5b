/*
 * Holds block rules looked up by packageName. Upsert replaces any row whose key conflicts, and
 * observeAll emits the whole table again whenever it changes.
 */
package com.garriza.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garriza.data.db.entity.BlockRuleEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BlockRuleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(row: BlockRuleEntity)
    /**
     * Returns null when the package has no rule.
     */
    @Query("SELECT * FROM block_rules WHERE packageName = :pkg") suspend fun get(pkg: String): BlockRuleEntity?
    @Query("SELECT * FROM block_rules") suspend fun getAll(): List<BlockRuleEntity>
    @Query("SELECT * FROM block_rules") fun observeAll(): Flow<List<BlockRuleEntity>>
}
