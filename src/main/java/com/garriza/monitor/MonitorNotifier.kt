/*
 * Registers a quiet notification channel and builds the ongoing monitoring notification, whose
 * title shows the radio class label, today's byte total and current Mbps and whose text reflects
 * the monitor mode. Call ensureChannel before posting anything from build, because build targets
 * the channel only by CHANNEL_ID.
 */
package com.garriza.monitor

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.garriza.R
import com.garriza.data.live.LiveSnapshot
import com.garriza.data.model.MonitorMode
import com.garriza.data.model.SiBytes

object MonitorNotifier {
    /**
     * Shared by ensureChannel and build; a new id means a new channel, and the old one keeps its
     * user settings.
     */
    const val CHANNEL_ID = "monitor"
    const val NOTIFICATION_ID = 42

    fun ensureChannel(context: Context) {
        val nm = context.getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.monitor_channel_name),
            // Low importance keeps the ongoing notif quiet: no heads-up peek,
            // no sound/vibration.
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = context.getString(R.string.monitor_channel_desc)
            setShowBadge(false)
        }
        // Re-creating an existing channel only refreshes name and description, so repeated calls
        // are harmless but importance changes here won't reach installed channels.
        nm.createNotificationChannel(channel)
    }

    fun build(
        context: Context,
        snapshot: LiveSnapshot,
        mode: MonitorMode,
        contentIntent: PendingIntent,
    ): Notification {
        val ratLabel = snapshot.ratClass.shortLabel
        // Only TRACK_AND_BLOCK gets the blocking text; every other mode shows plain tracking.
        val modeText = context.getString(
            if (mode == MonitorMode.TRACK_AND_BLOCK) R.string.notif_tracking_and_blocking
            else R.string.notif_tracking,
        )
        // OnlyAlertOnce lets repeated rebuilds per snapshot update in place without re-alerting,
        // and FOREGROUND_SERVICE_IMMEDIATE skips the system's display delay for service
        // notifications.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_monitor)
            .setContentTitle(
                context.getString(
                    R.string.notif_line,
                    ratLabel,
                    SiBytes.format(snapshot.todayBytes),
                    SiBytes.formatMbps(snapshot.inUseMbps),
                ),
            )
            .setContentText(modeText)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            // Stay silent regardless of the channel importance.
            .setSilent(true)
            .setContentIntent(contentIntent)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setForegroundServiceBehavior(
                NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE,
            )
            .build()
    }
}
