/*
 * Shows the cycle label from the stored widget snapshot, with a fixed caption instead of the
 * network label.
 */
package com.garriza.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent

/** Cycle-used-vs-cap widget. */
class CycleWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Read once per render, so new values appear only after publish calls updateAll.
        val snap = WidgetSnapshotStore.read(context)
        provideContent { WidgetBody(title = "Cycle", value = snap.cycleLabel, caption = "Used vs cap") }
    }
}
