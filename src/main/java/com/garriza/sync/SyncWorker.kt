/*
 * Runs one background sync: records the attempt time, stops when sync is disabled, reads the scope
 * from input data and turns the service's boolean result into success or retry.
 */
package com.garriza.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garriza.data.db.dao.SyncMetaDao
import com.garriza.data.db.entity.SyncMetaEntity
import com.garriza.data.prefs.AppPreferences
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Nem sürgős, háttér-szinkron. */
@HiltWorker
class SyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val sync: StatsSyncService,
    private val prefs: AppPreferences,
    private val syncMetaDao: SyncMetaDao,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val now = System.currentTimeMillis()
        // Written before the enabled check, so disabled runs also refresh last_attempt.
        syncMetaDao.upsert(SyncMetaEntity("last_attempt", now.toString(), now))
        // Kikapcsolt szinkronnál nincs teendő.
        if (!prefs.syncEnabled()) return Result.success()
        // A missing or unknown name falls back to BULK; valueOf is case-sensitive, so "bulk" also
        // yields BULK.
        val scope = runCatching { SyncScope.valueOf(inputData.getString(KEY_SCOPE) ?: "BULK") }
            .getOrDefault(SyncScope.BULK)
        return if (sync.sync(scope)) Result.success() else Result.retry()
    }

    companion object {
        /** "REGISTER_AND_HEADLINE" | "BULK". */
        const val KEY_SCOPE = "scope"
    }
}
