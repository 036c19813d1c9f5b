package com.garriza.monitor

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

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
        fun set(rx: Long, tx: Long) { rxBytes = rx; txBytes = tx }
    }
}
