/*
 * Keeps the four widget labels in one private preferences file. publish stores them and asks all
 * three widget types to re-render, and each render rebuilds its snapshot through read.
 */
package com.garriza.widget

import android.content.Context
import androidx.glance.appwidget.updateAll

/**
 * Snapshot store the widgets read, backed by SharedPreferences.
 * [publish] pushes a new snapshot to all placed widgets.
 */
object WidgetSnapshotStore {
    private const val PREFS = "garriza_widgets"
    private const val TODAY = "today"
    private const val LIVE = "live"
    private const val CYCLE = "cycle"
    private const val RAT = "rat"

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a read right
     * after already sees the new labels.
     */
    fun write(context: Context, snapshot: WidgetSnapshot) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(TODAY, snapshot.todayLabel)
            .putString(LIVE, snapshot.liveLabel)
            .putString(CYCLE, snapshot.cycleLabel)
            .putString(RAT, snapshot.ratLabel)
            .apply()
    }

    fun read(context: Context): WidgetSnapshot {
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return WidgetSnapshot(
            todayLabel = p.getString(TODAY, "— MB") ?: "— MB",
            liveLabel = p.getString(LIVE, "0 Mbps") ?: "0 Mbps",
            cycleLabel = p.getString(CYCLE, "—") ?: "—",
            ratLabel = p.getString(RAT, "—") ?: "—",
        )
    }

    /** Persist a snapshot and refresh every placed Glance widget. */
    suspend fun publish(context: Context, snapshot: WidgetSnapshot) {
        // Write first, because each updateAll re-renders a widget whose provideGlance reads these
        // values.
        write(context, snapshot)
        TodayWidget().updateAll(context)
        LiveWidget().updateAll(context)
        CycleWidget().updateAll(context)
    }
}
