/*
 * Shows the live label from the stored snapshot, captioned with the network label it shares with
 * the today widget.
 */
package com.garriza.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent

/** Live-rate widget (current throughput + active RAT). */
class LiveWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Reread on each render, and the defaults apply if nothing has been written yet.
        val snap = WidgetSnapshotStore.read(context)
        provideContent { WidgetBody(title = "Live", value = snap.liveLabel, caption = snap.ratLabel) }
    }
}
