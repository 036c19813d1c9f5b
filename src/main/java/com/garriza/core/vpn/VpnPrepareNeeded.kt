package com.garriza.core.vpn

import android.content.Intent

/** Signals that VPN consent is still required; [intent] must be launched to obtain it. */
data class VpnPrepareNeeded(val intent: Intent)
