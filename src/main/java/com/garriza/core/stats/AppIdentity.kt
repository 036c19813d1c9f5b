package com.garriza.core.stats

/** A resolved identity for a kernel UID: a stable unique id plus a display label. */
data class AppIdentity(
    val uid: Int,
    /** One representative package, or null for the virtual rows / unknown UIDs. */
    val packageName: String?,
    /** Human label ("Chrome", "Android system", "Tethering", "UID 10234"). Never blank. */
    val label: String,
)
