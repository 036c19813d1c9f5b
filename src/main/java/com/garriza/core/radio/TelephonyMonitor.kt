/*
 * Keeps a live radio state for each phone subscription and exposes it as one map in a StateFlow,
 * keyed by subId. start() finds the subscriptions to watch, seeds an entry for each one, and
 * registers one callback per subId. On API 31+ that is a TelephonyCallback; on older versions it
 * is a PhoneStateListener. Every callback sends its event through an apply method into publish(),
 * which swaps in a new map. stop() unregisters the callbacks kept in the callbacks map and clears
 * it. The started flag pairs these calls so that a second start() or stop() does nothing.
 */
package com.garriza.core.radio

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthWcdma
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.SubscriptionManager
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Observes modem radio state for each active subscription. All callback registrations happen on the
 * main looper; state is exposed as a [StateFlow] of updates keyed by subId.
 *
 * Permissions:
 *  - ACCESS_FINE_LOCATION gates [CellInfo]/serving-cell population; if absent, [ServingCell] stays null
 *    and signal-only metrics are still produced.
 *  - onDataConnectionStateChanged network type is best-effort.
 * Registration failures are swallowed — missing permissions degrade individual fields rather than crash.
 */
@Singleton
class TelephonyMonitor @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * May be null; if so, registerForSub and stop return at once, so no callbacks are added or
     * removed.
     */
    private val tm: TelephonyManager? = context.getSystemService(TelephonyManager::class.java)
    /**
     * Switched with compareAndSet in start and stop, so only one caller wins each transition.
     */
    private val started = AtomicBoolean(false)
    /**
     * A value can be either callback type, so stop picks the right way to unregister by checking
     * its runtime type.
     */
    private val callbacks = ConcurrentHashMap<Int, Any>() // subId -> TelephonyCallback | PhoneStateListener

    /**
     * Never changed in place: each publish builds a new map, so collectors see whole snapshots.
     */
    private val _states = MutableStateFlow<Map<Int, RadioState>>(emptyMap())
    val states: StateFlow<Map<Int, RadioState>> = _states.asStateFlow()

    /**
     * Null until the subId has been seeded or has received a callback.
     */
    fun current(subId: Int): RadioState? = _states.value[subId]

    /** Convenience: state for the default-data subscription, or the first available. */
    fun defaultDataState(): RadioState? {
        // Any failure gives -1. Start filters -1 out, so it is never a key, and the lookup falls
        // through to the map's first value.
        val dataSub = try { SubscriptionManager.getDefaultDataSubscriptionId() } catch (_: Throwable) { -1 }
        return _states.value[dataSub] ?: _states.value.values.firstOrNull()
    }

    fun start() {
        // Only the first caller after a stop (or at first use) gets past this check.
        if (!started.compareAndSet(false, true)) return
        try {
            val sm = context.getSystemService(SubscriptionManager::class.java)
            // Without permission to read subscriptions, the list becomes empty and the
            // default-data fallback below is used.
            val subIds = try {
                sm?.activeSubscriptionInfoList?.map { it.subscriptionId } ?: emptyList()
            } catch (_: SecurityException) { emptyList() }
            // The default-data id is only a fallback when no active subscriptions were found. For
            // example, an empty list and a default of -1 leave nothing to register.
            val toRegister = subIds.ifEmpty {
                listOf(try { SubscriptionManager.getDefaultDataSubscriptionId() } catch (_: Throwable) { -1 })
            }.filter { it != -1 }
            toRegister.forEach { registerForSub(it) }
        } catch (_: Throwable) {
            // Resets the flag so a later start() can try again after an unexpected failure.
            started.set(false)
        }
    }

    fun stop() {
        // Runs only when started was true, so unmatched stop() calls do nothing.
        if (!started.compareAndSet(true, false)) return
        val telephony = tm ?: return
        callbacks.forEach { (subId, cb) ->
            try {
                // A fresh per-subscription manager is made for each stored callback, matching how
                // it was registered.
                val per = telephony.createForSubscriptionId(subId)
                // The type check guards the cast; on API 31+ only TelephonyCallback values are
                // stored, and before that only listeners.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && cb is TelephonyCallback) {
                    per.unregisterTelephonyCallback(cb)
                } else if (cb is PhoneStateListener) {
                    @Suppress("DEPRECATION")
                    per.listen(cb, PhoneStateListener.LISTEN_NONE)
                }
            } catch (_: Throwable) {
                // ignore — best-effort teardown
            }
        }
        // Emptying the map lets the next start() fill it again; published states are left as they
        // are.
        callbacks.clear()
    }

    private fun registerForSub(subId: Int) {
        val base = tm ?: return
        // If the per-subscription manager can't be made, the base manager is used, but state is
        // still keyed under this subId.
        val per = try { base.createForSubscriptionId(subId) } catch (_: Throwable) { base }

        // Initial seed so the UI has data before the first callback fires.
        seed(subId, per)

        // Callbacks are delivered on the main thread.
        val executor = ContextCompat.getMainExecutor(context)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Fine location is checked once here. A permission granted later adds cell updates
                // only after stop() and a new start().
                val cb = if (hasFineLocation()) Api31CallbackWithCells(subId, per) else Api31Callback(subId, per)
                per.registerTelephonyCallback(executor, cb)
                callbacks[subId] = cb
            } else {
                @Suppress("DEPRECATION")
                val listener = LegacyListener(subId, per)
                @Suppress("DEPRECATION")
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE or
                        PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
                } else {
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                }
                per.listen(listener, flags)
                // Replaces any earlier entry for this subId.
                callbacks[subId] = listener
            }
        } catch (_: Throwable) {
            // permission denied or unavailable — leave the seed values in place
        }
    }

    private fun seed(subId: Int, per: TelephonyManager) {
        // Stays UNKNOWN when reading the data network type throws SecurityException.
        var netType = TelephonyManager.NETWORK_TYPE_UNKNOWN
        try { netType = per.dataNetworkType } catch (_: SecurityException) {}
        // The seed drops any earlier override type and uses OVERRIDE_NETWORK_TYPE_NONE until
        // display info arrives.
        publish(subId) { it.copy(rat = RatClassifier.snapshot(netType, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE)) }
    }

    private fun publish(subId: Int, transform: (RadioState) -> RadioState) {
        // update may run the lambda more than once when there is contention, so transform must
        // have no side effects.
        _states.update { map ->
            val current = map[subId] ?: RadioState(subscriptionId = subId)
            map + (subId to transform(current))
        }
    }

    private fun applyDisplay(subId: Int, info: TelephonyDisplayInfo) {
        publish(subId) {
            // Display info carries both the network type and the override type, so the whole rat
            // value is replaced.
            it.copy(rat = RatClassifier.snapshot(info.networkType, info.overrideNetworkType))
        }
    }

    private fun applyNetworkType(subId: Int, type: Int) {
        // Only the network type changes here; the last known override type is kept.
        publish(subId) { old -> old.copy(rat = RatClassifier.snapshot(type, old.rat.overrideType)) }
    }

    private fun applySignal(subId: Int, strength: SignalStrength?) {
        // A null strength leaves the last published signal as it was.
        if (strength == null) return
        val lte = strength.getCellSignalStrengths(CellSignalStrengthLte::class.java).firstOrNull()
        val nr = strength.getCellSignalStrengths(CellSignalStrengthNr::class.java).firstOrNull()
        val wcdma = strength.getCellSignalStrengths(CellSignalStrengthWcdma::class.java).firstOrNull()
        // Takes the first usable dBm in the order LTE, NR, WCDMA, treating Int.MAX_VALUE and
        // Int.MIN_VALUE as missing. For example, LTE at MAX_VALUE and NR at -95 gives -95.
        val dbm = listOf(lte?.dbm, nr?.dbm, wcdma?.dbm).firstNotNullOfOrNull { v ->
            if (v == null || v == Int.MAX_VALUE || v == Int.MIN_VALUE) null else v
        }
        // Each per-technology metric becomes null when it is Int.MAX_VALUE, so missing readings
        // are never published as numbers.
        val signal = SignalSnapshot(
            dbm = dbm,
            level = strength.level,
            lteRsrp = lte?.rsrp?.takeIf { it != Int.MAX_VALUE },
            lteRsrq = lte?.rsrq?.takeIf { it != Int.MAX_VALUE },
            lteRssnr = lte?.rssnr?.takeIf { it != Int.MAX_VALUE },
            nrSsRsrp = nr?.ssRsrp?.takeIf { it != Int.MAX_VALUE },
            nrSsRsrq = nr?.ssRsrq?.takeIf { it != Int.MAX_VALUE },
            nrSsSinr = nr?.ssSinr?.takeIf { it != Int.MAX_VALUE },
        )
        publish(subId) { it.copy(signal = signal) }
    }

    private fun applyCells(subId: Int, cells: List<CellInfo>) {
        // The permission is checked again on every call, because it can be revoked while the
        // callback is registered.
        if (!hasFineLocation()) return
        // Uses only the first registered cell. If none is registered, the last published cell
        // stays.
        val registered = cells.firstOrNull { it.isRegistered } ?: return
        val serving: ServingCell? = when (registered) {
            is CellInfoLte -> registered.cellIdentity.let {
                ServingCell(
                    pci = it.pci.takeIf { p -> p != CellInfo.UNAVAILABLE },
                    ci = it.ci.toLong().takeIf { c -> c != Int.MAX_VALUE.toLong() && it.ci != CellInfo.UNAVAILABLE },
                    tac = it.tac.takeIf { t -> t != CellInfo.UNAVAILABLE },
                    arfcn = it.earfcn.takeIf { e -> e != CellInfo.UNAVAILABLE },
                    mcc = it.mccString,
                    mnc = it.mncString,
                )
            }
            is CellInfoNr -> registered.cellIdentity.let {
                // The cast exposes the NR-only fields (nci, nrarfcn) on the identity.
                val id = it as CellIdentityNr
                ServingCell(
                    pci = id.pci.takeIf { p -> p != CellInfo.UNAVAILABLE },
                    nci = id.nci.takeIf { n -> n != Long.MAX_VALUE },
                    tac = id.tac.takeIf { t -> t != CellInfo.UNAVAILABLE },
                    arfcn = id.nrarfcn.takeIf { n -> n != CellInfo.UNAVAILABLE },
                    mcc = id.mccString,
                    mnc = id.mncString,
                )
            }
            is CellInfoWcdma -> registered.cellIdentity.let {
                // A WCDMA serving cell fills psc instead of pci and leaves tac and arfcn unset.
                ServingCell(
                    psc = it.psc.takeIf { p -> p != CellInfo.UNAVAILABLE },
                    ci = it.cid.toLong().takeIf { _ -> it.cid != CellInfo.UNAVAILABLE },
                    mcc = it.mccString,
                    mnc = it.mncString,
                )
            }
            else -> null
        }
        // For other cell kinds, serving is null and nothing is published, so the last cell stays.
        if (serving != null) publish(subId) { it.copy(cell = serving) }
    }

    private fun hasFineLocation(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Used when fine location is missing: it has no cell listener, so the cell field never
     * changes.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private inner class Api31Callback(private val subId: Int, private val per: TelephonyManager) :
        TelephonyCallback(), TelephonyCallback.DisplayInfoListener, TelephonyCallback.SignalStrengthsListener {
        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
            applyDisplay(subId, telephonyDisplayInfo)
        }
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            applySignal(subId, signalStrength)
        }
    }

    /**
     * Chosen only when fine location was granted at registration; it adds serving-cell updates.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private inner class Api31CallbackWithCells(
        private val subId: Int,
        private val per: TelephonyManager,
    ) : TelephonyCallback(),
        TelephonyCallback.DisplayInfoListener,
        TelephonyCallback.SignalStrengthsListener,
        TelephonyCallback.CellInfoListener {
        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
            applyDisplay(subId, telephonyDisplayInfo)
        }
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            applySignal(subId, signalStrength)
        }
        // Serving-cell updates; this callback is only used when fine location is granted.
        override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>) {
            applyCells(subId, cellInfo)
        }
    }

    /**
     * Used below API 31. Unlike the API 31 callbacks, it also gets data-connection changes, which
     * carry only the network type.
     */
    @Suppress("DEPRECATION")
    private inner class LegacyListener(private val subId: Int, private val per: TelephonyManager) :
        PhoneStateListener() {
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            applySignal(subId, signalStrength)
        }
        override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
            // The connection state is ignored; only the network type is used.
            applyNetworkType(subId, networkType)
        }
        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
            applyDisplay(subId, telephonyDisplayInfo)
        }
    }
}
