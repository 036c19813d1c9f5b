/*
 * Turns used bytes, an optional cap and cycle progress into a CapStatus, then posts cap
 * notifications from that status. status works out the usage ratio and a linear projection of use
 * at cycle end. notifyIfNeeded takes that status plus the caller's record of which alerts have
 * already fired, and returns AlertFired with the updated flags. The class keeps no state of its
 * own, so the caller must store those flags and pass them back on the next call. Each call creates
 * the notification channel again before posting.
 */
package com.garriza.core.stats

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.garriza.data.model.SiBytes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Cap alerts: 80% and 100% thresholds plus a linear pace projection.
 */
@Singleton
class CapAlertManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun status(usedBytes: Long, capBytes: Long?, cycleElapsedMs: Long, cycleDurationMs: Long): CapStatus {
        // Ratio is null when there is no cap or the cap is zero or negative, so over80 and over100
        // stay false; e.g. 4 GB of a 5 GB cap gives 0.8, which already counts as over80.
        val ratio = if (capBytes != null && capBytes > 0) usedBytes.toFloat() / capBytes else null
        // Project only once the cycle is ~2% elapsed — earlier the estimate is noise.
        val progress = if (cycleDurationMs > 0) cycleElapsedMs.toDouble() / cycleDurationMs else 0.0
        // Used bytes divided by the fraction elapsed, e.g. 3 GB at progress 0.25 projects 12 GB;
        // at or below 2% progress, or with a zero duration, projected is just used.
        val projected = if (progress > 0.02) (usedBytes / progress).toLong() else usedBytes
        val paceOver = capBytes != null && projected > capBytes
        return CapStatus(
            usedBytes = usedBytes,
            capBytes = capBytes,
            ratio = ratio,
            over80 = ratio != null && ratio >= 0.8f,
            over100 = ratio != null && ratio >= 1f,
            paceExceedsCap = paceOver,
        )
    }

    /** Fires each alert only if it has not already fired; returns the updated flags. */
    fun notifyIfNeeded(status: CapStatus, already80: Boolean, already100: Boolean, paceFiredToday: Boolean): AlertFired {
        ensureChannel()
        val nm = context.getSystemService(NotificationManager::class.java)
        var fired80 = already80
        var fired100 = already100
        var firedPace = paceFiredToday

        // The 100% alert takes precedence, so at most one threshold notification is posted per
        // call.
        if (status.over100 && !fired100) {
            nm.notify(NOTIF_100, NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Data cap reached")
                .setContentText("${SiBytes.format(status.usedBytes)} of ${SiBytes.format(status.capBytes ?: 0L)}")
                .setPriority(NotificationCompat.PRIORITY_HIGH).build())
            fired100 = true
            // The 80% alert is past too; it must not follow on a later call.
            fired80 = true
        } else if (status.over80 && !fired80) {
            nm.notify(NOTIF_80, NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("80% of data cap")
                .setContentText("${SiBytes.format(status.usedBytes)} of ${SiBytes.format(status.capBytes ?: 0L)}")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).build())
            fired80 = true
        }

        // The pace alert is checked on its own, so it can post in the same call as either
        // threshold alert.
        if (status.paceExceedsCap && !firedPace && status.capBytes != null) {
            nm.notify(NOTIF_PACE, NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("On track to exceed cap")
                .setContentText("At this daily pace you will go past ${SiBytes.format(status.capBytes)} this cycle.")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).build())
            firedPace = true
        }
        return AlertFired(fired80, fired100, firedPace)
    }

    data class AlertFired(val alert80: Boolean, val alert100: Boolean, val pace: Boolean)

    private fun ensureChannel() {
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(CHANNEL, "Data cap", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    companion object {
        const val CHANNEL = "cap_alerts"
        /**
         * Separate ids keep the three notifications from replacing one another.
         */
        private const val NOTIF_80 = 1001
        private const val NOTIF_100 = 1002
        private const val NOTIF_PACE = 1003
    }
}
