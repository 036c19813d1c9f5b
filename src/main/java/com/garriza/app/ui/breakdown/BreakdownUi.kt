/*
 * Immutable screen state holding the official byte total, per-class slices, and the recorded
 * switches and gaps.
 */
package com.garriza.app.ui.breakdown

import com.garriza.data.db.entity.GapEntity
import com.garriza.data.db.entity.RatSwitchEntity

data class BreakdownUi(
    val officialTotal: Long = 0L,
    val slices: List<RatSlice> = emptyList(),
    val switches: List<RatSwitchEntity> = emptyList(),
    val gaps: List<GapEntity> = emptyList(),
)
