package com.garriza.app.ui.apps

import android.content.Context
import android.net.INetworkStatsService
import android.net.INetworkStatsSession
import android.net.NetworkStats
import androidx.test.core.app.ApplicationProvider
import com.garriza.data.di.DataModule
import com.garriza.data.prefs.AppPreferences
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowServiceManager

/** Runs before the activity rule it wraps launches MainActivity: onboarding done, netstats served. */
class Launch : ExternalResource() {
    override fun before() {
        runBlocking { AppPreferences(ApplicationProvider.getApplicationContext()).setOnboardingComplete(true) }
        serveNetworkStats()
    }
}

/** The app's database file, opened as DataModule opens it. */
fun database() = DataModule.database(ApplicationProvider.getApplicationContext())

/** One uid's mobile bytes in one state (NetworkStats.SET_DEFAULT or SET_FOREGROUND), roaming or not. */
data class Usage(val uid: Int, val set: Int, val rx: Long, val tx: Long, val roaming: Int = NetworkStats.ROAMING_NO)

@Volatile private var served = emptyList<Usage>()

/**
 * Robolectric has neither a netstats service nor a NetworkStatsManager shadow: this publishes a
 * service whose device and per-uid summaries hold [rows]. Call it before anything first asks for
 * NetworkStatsManager (a context remembers a missing service); later calls only change the rows.
 */
fun serveNetworkStats(vararg rows: Usage) {
    served = rows.toList()
    val session = Proxy.newProxyInstance(
        INetworkStatsSession::class.java.classLoader, arrayOf(INetworkStatsSession::class.java)
    ) { _, m, _ ->
        when (m.name) {
            "getDeviceSummaryForNetwork", "getSummaryForAllUid" -> NetworkStats(0L, served.size).apply {
                served.forEach { insertEntry(NetworkStats.Entry("rmnet0", it.uid, it.set, 0, 1, it.roaming, 1, it.rx, 1, it.tx, 1, 0)) }
            }
            else -> null
        }
    }
    val service = Proxy.newProxyInstance(
        INetworkStatsService::class.java.classLoader, arrayOf(INetworkStatsService::class.java)
    ) { _, m, _ -> if (m.name.startsWith("openSession")) session else null }
    ShadowServiceManager.addBinderService(
        Context.NETWORK_STATS_SERVICE, INetworkStatsService::class.java, service as INetworkStatsService
    )
}
