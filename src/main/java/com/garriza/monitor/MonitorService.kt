/*
 * Runs a long-lived foreground service that watches mobile data use and radio state and writes
 * what it sees to the local database. onCreate enters the foreground and then starts three
 * coroutines in one supervised scope: a gap check followed by the sampler loop, a RAT-switch
 * watcher, and a collector that keeps the user mode current. Each sampler tick reads the mobile
 * byte counters and feeds them to the crossing detector. It then books MB events, refreshes the
 * shared live snapshot, and on wall-clock timers writes heartbeats, signal samples, cap alerts and
 * reconciliation events. The loop's timestamps and counters are plain fields owned by the sampler,
 * while mode is written by its collector and read by the sampler and the notification code.
 */
package com.garriza.monitor

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.ServiceCompat

import com.garriza.core.radio.SignalSnapshot
import com.garriza.core.radio.TelephonyMonitor
import com.garriza.core.stats.CapAlertManager
import com.garriza.core.stats.CycleWindow
import com.garriza.core.stats.CycleWindows
import com.garriza.core.stats.NetworkStatsRepository
import com.garriza.core.stats.UsageAccess
import com.garriza.data.db.dao.CellFixDao
import com.garriza.data.db.dao.CyclePolicyDao
import com.garriza.data.db.dao.GapDao
import com.garriza.data.db.dao.HeartbeatDao
import com.garriza.data.db.dao.MbEventDao
import com.garriza.data.db.dao.RatSwitchDao
import com.garriza.data.db.dao.SignalSampleDao
import com.garriza.data.db.entity.CellFixEntity
import com.garriza.data.db.entity.GapEntity
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.db.entity.MonitorHeartbeatEntity
import com.garriza.data.db.entity.RatSwitchEntity
import com.garriza.data.db.entity.SignalSampleEntity
import com.garriza.data.live.MonitorLiveState
import com.garriza.data.model.GapReason
import com.garriza.data.model.MbEventSource
import com.garriza.data.model.MonitorMode
import com.garriza.data.model.RatClass
import com.garriza.data.prefs.AppPreferences
import com.garriza.sync.SyncScheduler

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import kotlin.math.abs

/**
 * The foreground monitor.
 *
 * Logs cellular megabyte crossings, RAT switches, downsampled signal (~8 s), heartbeats (60 s)
 * and gaps after a restart; reconciles against the stats repository every 30 s; keeps the
 * in-memory LiveSnapshot, the notification and the cap/pace alerts up to date, and triggers a
 * sync on local changes. It samples every ~250 ms while cellular traffic flows and every ~2 s
 * otherwise.
 */
@AndroidEntryPoint(Service::class)
class MonitorService : Hilt_MonitorService() {

    /**
     * Supplies the default-data radio state each tick, a per-subscription lookup for cell fixes
     * and the states flow watched for RAT switches; it is started in onCreate and stopped in
     * onDestroy.
     */
    @Inject lateinit var radio: TelephonyMonitor
    @Inject lateinit var stats: NetworkStatsRepository
    @Inject lateinit var heartbeatDao: HeartbeatDao
    @Inject lateinit var mbEventDao: MbEventDao
    @Inject lateinit var ratSwitchDao: RatSwitchDao
    @Inject lateinit var cyclePolicyDao: CyclePolicyDao
    @Inject lateinit var gapDao: GapDao
    @Inject lateinit var signalSampleDao: SignalSampleDao
    @Inject lateinit var cellFixDao: CellFixDao
    @Inject lateinit var syncScheduler: SyncScheduler
    @Inject lateinit var prefs: AppPreferences
    @Inject lateinit var usageAccess: UsageAccess
    @Inject lateinit var capAlerts: CapAlertManager

    /** Process-wide live cache updated by the sampler. */
    @Inject lateinit var live: MonitorLiveState

