package com.garriza.core.radio

import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager

import com.garriza.data.model.RatClass

/** The camped network type, the display override type and the RAT class derived from both. */
data class RatSnapshot(
    val campedType: Int,
    val overrideType: Int,
    val classified: RatClass,
)

/**
 * Maps TelephonyManager's NETWORK_TYPE_* (camped type) and TelephonyDisplayInfo's
 * OVERRIDE_NETWORK_TYPE_* (override type) to a [RatClass]. The generations follow the platform's
 * own network classes (IWLAN counts as 4G there). LTE shown as 5G (an NR NSA or NR advanced
 * override) is 5G NSA; NR camped is 5G SA; unknown or unlisted types are UNATTRIBUTED.
 */
object RatClassifier {
    fun snapshot(networkType: Int, overrideType: Int): RatSnapshot =
        RatSnapshot(networkType, overrideType, classify(networkType, overrideType))

    @Suppress("DEPRECATION")
    private fun classify(networkType: Int, overrideType: Int): RatClass = when (networkType) {
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_GSM -> RatClass.G2

        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> RatClass.G3

        TelephonyManager.NETWORK_TYPE_LTE -> when (overrideType) {
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA,
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE,
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED -> RatClass.NR_NSA
            else -> RatClass.G4
        }
        TelephonyManager.NETWORK_TYPE_IWLAN -> RatClass.G4

        TelephonyManager.NETWORK_TYPE_NR -> RatClass.NR_SA

        else -> RatClass.UNATTRIBUTED
    }
}
