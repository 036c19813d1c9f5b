/*
 * Supplies WorkManager's configuration and, when the process starts, queues background work and
 * runs one-time setup on a background coroutine. The startup steps in onCreate depend on the
 * fields Hilt injects during super.onCreate. Each step has its own try/catch, so a failing step is
 * logged and neither crashes startup nor stops the steps after it.
 */
package com.garriza.app

import android.app.Application
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.garriza.data.identity.DeviceIdentity
import com.garriza.monitor.ReconcileWorker
import com.garriza.sync.SyncScheduler
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp(Application::class)
class GarriZaApp : Hilt_GarriZaApp(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var deviceIdentity: DeviceIdentity

    @Inject
    lateinit var syncScheduler: SyncScheduler

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, and the handler logs
     * any exception that escapes a child instead of letting it crash the process.
     */
    private val appScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO +
            CoroutineExceptionHandler { _, e ->
                Log.w(TAG, "Background app work failed", e)
            },
    )

    /**
     * Built again on each read, so a read after injection gets the Hilt factory even if an earlier
     * read did not.
     */
    override val workManagerConfiguration: Configuration
        get() {
            val builder = Configuration.Builder()
            // The factory may not be injected yet when WorkManager asks for its configuration.
            if (::workerFactory.isInitialized) {
                builder.setWorkerFactory(workerFactory)
            }
            return builder.build()
        }

    override fun onCreate() {
        super.onCreate()
        try {
            ReconcileWorker.enqueue(this)
        } catch (t: Throwable) {
            Log.w(TAG, "ReconcileWorker enqueue failed", t)
        }
        try {
            syncScheduler.enqueuePeriodic()
        } catch (t: Throwable) {
            Log.w(TAG, "Periodic sync enqueue failed", t)
        }
        // Identity setup and the network preference run one after the other off the main thread,
        // and the second still runs if the first throws.
        appScope.launch {
            try {
                deviceIdentity.ensure()
            } catch (t: Throwable) {
                Log.w(TAG, "Device identity ensure failed", t)
            }
            try {
                syncScheduler.applyNetworkPreference()
            } catch (t: Throwable) {
                Log.w(TAG, "Sync network preference failed", t)
            }
        }
    }

    private companion object {
        const val TAG = "GarriZaApp"
    }
}