    /**
     * Holds the byte baseline between samples; reconcile adds its accumulator to the booked
     * events, treating it as bytes not yet booked as a whole MB.
     */
    private val detector = MbCrossingDetector()
    private var samplerJob: Job? = null
    /**
     * The SupervisorJob keeps one failing coroutine from cancelling its siblings, and the handler
     * logs any failure that no coroutine catches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, t ->
        Log.w(TAG, "Monitor work failed", t)
    })

    /**
     * -1 means no previous reading, so the first tick computes zero RX/TX deltas.
     */
    private var lastRx = -1L
    private var lastTx = -1L
    /**
     * Starting at 0 makes the first tick write a heartbeat at once, because now - 0 is far past 60
     * s.
     */
    private var lastHeartbeat = 0L
    /**
     * Starting at 0 likewise makes the first tick run a reconciliation.
     */
    private var lastReconcile = 0L
    private var lastSignalWrite = 0L
    /**
     * Null until the first RAT is seen; that first value only seeds the field and never produces a
     * switch event.
     */
    private var lastClassified: RatClass? = null

    /** Latest user mode (observed) — needed to stamp truthful enforcing flag on events. */
    private var mode = MonitorMode.TRACK

    /**
     * Started-only service: binding is refused by returning null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The order matters: the channel must exist before the notification is posted, and the service
     * must reach the foreground before any monitoring work starts.
     */
    override fun onCreate() {
        super.onCreate()
        try {
            MonitorNotifier.ensureChannel(this)
        } catch (e: Throwable) { Log.w(TAG, "Notification channel failed", e) }
        // Called straight after the channel so that the foreground call comes soon after
        // startForegroundService; a failure here stops the service.
        startInForeground()
        try {
            // Radio monitoring starts before the coroutines that read radio state.
            radio.start()
            // The gap check reads the previous heartbeat before the sampler writes a new one.
            samplerJob = scope.launch { insertGapIfNeeded(); runSampler() }
            scope.launch { watchRatSwitches() }
            // Until the first emission, mode keeps its TRACK default, so early events are stamped
            // as not enforcing.
            scope.launch { prefs.monitorModeFlow.collect { mode = it } }
        } catch (e: Throwable) { Log.w(TAG, "Monitor setup failed", e) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Repeated start requests post the foreground notification again with the current snapshot
        // and mode.
        startInForeground()
        return START_STICKY   // best-effort: the OS may revive the service if killed
    }

    /**
     * Stops the sampler and the radio, then cancels the scope, which also ends the RAT-switch
     * watcher and the mode collector.
     */
    override fun onDestroy() {
        samplerJob?.cancel()
        radio.stop()
        scope.cancel()
        super.onDestroy()
    }

    private fun startInForeground() {
        try {
            // Prefer the launcher intent; fall back to the main activity by name.
            val openApp = packageManager.getLaunchIntentForPackage(packageName)
                ?: Intent().setClassName(this, "com.garriza.app.MainActivity")
            val tapIntent = PendingIntent.getActivity(
                this, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            val notification = MonitorNotifier.build(this, live.snapshot.value, mode, tapIntent)
            // The special-use foreground type is only passed on API 34 and up; older releases get
            // 0, meaning no declared type.
            val fgsType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            } else 0
            // The id is shared with refreshNotification, so each refresh replaces this foreground
            // notification in place.
            ServiceCompat.startForeground(this, MonitorNotifier.NOTIFICATION_ID, notification, fgsType)
        } catch (e: Throwable) {
            // If the platform refuses the foreground start, the service stops itself instead of
            // running in the background.
            Log.e(TAG, "startForeground failed", e)
            stopSelf()
        }
    }

    /**
     * Called from the sampler on each 60 s heartbeat, so the notification shows the live snapshot
     * at most one minute old.
     */
    private fun refreshNotification() {
        // Same tap target as startInForeground(); the channel was created in onCreate.
        val openApp = packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent().setClassName(this, "com.garriza.app.MainActivity")
        val tapIntent = PendingIntent.getActivity(
            this, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(MonitorNotifier.NOTIFICATION_ID, MonitorNotifier.build(this, live.snapshot.value, mode, tapIntent))
    }

    // ---------- gap on (re)start ----------
    private suspend fun insertGapIfNeeded() {
        // No stored heartbeat means no earlier run, so there is no gap to record.
        val hb = heartbeatDao.get() ?: return
        val now = System.currentTimeMillis()
        // The stored heartbeat is the last moment the service was known to be alive. For example,
        // a heartbeat 90 s ago gives gapMs = 90 000, which is above 5 s but under 5 min, so the
        // gap is recorded as PROCESS_DEATH; a gap of 10 min would be recorded as OEM_KILL.
        val gapMs = now - hb.timestamp
        if (gapMs > 5_000L) {
            gapDao.insert(
                GapEntity(
                    startTimestamp = hb.timestamp,
                    endTimestamp = now,
                    reason = if (gapMs > 5 * 60_000L) GapReason.OEM_KILL else GapReason.PROCESS_DEATH,
                ),
            )
            // A new gap row is a local change, so a sync is requested.
            syncScheduler.notifyLocalChange()
        }
    }

    // ---------- sampler loop ----------
    private suspend fun runSampler() {
        // elapsedRealtime is monotonic, so tick durations stay correct when the wall clock is
        // changed.
        var prevElapsed = SystemClock.elapsedRealtime()
        // The loop ends when the scope is cancelled; delay at the end of each tick is also a
        // cancellation point.
        while (scope.isActive) {
            val onCell = isDefaultCellular()
            // TrafficStats reports -1 when the counters are unsupported, and clamping keeps that
            // from entering the byte totals.
            val rx = TrafficStats.getMobileRxBytes().coerceAtLeast(0)
            val tx = TrafficStats.getMobileTxBytes().coerceAtLeast(0)
            val total = rx + tx
            val nowElapsed = SystemClock.elapsedRealtime()
            // At least 1 ms, so the rate divisions below never divide by zero.
            val dtMs = (nowElapsed - prevElapsed).coerceAtLeast(1)

            // RX/TX deltas since the previous sample
            val drx = if (lastRx >= 0 && rx >= lastRx) rx - lastRx else 0L
            val dtx = if (lastTx >= 0 && tx >= lastTx) tx - lastTx else 0L
            lastRx = rx; lastTx = tx

            // cellular traffic is flowing: sample fast
            val busy = onCell && drx + dtx > 0L

            // The detector sees the combined RX+TX total and the elapsed time, and reports
            // whole-MB crossings, the byte delta and an instantaneous rate.
            val sample = if (onCell) detector.onSample(total, dtMs)
            else detector.onSample(total, dtMs).let {
                // off-cellular: keep baseline fresh but record nothing
                MbCrossingDetector.SampleResult(0, 0L, false, 0.0)
            }

            val radioState = radio.defaultDataState()
            // Without radio state the tick is classed UNATTRIBUTED and the subscription falls back
            // to the stats repository's default data subscription.
            val classified = radioState?.rat?.classified ?: RatClass.UNATTRIBUTED
            val subId = radioState?.subscriptionId ?: stats.defaultDataSubId()

            // attribute crossings
            if (onCell && sample.crossings > 0) {
                // The foreground app at the moment of the crossing is attached to every event
                // booked in this tick.
                val pkg = usageAccess.currentForegroundPackage()
                // Stored in the events' vpnActive field, so it follows the user mode rather than
                // any observed VPN.
                val actuallyEnforcing = mode == MonitorMode.TRACK_AND_BLOCK
                val rat = radioState?.rat
                // RX share of one MB, in bytes
                val rxShare = if (sample.deltaBytes > 0L) {
                    (drx * 1E6 / (drx + dtx).coerceAtLeast(1L)).toLong()
                } else 0L
                // Each crossing is booked as exactly 1 MB, split by this tick's RX/TX ratio. With
                // drx = 750 000 and dtx = 250 000, that gives mbRxBytes = 750 000 and
                // mbTxBytes = 250 000. When deltaBytes is 0, the whole MB is booked as TX.
                val mbRxBytes = rxShare.coerceIn(0L, 1_000_000L)
                // Taking the complement keeps each event's RX plus TX at exactly 1 000 000 bytes.
                val mbTxBytes = 1_000_000L - mbRxBytes
                // Several crossings in one tick produce identical events apart from the timestamp.
                repeat(sample.crossings) {
                    // cellKey is "pci:nci", using ci when nci is null and 0 for anything missing;
                    // for example pci 12, nci null and ci 345 give "12:345". It is null when there
                    // is no cell.
                    mbEventDao.insert(
                        MbEventEntity(
                            timestamp = System.currentTimeMillis(),
                            subscriptionId = subId,
                            campedType = rat?.campedType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN,
                            overrideType = rat?.overrideType ?: TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE,
                            ratClass = classified,
                            roaming = (live.snapshot.value.roaming),
                            rxBytes = mbRxBytes,
                            txBytes = mbTxBytes,
                            instMbps = sample.instMbps,
                            signalDbm = radioState?.signal?.dbm,
                            signalLevel = radioState?.signal?.level,
                            lteRsrp = radioState?.signal?.lteRsrp,
                            nrSsRsrp = radioState?.signal?.nrSsRsrp,
                            fgPackage = pkg,
                            vpnActive = actuallyEnforcing,
                            source = MbEventSource.SAMPLER,
                            cellKey = radioState?.cell?.let { c -> "${c.pci ?: 0}:${c.nci ?: (c.ci ?: 0L)}" },
                        ),
                    )
                }
                // One cell fix is written per tick that had crossings, not per crossing; it looks
                // up the radio state for subId again instead of reusing radioState.
                maybeWriteCellFix(subId, classified)
                // One sync request per tick covers all the events just inserted.
                syncScheduler.notifyLocalChange()
            }

            // preaggregate cycle + today totals (falls back to the last live values when the query fails)
            val todayStart = CycleWindows.todayStart()
            // The cycle policy is per subscription; without one, the billing cycle is taken to
            // start on day 1.
            val policy = cyclePolicyDao.get(subId)
            val cycle: CycleWindow = CycleWindows.current(policy?.cycleStartDay ?: 1)
            // If the query throws, for example when usage access is missing, the previous snapshot
            // values are kept so the UI does not drop to zero.
            val cycleBytes = try {
                stats.queryDeviceMobile(cycle.startMillis, cycle.endMillis, subId).total
            } catch (e: Exception) {
                live.snapshot.value.cycleBytes
            }
            val todayBytes = try {
                stats.queryDeviceMobile(todayStart, System.currentTimeMillis(), subId).total
            } catch (e: Exception) {
                live.snapshot.value.todayBytes
            }

            // live snapshot
            live.update {
                // The rates convert bytes per millisecond to megabits per second. For example, drx
                // = 250 000 over dtMs = 250 gives 2 000 000 / 250 000 = 8.0 Mbps. The headline
                // inUseMbps comes from the detector and is 0 off cellular.
                copy(
                    ratClass = classified,
                    campedType = radioState?.rat?.campedType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN,
                    overrideType = radioState?.rat?.overrideType ?: TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE,
                    inUseMbps = if (onCell) sample.instMbps else 0.0,
                    inUseRxMbps = if (dtMs > 0) (drx * 8.0) / (dtMs * 1000.0) else 0.0,
                    inUseTxMbps = if (dtMs > 0) (dtx * 8.0) / (dtMs * 1000.0) else 0.0,
                    todayBytes = todayBytes,
                    cycleBytes = cycleBytes,
                    signalDbm = radioState?.signal?.dbm,
                    signalLevel = radioState?.signal?.level,
                    lteRsrp = radioState?.signal?.lteRsrp,
                    nrSsRsrp = radioState?.signal?.nrSsRsrp,
                    cellularActive = onCell,
                    vpnActive = mode == MonitorMode.TRACK_AND_BLOCK,
                    subscriptionId = subId,
                    samplingFast = busy
                )
            }

            // heartbeat every 60 s
            val now = System.currentTimeMillis()
            // The 60 s wall-clock timer drives three things: the heartbeat used by the gap check,
            // the notification refresh and the cap-alert check.
            if (now - lastHeartbeat >= 60_000L) {
                heartbeatDao.upsert(
                    MonitorHeartbeatEntity(
                        timestamp = now, elapsedRealtime = SystemClock.elapsedRealtime(),
                        ratClass = classified, todayBytes = todayBytes, inUseMbps = sample.instMbps,
                    ),
                )
                lastHeartbeat = now
                refreshNotification()
                // Uses the cycle totals from this tick; with no cap configured, nothing happens.
                maybeCapAlerts(subId, cycleBytes, policy?.capBytes, cycle)
            }

            // signal downsample ~8 s
            downsampleSignal(subId, classified, radioState?.signal)

            // reconciliation every 30 s
            if (now - lastReconcile >= 30_000L) {
                // Runs on the first tick and then about every 30 s, measured on the wall clock.
                reconcile(cycle, subId)
                lastReconcile = now
            }

            prevElapsed = nowElapsed
            // The delay is added after the tick's work, so the real period is 250 ms or 2 s plus
            // however long the tick took.
            val period = if (busy) FAST_MS else IDLE_MS
            delay(period)
        }
    }

    /**
     * Computes cap status from the bytes used and the elapsed share of the cycle. It passes
     * notifyIfNeeded the stored flags saying which alerts already fired, then saves whichever
     * alerts fire now. The 80 % and 100 % flags are only ever set to true here. The pace alert is
     * keyed by a day string, so a new day key lets it fire again.
     */
    private suspend fun maybeCapAlerts(subId: Int, cycleBytes: Long, capBytes: Long?, cycle: CycleWindow) {
        if (capBytes == null) return
        val now = System.currentTimeMillis()
        val capStatus = capAlerts.status(
            cycleBytes, capBytes,
            cycleElapsedMs = now - cycle.startMillis,
            cycleDurationMs = cycle.endMillis - cycle.startMillis,
        )
        // Locale.US keeps the key in ASCII digits; the date uses the device's default time zone.
        val todayKey = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now))
        val alert80 = prefs.alert80Fired()
        val alert100 = prefs.alert100Fired()
        val paceAlertedToday = prefs.lastPaceAlertDay() == todayKey
        val fired = capAlerts.notifyIfNeeded(capStatus, alert80, alert100, paceAlertedToday)
        if (fired.alert80) prefs.setAlert80Fired(true)
        if (fired.alert100) prefs.setAlert100Fired(true)
        if (fired.pace) prefs.markPaceAlertDay(todayKey)
    }

