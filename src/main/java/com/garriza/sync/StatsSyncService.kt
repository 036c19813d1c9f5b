/*
 * Pushes local usage records to the backend and pulls cycle policies back, keyed by the device
 * token and last good sync time held in AppPreferences. registerNow and sync both run their work
 * through guarded, which turns any failure into error text that is stored in the preferences. run
 * registers first when no token is held, builds the headline item and, for BULK, the changed rows
 * from the DAOs, pushes them in batches, then pulls and applies policies before moving the last
 * success time. The JSONObject helpers write optional fields only when set and read pulled
 * optional fields as null when absent.
 */
package com.garriza.sync

import com.garriza.core.stats.CycleWindow
import com.garriza.core.stats.CycleWindows
import com.garriza.core.stats.NetworkStatsRepository
import com.garriza.data.db.dao.AppUsageDao
import com.garriza.data.db.dao.CellFixDao
import com.garriza.data.db.dao.CyclePolicyDao
import com.garriza.data.db.dao.DailyTotalsDao
import com.garriza.data.db.dao.GapDao
import com.garriza.data.db.dao.MbEventDao
import com.garriza.data.db.dao.RatSwitchDao
import com.garriza.data.db.dao.SpeedtestResultDao
import com.garriza.data.db.entity.CyclePolicyEntity
import com.garriza.data.identity.DeviceIdentity
import com.garriza.data.prefs.AppPreferences
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject

/**
 * Null values are left out of the payload rather than written as JSON null, which every optional
 * field in headline and changes relies on.
 */
private fun JSONObject.putOpt(key: String, value: Any?): JSONObject {
    if (value != null) put(key, value)
    return this
}

/**
 * Null when the key is missing or holds JSON null, and also when its text is blank, so an empty
 * string counts as absent.
 */
internal fun JSONObject.optStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key).takeIf { it.isNotBlank() } else null

/**
 * optInt falls back to 0 for a present value that is not a number, so only a missing or null key
 * gives null here.
 */
internal fun JSONObject.optIntOrNull(key: String): Int? =
    if (has(key) && !isNull(key)) optInt(key) else null

internal fun JSONObject.optLongOrNull(key: String): Long? =
    if (has(key) && !isNull(key)) optLong(key) else null

/**
 * For a present non-numeric value optDouble gives NaN rather than null.
 */
internal fun JSONObject.optDoubleOrNull(key: String): Double? =
    if (has(key) && !isNull(key)) optDouble(key) else null

/**
 * Syncs this device with the backend API. The device registers (id and signature from
 * [DeviceIdentity], phone from the settings) when it holds no token yet and keeps the token.
 * Every sync pushes the current cycle's headline; [SyncScope.BULK] also pushes what changed since
 * the last good sync and pulls the device's items changed since then, taking pulled cycle
 * policies that are newer than the local ones. Package names (per-app usage, an MB event's
 * foreground app) go only with the app-usage consent, cell fix coordinates only with the location
 * consent. Nothing is done while sync is off.
 */
