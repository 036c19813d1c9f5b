package com.garriza.app.ui.apps

/** One app: which process, what label, and how its traffic breaks down this cycle. */
data class AppRow(
    val uid: Int,
    val packageName: String?,
    val label: String,
    val totalBytes: Long,
    val foregroundBytes: Long,
    val backgroundBytes: Long,
    val blocked: Boolean,
)