    /**
     * Throttled on the wall clock: at most one row per 8 s, and only when a dBm reading exists. A
     * missing level is stored as 0.
     */
    private suspend fun downsampleSignal(subId: Int, classified: RatClass, sig: SignalSnapshot?) {
        sig ?: return
        if (sig.dbm == null) return
        val now = System.currentTimeMillis()
        if (now - lastSignalWrite < 8_000L) return
        lastSignalWrite = now
        signalSampleDao.insert(
            SignalSampleEntity(
                timestamp = now, subscriptionId = subId,
                dbm = sig.dbm ?: 0, level = sig.level ?: 0, lteRsrp = sig.lteRsrp, lteRsrq = sig.lteRsrq,
                lteRssnr = sig.lteRssnr, nrSsRsrp = sig.nrSsRsrp, nrSsRsrq = sig.nrSsRsrq,
                nrSsSinr = sig.nrSsSinr, ratClass = classified,
            ),
        )
    }

    /**
     * Records the serving cell's identifiers without any location; the latitude, longitude and
     * accuracy fields are always null here.
     */
    private suspend fun maybeWriteCellFix(subId: Int, classified: RatClass) {
        val radioState = radio.current(subId) ?: return
        val c = radioState.cell ?: return
        cellFixDao.insert(
            CellFixEntity(
                timestamp = System.currentTimeMillis(), subscriptionId = subId, ratClass = classified,
                pci = c.pci, nci = c.nci, ci = c.ci, tac = c.tac, arfcn = c.arfcn, psc = c.psc,
                mcc = c.mcc, mnc = c.mnc, latitude = null, longitude = null, accuracyM = null,
            ),
        )
    }

