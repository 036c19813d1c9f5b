/*
 * Runs hourly under WorkManager to refresh today's mobile byte totals for the default data
 * subscription and to prune old MB events. doWork reads the subscription's cycle policy, using
 * start day 1 when none is stored, to find the current cycle window. It writes today's rx, tx and
 * roaming bytes into the daily totals table, then deletes events from before a point 90 days ahead
 * of that cycle's start. The 90L literal keeps that arithmetic in Long, since 90 days is
 * 7,776,000,000 ms, beyond Int range.
 */
package com.garriza.monitor

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.garriza.core.stats.CycleWindows
import com.garriza.core.stats.NetworkStatsRepository
import com.garriza.data.db.dao.CyclePolicyDao
import com.garriza.data.db.dao.DailyTotalsDao
import com.garriza.data.db.dao.MbEventDao
import com.garriza.data.db.entity.DailyTotalsEntity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

class ReconcileWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val stats: NetworkStatsRepository,
    private val policyDao: CyclePolicyDao,
    private val dailyTotalsDao: DailyTotalsDao,
    private val mbEventDao: MbEventDao
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val subId = stats.defaultDataSubId()
        val policy = policyDao.get(subId)
        val cycleDay = policy?.cycleStartDay ?: 1
        val window = CycleWindows.current(cycleDay)

        stats.queryDeviceMobile(window.startMillis, window.endMillis, subId)

        val todayStart = CycleWindows.todayStart()
        val today = stats.queryDeviceMobile(todayStart, System.currentTimeMillis(), subId)
        // updatedAt is set to the current time on every run, so this row passes StatsSyncService's
        // updatedAt > since filter and goes out in the next BULK sync.
        dailyTotalsDao.upsert(
            DailyTotalsEntity(
                dayStart = todayStart,
                subscriptionId = subId,
                rxBytes = today.rxBytes,
                txBytes = today.txBytes,
                roamingBytes = today.roamingBytes,
                unattributedBytes = 0, reconcileAdjustmentBytes = 0,
                updatedAt = System.currentTimeMillis()
            )
        )

        // Drop events older than 90 days before the start of the current cycle
        mbEventDao.deleteOlderThan(CycleWindows.current(cycleDay).startMillis - 90L * 24 * 3600 * 1000)
        return Result.success()
    }

    companion object {
        private const val UNIQUE = "garriza-reconcile-hourly"
        fun enqueue(context: Context) {
            val req = PeriodicWorkRequest.Builder(ReconcileWorker::class.java, 1, TimeUnit.HOURS).build()
            // With the UPDATE policy, a schedule already held under this name is updated rather
            // than a second one being added, so repeated calls keep one hourly job.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                UNIQUE, ExistingPeriodicWorkPolicy.UPDATE, req
            )
        }
    }
}
