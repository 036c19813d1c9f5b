/*
 * Screen state for the apps list, including search text and visible rows.
 */
package com.garriza.app.ui.apps

import com.garriza.data.model.MonitorMode

data class AppsUi(
    val usageGranted: Boolean = false,
    val mode: MonitorMode = MonitorMode.TRACK,
    val query: String = "",
    val rows: List<AppRow> = emptyList(),
)