class StatsSyncService @Inject constructor(
    private val prefs: AppPreferences,
    private val identity: DeviceIdentity,
    private val api: ApiClient,
    private val stats: NetworkStatsRepository,
    private val policyDao: CyclePolicyDao,
    private val dailyTotalsDao: DailyTotalsDao,
    private val mbEventDao: MbEventDao,
    private val ratSwitchDao: RatSwitchDao,
    private val gapDao: GapDao,
    private val speedtestDao: SpeedtestResultDao,
    private val appUsageDao: AppUsageDao,
    private val cellFixDao: CellFixDao,
) {
    /** Registers now, also when a token is held (the phone may have changed); false on failure. */
    suspend fun registerNow(): Boolean {
        // Returns false when sync is off, whereas sync returns true: here no registration took
        // place, there nothing failed.
        if (!prefs.syncEnabled()) return false
        val error = guarded { register() }
        if (error != null) prefs.setLastSyncError(error)
        return error == null
    }

    /**
     * False when the sync failed; its error text is then stored. Only BULK records the last
     * success time: BULK pushes what changed after it, so a headline sync moving it would leave
     * changes unsent.
     */
    suspend fun sync(scope: SyncScope): Boolean {
        if (!prefs.syncEnabled()) return true
        val error = guarded { run(scope) }
        if (error != null) prefs.setLastSyncError(error)
        return error == null
    }

    /** Null on success, else the error text; an exception gives its message. */
    private suspend fun guarded(block: suspend () -> String?): String? = try {
        block()
    } catch (e: CancellationException) {
        // Rethrown ahead of the Exception branch, which would otherwise catch it, so cancelling
        // the caller's coroutine stops the work instead of being stored as a sync error.
        throw e
    } catch (e: Exception) {
        // An exception without a message is recorded by its class name, for example
        // SocketTimeoutException.
        e.message ?: e.javaClass.simpleName
    }

    private suspend fun register(): String? {
        val ids = identity.ensure()
        val result = api.register(ids.deviceId, ids.deviceSignature, prefs.phoneE164())
        val token = result.deviceToken
        // A response that reports ok but has no token also fails; the stored token is written only
        // past this check, so a failure leaves it as it was.
        if (!result.ok || token == null) return result.error ?: "Registration failed"
        prefs.setDeviceToken(token)
        return null
    }

    private suspend fun run(scope: SyncScope): String? {
        // now is read once and reused as cycle reference, upper bound for MB events and the new
        // last success time, so a row stamped later still passes the next BULK sync's since
        // filter.
        val now = System.currentTimeMillis()
        // Without a token, registration runs first and its error ends the run; the token is read
        // again below because register has just stored it.
        if (prefs.deviceToken().isBlank()) register()?.let { return it }
        val token = prefs.deviceToken()
        val subId = stats.defaultDataSubId()
        val policy = policyDao.get(subId)
        val cycle = CycleWindows.current(policy?.cycleStartDay ?: 1, now)
        // The headline is always the first item, so it travels in the first push batch for both
        // scopes.
        val items = mutableListOf(headline(subId, policy, cycle, now))
        // since is read before anything is pushed and serves both as the change filter and as the
        // pull cursor, so push and pull cover the same interval.
        val since = prefs.lastSyncOkAt()
        if (scope == SyncScope.BULK) items += changes(since, now, cycle)
        // Batches go in order and the first failure ends the run: 1,201 items give pushes of 500,
        // 500 and 201; if the second fails the first 500 were already sent and lastSyncOkAt is
        // unchanged, so a later BULK sends them again.
        for (batch in items.chunked(PUSH_BATCH)) {
            val pushed = api.push(token, batch)
            if (!pushed.ok) return pushed.error ?: "Push failed"
        }
        if (scope == SyncScope.BULK) {
            val pulled = api.pull(token, since)
            if (!pulled.ok) return pulled.error ?: "Pull failed"
            // Only cycle policies among the pulled items are applied; other types are ignored. An
            // exception from applyPolicy reaches guarded and leaves lastSyncOkAt unchanged.
            pulled.items.filter { it.type == TYPE_POLICY }.forEach { applyPolicy(it) }
            // Reached only after every push batch and the pull succeeded.
            prefs.setLastSyncOkAt(now)
        }
        return null
    }

    /**
     * Cycle totals span the whole window up to its end, while today's totals run from the start of
     * the day to now.
     */
    private fun headline(subId: Int, policy: CyclePolicyEntity?, cycle: CycleWindow, now: Long): SyncItem {
        val cycleTotals = stats.queryDeviceMobile(cycle.startMillis, cycle.endMillis, subId)
        val today = stats.queryDeviceMobile(CycleWindows.todayStart(now), now, subId)
        val payload = JSONObject()
            .put("subscriptionId", subId)
            .put("cycleStart", cycle.startMillis)
            .put("cycleEnd", cycle.endMillis)
            .put("cycleStartDay", cycle.startDay)
            .putOpt("capBytes", policy?.capBytes)
            .put("cycleBytes", cycleTotals.total)
            .put("cycleRoamingBytes", cycleTotals.roamingBytes)
            .put("todayBytes", today.total)
        // The id depends only on subscription and cycle start, so every sync within a cycle sends
        // the same id with a newer updatedAt; subscription 3 with cycle start 1000 gives
        // headline-3-1000.
        return SyncItem("headline-$subId-${cycle.startMillis}", TYPE_HEADLINE, now, payload)
    }

    /** Rows changed after [since] (the last good sync) up to [now]. */
    private suspend fun changes(since: Long, now: Long, cycle: CycleWindow): List<SyncItem> {
        val items = mutableListOf<SyncItem>()
        // Both consents are read once, so every item built in this call follows the same choice.
        val withPackages = prefs.syncAppUsageConsent()
        val withLocation = prefs.syncLocationConsent()
        // Reading from the start of since's day rather than from since keeps the row for the day
        // in progress at the last sync, which ReconcileWorker keeps rewriting; the updatedAt
        // filter then drops rows unchanged since.
        dailyTotalsDao.since(CycleWindows.todayStart(since)).filter { it.updatedAt > since }.forEach {
            items += SyncItem(it.id, TYPE_DAILY, it.updatedAt, JSONObject()
                .put("dayStart", it.dayStart)
                .put("subscriptionId", it.subscriptionId)
                .put("rxBytes", it.rxBytes)
                .put("txBytes", it.txBytes)
                .put("roamingBytes", it.roamingBytes)
                .put("unattributedBytes", it.unattributedBytes)
                .put("reconcileAdjustmentBytes", it.reconcileAdjustmentBytes))
        }
        // Pages by timestamp: each page starts after the last timestamp of the one before.
        var after = since
        do {
            // Events are bounded above by now, and a page shorter than PAGE ends the loop, so
            // 1,000 events take three reads: 500, 500 and an empty one.
            val page = mbEventDao.after(after, now, PAGE)
            page.forEach {
                // fgPackage turns null without app usage consent, and putOpt then leaves the key
                // out.
                items += SyncItem(it.id, TYPE_MB_EVENT, it.timestamp, JSONObject()
                    .put("timestamp", it.timestamp)
                    .put("subscriptionId", it.subscriptionId)
                    .put("campedType", it.campedType)
                    .put("overrideType", it.overrideType)
                    .put("ratClass", it.ratClass.name)
                    .put("roaming", it.roaming)
                    .put("rxBytes", it.rxBytes)
                    .put("txBytes", it.txBytes)
                    .put("instMbps", it.instMbps)
                    .putOpt("signalDbm", it.signalDbm)
                    .putOpt("signalLevel", it.signalLevel)
                    .putOpt("lteRsrp", it.lteRsrp)
                    .putOpt("nrSsRsrp", it.nrSsRsrp)
                    .putOpt("fgPackage", it.fgPackage.takeIf { withPackages })
                    .put("vpnActive", it.vpnActive)
                    .put("source", it.source.name)
                    .putOpt("cellKey", it.cellKey))
            }
            // An empty page keeps the cursor as it was; the loop ends on such a page anyway.
            page.lastOrNull()?.let { after = it.timestamp }
        } while (page.size == PAGE)
        // The cursor restarts at since for rat switches, whose query, unlike the MB event one, has
        // no upper bound at now.
        after = since
        do {
            val page = ratSwitchDao.after(after, PAGE)
            page.forEach {
                items += SyncItem(it.id, TYPE_RAT_SWITCH, it.timestamp, JSONObject()
                    .put("timestamp", it.timestamp)
                    .put("subscriptionId", it.subscriptionId)
                    .put("campedType", it.campedType)
                    .put("overrideType", it.overrideType)
                    .put("classifiedFrom", it.classifiedFrom.name)
                    .put("classifiedTo", it.classifiedTo.name)
                    .put("mobileBytesAtEvent", it.mobileBytesAtEvent)
                    .putOpt("lteRsrp", it.lteRsrp)
                    .putOpt("nrSsRsrp", it.nrSsRsrp)
                    .putOpt("signalDbm", it.signalDbm)
                    .put("dataEnabled", it.dataEnabled)
                    .put("transportCellular", it.transportCellular))
            }
            page.lastOrNull()?.let { after = it.timestamp }
        } while (page.size == PAGE)
        // Gaps use their end time as the item's updatedAt.
        gapDao.getFrom(since).forEach {
            items += SyncItem(it.id, TYPE_GAP, it.endTimestamp, JSONObject()
                .put("startTimestamp", it.startTimestamp)
                .put("endTimestamp", it.endTimestamp)
                .put("reason", it.reason.name))
        }
        // Passing since + 1 leaves out a result stamped exactly at the last sync time when since
        // includes its bound.
        speedtestDao.since(since + 1).forEach {
            items += SyncItem(it.id, TYPE_SPEEDTEST, it.timestamp, JSONObject()
                .put("timestamp", it.timestamp)
                .putOpt("serverId", it.serverId)
                .put("downMbps", it.downMbps)
                .put("upMbps", it.upMbps)
                .put("rttMs", it.rttMs)
                .put("bytesUsed", it.bytesUsed)
                .put("ratClass", it.ratClass.name)
                .putOpt("signalDbm", it.signalDbm)
                .put("subscriptionId", it.subscriptionId)
                .putOpt("cellKey", it.cellKey))
        }
        // Every subscription's policy is read, and only those edited after since are sent.
        policyDao.getAll().filter { it.updatedAt > since }.forEach {
            items += SyncItem(it.id, TYPE_POLICY, it.updatedAt, JSONObject()
                .put("subscriptionId", it.subscriptionId)
                .put("cycleStartDay", it.cycleStartDay)
                .putOpt("capBytes", it.capBytes)
                .put("alert80", it.alert80)
                .put("alert100", it.alert100)
                .put("paceAlert", it.paceAlert))
        }
        // Without consent no app usage rows are sent at all; with it, only rows from the current
        // cycle's start onward.
        if (withPackages) {
            appUsageDao.since(cycle.startMillis).filter { it.updatedAt > since }.forEach {
                items += SyncItem(it.id, TYPE_APP_USAGE, it.updatedAt, JSONObject()
                    .put("cycleStart", it.cycleStart)
                    .put("cycleEnd", it.cycleEnd)
                    .put("uid", it.uid)
                    .putOpt("packageName", it.packageName)
                    .putOpt("labelHint", it.labelHint)
                    .put("rxBytes", it.rxBytes)
                    .put("txBytes", it.txBytes)
                    .put("foregroundBytes", it.foregroundBytes)
                    .put("backgroundBytes", it.backgroundBytes))
            }
        }
        // A single read of at most CELL_FIX_LIMIT rows; without location consent latitude,
        // longitude and accuracy are nulled and omitted, while the cell identifiers are still
        // sent.
        cellFixDao.since(since + 1, CELL_FIX_LIMIT).forEach {
            items += SyncItem(it.id, TYPE_CELL_FIX, it.timestamp, JSONObject()
                .put("timestamp", it.timestamp)
                .put("subscriptionId", it.subscriptionId)
                .put("ratClass", it.ratClass.name)
                .putOpt("pci", it.pci)
                .putOpt("nci", it.nci)
                .putOpt("ci", it.ci)
                .putOpt("tac", it.tac)
                .putOpt("arfcn", it.arfcn)
                .putOpt("psc", it.psc)
                .putOpt("mcc", it.mcc)
                .putOpt("mnc", it.mnc)
                .putOpt("latitude", it.latitude.takeIf { withLocation })
                .putOpt("longitude", it.longitude.takeIf { withLocation })
                .putOpt("accuracyM", it.accuracyM.takeIf { withLocation }))
        }
        return items
    }

    /** A pulled cycle policy replaces the local one of its subscription when it is newer. */
    private suspend fun applyPolicy(item: SyncItem) {
        val p = item.payload
        // A pulled policy missing its subscription or start day is skipped without error.
        val subId = p.optIntOrNull("subscriptionId") ?: return
        val day = p.optIntOrNull("cycleStartDay") ?: return
        val local = policyDao.get(subId)
        // Ties keep the local row: local updatedAt 1000 against pulled 1000 keeps local, while
        // pulled 1001 replaces it.
        if (local != null && local.updatedAt >= item.updatedAt) return
        // The local id is kept when a row exists, so the upsert overwrites it; absent alert flags
        // default to true, an absent capBytes becomes null, and updatedAt takes the pulled time.
        policyDao.upsert(
            CyclePolicyEntity(
                id = local?.id ?: item.id,
                subscriptionId = subId,
                cycleStartDay = day,
                capBytes = p.optLongOrNull("capBytes"),
                alert80 = p.optBoolean("alert80", true),
                alert100 = p.optBoolean("alert100", true),
                paceAlert = p.optBoolean("paceAlert", true),
                updatedAt = item.updatedAt,
            )
        )
    }

    /**
     * The type strings are the tags sent in SyncItem.type; run matches pulled items against
     * TYPE_POLICY.
     */
    private companion object {
        /**
         * PAGE caps each MB event and rat switch read, and PUSH_BATCH caps the items sent in one
         * push request.
         */
        const val PAGE = 500
        const val PUSH_BATCH = 500
        // CellFixDao.since has no order, so it cannot be paged; one read takes up to this many.
        const val CELL_FIX_LIMIT = 10_000
        const val TYPE_HEADLINE = "headline"
        const val TYPE_DAILY = "daily_totals"
        const val TYPE_MB_EVENT = "mb_event"
        const val TYPE_RAT_SWITCH = "rat_switch"
        const val TYPE_GAP = "gap"
        const val TYPE_SPEEDTEST = "speedtest_result"
        const val TYPE_POLICY = "cycle_policy"
        const val TYPE_APP_USAGE = "app_usage"
        const val TYPE_CELL_FIX = "cell_fix"
    }
}
