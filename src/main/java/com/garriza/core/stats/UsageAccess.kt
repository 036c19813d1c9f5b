/*
 * Checks whether this app holds the usage-stats app-op, builds an intent to the settings screen
 * where the user can grant it, and finds the most recent foreground package. The foreground lookup
 * calls the grant check first and returns null without access, then scans recent usage events.
 */
package com.garriza.core.stats

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Checks the usage access grant and resolves the current foreground package. */
@Singleton
class UsageAccess @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun granted(): Boolean {
        val ops = context.getSystemService(AppOpsManager::class.java)
        // The no-throw check returns a mode; only MODE_ALLOWED counts as granted, and any other
        // mode, including default, does not.
        val mode = ops.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(),
            context.packageName,
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * NEW_TASK is required because the intent is started from the application context.
     */
    fun settingsIntent(): Intent =
        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** Best-effort: the package occupying the foreground right now, or null. */
    fun currentForegroundPackage(): String? {
        if (!granted()) return null
        val usm = context.getSystemService(UsageStatsManager::class.java) ?: return null
        val end = System.currentTimeMillis()
        // The window is two minutes, so an app that came forward earlier with no newer event gives
        // null.
        val begin = end - 2 * 60_000L
        val events = usm.queryEvents(begin, end)
        var lastFg: String? = null
        val ev = UsageEvents.Event()
        // Events arrive in time order, so the last matching event wins.
        while (events.hasNextEvent()) {
            events.getNextEvent(ev)
            // Both the older and newer event constants are checked for foreground moves.
            @Suppress("DEPRECATION")
            if (ev.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND ||
                ev.eventType == UsageEvents.Event.ACTIVITY_RESUMED
            ) lastFg = ev.packageName
        }
        return lastFg
    }
}
