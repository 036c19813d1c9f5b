package com.garriza.monitor

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** NetworkStatsManager's device summary for the tests: the set totals, whatever the range. */
@Implements(NetworkStatsManager::class)
class ShadowDeviceStats {
    @Implementation
    fun querySummaryForDevice(networkType: Int, subscriberId: String?, startTime: Long, endTime: Long): NetworkStats.Bucket =
        NetworkStats.Bucket().also {
            ReflectionHelpers.setField(it, "mRxBytes", rxBytes)
            ReflectionHelpers.setField(it, "mTxBytes", txBytes)
        }

    companion object {
        @Volatile private var rxBytes = 0L
        @Volatile private var txBytes = 0L
        private val registry = Class.forName("android.app.SystemServiceRegistry")

        fun set(rx: Long, tx: Long) { rxBytes = rx; txBytes = tx }

        /**
         * Robolectric's registry lacks the netstats service (a mainline module registers it on a
         * device): register a manager for [context] as the platform does; [uninstall] drops it.
         */
        fun install(context: Context) {
            val manager = ReflectionHelpers.callConstructor(
                NetworkStatsManager::class.java,
                ClassParameter.from(Context::class.java, context),
                ClassParameter.from(Class.forName("android.net.INetworkStatsService"), null),
            )
            val fetcherType = Class.forName("android.app.SystemServiceRegistry\$ServiceFetcher")
            val fetcher = Proxy.newProxyInstance(fetcherType.classLoader, arrayOf(fetcherType)) { _, method, _ ->
                if (method.name == "getService") manager else false
            }
            ReflectionHelpers.callStaticMethod<Any>(
                registry, "registerService",
                ClassParameter.from(String::class.java, Context.NETWORK_STATS_SERVICE),
                ClassParameter.from(Class::class.java, NetworkStatsManager::class.java),
                ClassParameter.from(fetcherType, fetcher),
            )
        }

        fun uninstall() {
            for (map in listOf("SYSTEM_SERVICE_FETCHERS", "SYSTEM_SERVICE_CLASS_NAMES")) {
                ReflectionHelpers.getStaticField<MutableMap<String, *>>(registry, map).remove(Context.NETWORK_STATS_SERVICE)
            }
            ReflectionHelpers.getStaticField<MutableMap<Class<*>, String>>(registry, "SYSTEM_SERVICE_NAMES")
                .remove(NetworkStatsManager::class.java)
        }
    }
}
