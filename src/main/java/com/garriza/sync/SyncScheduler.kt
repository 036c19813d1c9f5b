package com.garriza.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.garriza.data.prefs.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/** A [SyncWorker] egyszeri és periodikus futásainak ütemezése a WorkManagerben. */
@Singleton
class SyncScheduler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefs: AppPreferences,
) {
    /** Nem sürgős, rendszeres (15 percenkénti) háttér-szinkron ütemezése. */
    fun enqueuePeriodic() = enqueuePeriodic(unmeteredOnly = true)

    /** A periodikus szinkron újraütemezése az aktuális hálózati beállítással. */
    suspend fun applyNetworkPreference() {
        // Unlike the no-argument overload, which always requires unmetered, this one follows the
        // stored preference; UPDATE applies it to the existing schedule.
        enqueuePeriodic(unmeteredOnly = prefs.syncUnmeteredOnly())
    }

    /**
     * Előtérbe kerülés utáni gyors szinkron, nem a periodikus ablakot veszi alapul.
     * Csak WiFis beállításnál a főoldal, egyébként a teljes szinkron indul.
     */
    suspend fun onForeground() {
        // Nothing is enqueued while sync is disabled; notifyLocalChange does not check this, so
        // SyncWorker checks again.
        if (!prefs.syncEnabled()) return
        val unmeteredOnly = prefs.syncUnmeteredOnly()
        // allowMetered = true means the network is always just CONNECTED here; only the chosen
        // scope keeps metered use small.
        enqueueImmediate(
            if (unmeteredOnly) SyncScope.REGISTER_AND_HEADLINE else SyncScope.BULK,
            allowMetered = true,
        )
    }

    /** Helyi adatváltozás utáni, késleltetett teljes szinkron. */
    suspend fun notifyLocalChange() {
        val unmeteredOnly = prefs.syncUnmeteredOnly()
        val workManager = WorkManager.getInstance(context)
        val request = OneTimeWorkRequestBuilder<SyncWorker>()
            // Rövid debounce: az újabb változás lecseréli a várakozó kérést.
            .setInitialDelay(30, TimeUnit.SECONDS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(
                        if (unmeteredOnly) NetworkType.UNMETERED else NetworkType.CONNECTED
                    )
                    .build()
            )
            .setInputData(workDataOf(SyncWorker.KEY_SCOPE to SyncScope.BULK.name))
            .build()
        // REPLACE restarts the 30-second wait, so a steady stream of changes keeps postponing the
        // run.
        workManager.enqueueUniqueWork(DEBOUNCE, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Azonnali, egyszeri szinkron.
     * @param allowMetered ha `false`, a [SyncScope.BULK] csak [NetworkType.UNMETERED]
     * mellett fut.
     */
    fun enqueueImmediate(scope: SyncScope, allowMetered: Boolean) {
        val networkType = when {
            // Only BULK can be held to unmetered; REGISTER_AND_HEADLINE always runs on any
            // connection.
            !allowMetered && scope == SyncScope.BULK -> NetworkType.UNMETERED
            else -> NetworkType.CONNECTED
        }
        val workManager = WorkManager.getInstance(context)
        val request = OneTimeWorkRequestBuilder<SyncWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(networkType)
                    .build()
            )
            .setInputData(workDataOf(SyncWorker.KEY_SCOPE to scope.name))
            .build()
        // Separate names per scope, so a headline request never cancels a pending bulk one;
        // REPLACE only supersedes the same scope.
        workManager.enqueueUniqueWork(
            if (scope == SyncScope.BULK) NOW_BULK else NOW_HEADLINE,
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    companion object {
        private const val PERIODIC = "garriza-sync-periodic"
        private const val DEBOUNCE = "garriza-sync-debounce"
        private const val NOW_BULK = "garriza-sync-now-bulk"
        private const val NOW_HEADLINE = "garriza-sync-now-headline"
    }

    private fun enqueuePeriodic(unmeteredOnly: Boolean) {
        val workManager = WorkManager.getInstance(context)
        // 15 minutes is the WorkManager minimum for periodic work; shorter intervals are clamped
        // up to it.
        val request = PeriodicWorkRequestBuilder<SyncWorker>(15, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(
                        if (unmeteredOnly) NetworkType.UNMETERED else NetworkType.CONNECTED
                    )
                    .build()
            )
            .setInputData(workDataOf(SyncWorker.KEY_SCOPE to SyncScope.BULK.name))
            .build()
        // `UPDATE`, hogy a beállítás-változás a már futó ütemezésre érvényesüljön.
        workManager.enqueueUniquePeriodicWork(PERIODIC, ExistingPeriodicWorkPolicy.UPDATE, request)
    }
}
