/*
 * Bundles the home screen's state: cycle and daily byte totals, an optional cap, timeline events
 * and gaps inside a zoomed time window, and two display flags.
 */
package com.garriza.app.ui.home

import com.garriza.data.db.entity.GapEntity
import com.garriza.data.db.entity.MbEventEntity
import com.garriza.data.model.TimelineZoom

/**
 * Every field has a default, so HomeUi() gives an empty state with no cap, no events and a
 * zero-width window.
 */
data class HomeUi(
    val cycleBytes: Long = 0,
    val capBytes: Long? = null,
    val todayBytes: Long = 0,
    val events: List<MbEventEntity> = emptyList(),
    val gaps: List<GapEntity> = emptyList(),
    val zoom: TimelineZoom = TimelineZoom.TODAY,
    val windowStart: Long = 0,
    val windowEnd: Long = 0,
    val oemKill: Boolean = false,
    val stacked: Boolean = false,
)
