/*
 * Runs a foreground VPN service whose tunnel takes all IPv4 traffic, reads each packet from it and
 * discards it, and reports whether it is up through vpnActive in the live state. Every start
 * intent other than ACTION_STOP, including the null intent of a sticky restart, posts the
 * notification and then starts the tunnel once. Starting the tunnel also points it at the current
 * non-VPN network and begins the read loop. blockedUids is refreshed from the rule table by a
 * collector for the life of the service, while tun, pumpJob and callback are set when the tunnel
 * starts and cleared by tearDown.
 */
package com.garriza.core.vpn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import com.garriza.data.db.dao.BlockRuleDao
import com.garriza.data.live.MonitorLiveState
import com.garriza.data.prefs.AppPreferences

import dagger.hilt.android.AndroidEntryPoint

import java.io.FileInputStream
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(VpnService::class)
class FilterVpnService : Hilt_FilterVpnService() {

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var blockRules: BlockRuleDao

    @Inject
    lateinit var live: MonitorLiveState

    /**
     * SupervisorJob keeps a failure in the rule collector or the read loop from cancelling the
     * other; IO suits the blocking tunnel reads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Non-null means the tunnel is up; startTunnel uses it as its guard and tearDown resets it.
     */
    private var tun: ParcelFileDescriptor? = null
    private var pumpJob: Job? = null
    private var callback: ConnectivityManager.NetworkCallback? = null

    // Kept current from the rule table so new blocks apply without a restart.
    internal val blockedUids = AtomicReference<Set<Int>>(emptySet())

    override fun onCreate() {
        // Must come before the launch below, because Hilt injects blockRules during
        // super.onCreate().
        super.onCreate()
        // Each emission replaces the whole set; for example, rules (uid 1001, blocked) and (1002,
        // not blocked) give {1001}, and duplicate uids collapse.
        scope.launch {
            blockRules.observeAll().collectLatest { rules ->
                blockedUids.set(rules.filter { it.blocked }.map { it.uid }.toSet())
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int =
        when (intent?.action) {
            ACTION_STOP -> {
                // NOT_STICKY so the system does not recreate the service after an explicit stop.
                tearDown(); stopSelf(); START_NOT_STICKY
            }
            else -> {
                // Foreground comes first because start() uses startForegroundService; repeat
                // starts post the notification again but return early in startTunnel.
                startAsForeground(); startTunnel(); START_STICKY
            }
        }

    override fun onDestroy() {
        tearDown(); scope.cancel(); super.onDestroy()
    }

    private fun startAsForeground() {
        getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel(VPN_CHANNEL, "Block mode", NotificationManager.IMPORTANCE_LOW))
        val n = NotificationCompat.Builder(this, VPN_CHANNEL)
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setContentTitle("Tracking and blocking")
            .setContentText("Local filter VPN. Replaces any other VPN.")
            .setOngoing(true).setSilent(true).build()
        // The special-use foreground type exists only from API 34; older releases pass 0.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE else 0
        ServiceCompat.startForeground(this, VPN_NOTIF, n, type)
    }

    private fun startTunnel() {
        if (tun != null) return  // already running
        val builder = Builder()
            .setSession("GarriZa")
            .setMtu(1500)
            .addAddress("10.111.111.2", 32)
            .addRoute("0.0.0.0", 0)
            .addDnsServer("1.1.1.1")
            .setBlocking(true)
        // establish() returns null when VPN consent is missing or revoked. tun then stays null and
        // nothing else starts, so a later start command retries.
        tun = builder.establish() ?: return
        registerUpstream()
        protectSelfSockets()
        // Launched only after tun is assigned, since drainTun returns at once on a null tun.
        pumpJob = scope.launch { drainTun() }
        live.update { copy(vpnActive = true) }
    }

    // Uses the current non-VPN network as the tunnel's underlying network and follows changes.
    private fun registerUpstream() {
        val cm = getSystemService(ConnectivityManager::class.java)
        // Both events go through applyUnderlying, which skips VPN networks, so this tunnel never
        // becomes its own underlying network.
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = applyUnderlying(cm, network)
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) =
                applyUnderlying(cm, network)
        }
        callback = cb
        cm.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            cb
        )
        // Applies the current network at once instead of waiting for a callback; with no active
        // network nothing is set.
        cm.activeNetwork?.let { applyUnderlying(cm, it) }
    }

    private fun applyUnderlying(cm: ConnectivityManager, network: Network) {
        val caps = cm.getNetworkCapabilities(network) ?: return
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return
        // Each call replaces the list with one network, so the most recent qualifying callback
        // wins.
        setUnderlyingNetworks(arrayOf(network))
    }

    // Protects and connects a short-lived UDP socket; connecting a DatagramChannel sends no traffic.
    private fun protectSelfSockets() {
        // Any failure in open, protect or connect is ignored, so tunnel start goes on.
        try {
            DatagramChannel.open().use { ch ->
                protect(ch.socket())
                ch.connect(InetSocketAddress("1.1.1.1", 53))
            }
        } catch (_: Exception) {
        }
    }

    private fun drainTun() {
        val fd = tun ?: return
        val input = FileInputStream(fd.fileDescriptor)
        // A single read of the tunnel fills at most this many bytes.
        val buf = ByteBuffer.allocate(32767)
        while (true) {
            buf.clear()
            val len = try {
                input.read(buf.array())
            } catch (_: Exception) {
                return
            }
            // The loop ends when a read throws or returns 0 or -1.
            if (len <= 0) return
            // Packets are read and dropped; the blocked set is read but not applied here.
            blockedUids.get()
        }
    }

    /**
     * Can run twice, on the stop action and then in onDestroy; each field is checked and reset, so
     * a second call only publishes vpnActive = false again.
     */
    private fun tearDown() {
        pumpJob?.cancel(); pumpJob = null
        callback?.let {
            try {
                getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(it)
            } catch (_: Exception) {
            }
        }
        callback = null
        try {
            tun?.close()
        } catch (_: Exception) {
        }
        // Cleared so a later start command can establish a new tunnel.
        tun = null
        live.update { copy(vpnActive = false) }
    }

    companion object {
        const val ACTION_STOP = "com.garriza.core.vpn.STOP"
        private const val VPN_CHANNEL = "vpn_filter"
        private const val VPN_NOTIF = 43

        /**
         * Returns null when VPN consent has been granted, otherwise the system consent intent.
         *
         * The activity-context entry point is [VpnConsent.prepare].
         */
        fun prepareIntent(context: Context): Intent? = VpnService.prepare(context)

        fun start(context: Context) {
            context.startForegroundService(Intent(context, FilterVpnService::class.java))
        }

        fun stop(context: Context) {
            // Stopping goes through onStartCommand with ACTION_STOP, so tearDown runs before
            // stopSelf.
            context.startService(Intent(context, FilterVpnService::class.java).setAction(ACTION_STOP))
        }
    }
}