    private suspend fun watchRatSwitches() {
        // Follows the default data subscription, or the first known one if it is absent. Emissions
        // that only change signal or cell are dropped, because only the classified RAT is
        // compared.
        radio.states
            .map { states -> states[stats.defaultDataSubId()] ?: states.values.firstOrNull() }
            .distinctUntilChanged { a, b -> a?.rat?.classified == b?.rat?.classified }
            .collect { radioState ->
                radioState ?: return@collect
                val cur = radioState.rat.classified
                val prev = lastClassified
                lastClassified = cur
                // A switch is recorded only when there was a previous class and the class actually
                // changed.
                if (prev == null || prev == cur) return@collect
                // Switches seen while the default network is not cellular update lastClassified
                // but are not stored.
                if (!isDefaultCellular()) return@collect
                val subId = radioState.subscriptionId
                val total = try {
                    // Mobile bytes are queried from epoch 0 to now, as the subscription's running
                    // total at the switch; a failed query records 0.
                    stats.queryDeviceMobile(0L, System.currentTimeMillis(), subId).total
                } catch (e: Exception) {
                    0L
                }
                ratSwitchDao.insert(
                    RatSwitchEntity(
                        timestamp = System.currentTimeMillis(), subscriptionId = subId,
                        campedType = radioState.rat.campedType, overrideType = radioState.rat.overrideType,
                        classifiedFrom = prev, classifiedTo = cur,
                        mobileBytesAtEvent = total,
                        lteRsrp = radioState.signal.lteRsrp, nrSsRsrp = radioState.signal.nrSsRsrp, signalDbm = radioState.signal.dbm,
                        dataEnabled = radioState.dataEnabled, transportCellular = true,
                    ),
                )
                // Each stored switch requests a sync.
                syncScheduler.notifyLocalChange()
            }
    }

