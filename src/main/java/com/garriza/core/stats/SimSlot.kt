package com.garriza.core.stats

/** An active SIM subscription. */
data class SimSlot(val subscriptionId: Int, val displayName: String, val isDefaultData: Boolean)
