/*
 * Reads mobile data usage from the platform network statistics service and lists the active SIM
 * subscriptions. Device totals and the per-UID list both come from summary queries over the same
 * start and end window in epoch milliseconds. The device totals combine two queries: receive and
 * transmit come from the device summary, and roaming comes from the per-UID buckets. Security and
 * argument failures become empty or zero results, so callers never see those exceptions. The class
 * keeps no mutable state between calls.
 */
package com.garriza.core.stats

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.SubscriptionManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Reads device and per-app mobile usage from NetworkStatsManager. */
@Singleton
class NetworkStatsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * The getter fetches the service again on every access instead of caching it.
     */
    private val nsm: NetworkStatsManager
        get() = context.getSystemService(NetworkStatsManager::class.java)

    /** Active SIM subscriptions, flagging the default data one. */
    fun activeSims(): List<SimSlot> {
        val sm = context.getSystemService(SubscriptionManager::class.java) ?: return emptyList()
        // The default data id is read once, before mapping, so every slot is compared against the
        // same value.
        val defaultData = SubscriptionManager.getDefaultDataSubscriptionId()
        val infos = try {
            // The list can come back null, and it throws when phone-state access is missing; both
            // cases give an empty result.
            sm.activeSubscriptionInfoList.orEmpty()
        } catch (e: SecurityException) {
            emptyList()
        }
        return infos.map {
            // A SIM with no display name is labelled by its 1-based slot, so slot index 0 becomes
            // "SIM 1".
            SimSlot(
                subscriptionId = it.subscriptionId,
                displayName = it.displayName?.toString() ?: "SIM ${it.simSlotIndex + 1}",
                isDefaultData = it.subscriptionId == defaultData,
            )
        }
    }

    fun defaultDataSubId(): Int =
        SubscriptionManager.getDefaultDataSubscriptionId().let {
            // Callers get -1 when no default data subscription exists.
            if (it == SubscriptionManager.INVALID_SUBSCRIPTION_ID) -1 else it
        }

    /** Whole-device mobile totals; the subscription id is currently not applied. */
    fun queryDeviceMobile(
        start: Long,
        end: Long,
        @Suppress("UNUSED_PARAMETER") subscriptionId: Int? = null,
    ): DeviceTotals =
        try {
            queryLegacy(start, end)
        } catch (e: SecurityException) {
            // A denied or rejected query gives all-zero totals, so callers cannot tell it apart
            // from a window with no traffic.
            DeviceTotals(0, 0, 0)
        } catch (e: IllegalArgumentException) {
            DeviceTotals(0, 0, 0)
        }

    /** Whole-device mobile totals via the no-subscriber summary. */
    private fun queryLegacy(start: Long, end: Long): DeviceTotals {
        @Suppress("DEPRECATION")
        val b = nsm.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, start, end)
        // The device summary bucket's roaming is always ROAMING_ALL, so the roaming share is the
        // rx+tx of the per-uid summary buckets marked ROAMING_YES.
        var roaming = 0L
        // The use block closes the cursor even if iteration throws.
        nsm.querySummary(ConnectivityManager.TYPE_MOBILE, null, start, end).use { s ->
            val r = NetworkStats.Bucket()
            while (s.hasNextBucket()) {
                s.getNextBucket(r)
                if (r.roaming == NetworkStats.Bucket.ROAMING_YES) roaming += r.rxBytes + r.txBytes
            }
        }
        // Roaming is summed separately from receive and transmit, so it may overlap with them
        // rather than add to them.
        return DeviceTotals(
            b.rxBytes,
            b.txBytes,
            roaming,
        )
    }

    /** Per-UID breakdown over [start,end], grouped from buckets. */
    fun queryUidBreakdown(start: Long, end: Long): List<UidUsage> = try {
        val stats: NetworkStats = nsm.querySummary(ConnectivityManager.TYPE_MOBILE, null, start, end)
        // Insertion order only breaks ties, because the stable descending sort below keeps
        // first-seen order among equal totals.
        val acc = LinkedHashMap<Int, UidAcc>()
        val bucket = NetworkStats.Bucket()
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket)
            // One UID can have several buckets, for example by state or roaming; they merge, so
            // foreground 300 plus background 200 gives a total of 500.
            val a = acc.getOrPut(bucket.uid) { UidAcc() }
            a.rx += bucket.rxBytes
            a.tx += bucket.txBytes
            // Any state other than foreground, including default or all, counts as background.
            if (bucket.state == NetworkStats.Bucket.STATE_FOREGROUND) a.fg += bucket.rxBytes + bucket.txBytes
            else a.bg += bucket.rxBytes + bucket.txBytes
        }
        stats.close()
        acc.map { (uid, a) -> UidUsage(uid, a.rx, a.tx, a.fg, a.bg) }.sortedByDescending { it.total }
    } catch (e: SecurityException) {
        emptyList()
    } catch (e: IllegalStateException) {
        emptyList()
    }

    private class UidAcc { var rx = 0L; var tx = 0L; var fg = 0L; var bg = 0L }
}
