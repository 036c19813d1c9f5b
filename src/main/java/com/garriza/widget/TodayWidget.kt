/*
 * Shows today's label from the stored snapshot, captioned with the same network label as the live
 * widget.
 */
package com.garriza.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent

/** "Data used today" widget. */
class TodayWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Each render rereads preferences, so old values stay until publish calls updateAll.
        val snap = WidgetSnapshotStore.read(context)
        provideContent { WidgetBody(title = "Today", value = snap.todayLabel, caption = snap.ratLabel) }
    }
}