    /** 30 s reconciliation: attribute stats-manager drift the two-proxy sum missed as unattrib. */
    private suspend fun reconcile(cycle: CycleWindow, subId: Int) {
        // Without stats access, reconciliation is skipped for this pass.
        val statsBytes = try {
            stats.queryDeviceMobile(cycle.startMillis, cycle.endMillis, subId).total
        } catch (e: Exception) {
            return                                                    // denied → skip
        }
        val attributed = mbEventDao.sumBytes(cycle.startMillis, cycle.endMillis)
        val withUnbucketed = attributed + detector.accumulator
        // Compares the stats total with booked events plus the detector's unbooked bytes; drift
        // within ±2 MB is ignored. Negative drift beyond that writes nothing, and positive drift
        // is booked as 1 MB RX-only UNATTRIBUTED events with the RECONCILE source.
        val delta = statsBytes - withUnbucketed
        if (abs(delta) <= 2_000_000L) return
        // Insert unattributed reconciliation events (one per MB, at most 8) for the positive drift.
        if (delta > 1_000_000L) {
            // Whole MBs only, capped at 8 per 30 s pass, so large drift is caught up over several
            // passes. For example, statsBytes = 12.5 MB, attributed = 9 MB and accumulator = 0.4 MB give
            // delta = 3.1 MB, which yields 3 events.
            val events = (delta / 1_000_000L).toInt().coerceAtMost(8)
            repeat(events) {
                mbEventDao.insert(
                    MbEventEntity(
                        timestamp = System.currentTimeMillis(), subscriptionId = subId,
                        campedType = 0, overrideType = 0, ratClass = RatClass.UNATTRIBUTED,
                        roaming = false, rxBytes = 1_000_000L, txBytes = 0L, instMbps = 0.0,
                        signalDbm = null, signalLevel = null, lteRsrp = null, nrSsRsrp = null, fgPackage = null,
                        vpnActive = false,
                        source = MbEventSource.RECONCILE,
                        cellKey = null,
                    ),
                )
            }
        }
    }

    /**
     * True only when the active default network exists and has the cellular transport; any missing
     * piece counts as not cellular.
     */
    private fun isDefaultCellular(): Boolean {
        val cm = getSystemService(ConnectivityManager::class.java) ?: return false
        val net = cm.activeNetwork ?: return false
        val caps: NetworkCapabilities = cm.getNetworkCapabilities(net) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    companion object {
        private const val TAG = "MonitorService"
        /**
         * Tick delays: 250 ms while cellular bytes flow, 2 s otherwise.
         */
        private const val FAST_MS = 250L
        private const val IDLE_MS = 2000L

        /** Start the monitor safely: a refused foreground-service start is logged, not thrown. */
        fun start(context: Context) {
            // The application context is used so the caller's context is not tied to the service
            // start; runCatching absorbs refusals such as a background foreground-service start
            // the platform does not allow.
            val app = context.applicationContext
            val intent = Intent(app, MonitorService::class.java)
            runCatching { app.startForegroundService(intent) }
                .onFailure { Log.w(TAG, "Unable to start monitor", it) }
        }
    }
}
