/*
 * Checks RatClassifier.snapshot against a table of camped network type, display override type and
 * expected RatClass. GPRS, EDGE, GSM and CDMA give 2G; UMTS, HSPA, HSPA+ and EVDO-A give 3G. LTE
 * gives 4G unless the override is an NR one, in which case it gives NR_NSA. A camped NR type gives
 * NR_SA whatever the override, and an unknown camped type gives UNATTRIBUTED even with an NR
 * override.
 */
package com.garriza.core.radio

import android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO
import android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_CA
import android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE
import android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
import android.telephony.TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_GSM
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN
import com.garriza.data.model.RatClass
import org.junit.Assert.assertEquals
import org.junit.Test

class RatClassifierTest {
    @Test
    fun campedAndOverrideTypesGiveTheGeneration() {
        // Each entry is the camped type, the override, and the class that pair must map to.
        val table = listOf(
            Triple(NETWORK_TYPE_GPRS, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G2),
            Triple(NETWORK_TYPE_EDGE, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G2),
            Triple(NETWORK_TYPE_GSM, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G2),
            Triple(NETWORK_TYPE_CDMA, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G2),
            Triple(NETWORK_TYPE_UMTS, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G3),
            Triple(NETWORK_TYPE_HSPA, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G3),
            Triple(NETWORK_TYPE_HSPAP, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G3),
            Triple(NETWORK_TYPE_EVDO_A, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G3),
            Triple(NETWORK_TYPE_LTE, OVERRIDE_NETWORK_TYPE_NONE, RatClass.G4),
            // LTE overrides that are not NR stay 4G.
            Triple(NETWORK_TYPE_LTE, OVERRIDE_NETWORK_TYPE_LTE_CA, RatClass.G4),
            Triple(NETWORK_TYPE_LTE, OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO, RatClass.G4),
            Triple(NETWORK_TYPE_LTE, OVERRIDE_NETWORK_TYPE_NR_NSA, RatClass.NR_NSA),
            Triple(NETWORK_TYPE_LTE, OVERRIDE_NETWORK_TYPE_NR_ADVANCED, RatClass.NR_NSA),
            Triple(NETWORK_TYPE_NR, OVERRIDE_NETWORK_TYPE_NONE, RatClass.NR_SA),
            Triple(NETWORK_TYPE_NR, OVERRIDE_NETWORK_TYPE_NR_ADVANCED, RatClass.NR_SA),
            Triple(NETWORK_TYPE_UNKNOWN, OVERRIDE_NETWORK_TYPE_NONE, RatClass.UNATTRIBUTED),
            // An NR override without LTE camped says nothing about the generation.
            Triple(NETWORK_TYPE_UNKNOWN, OVERRIDE_NETWORK_TYPE_NR_NSA, RatClass.UNATTRIBUTED),
        )
        for ((camped, override, rat) in table) {
            // The snapshot keeps both inputs next to the class, so the whole RatSnapshot is
            // compared, not only its class.
            val snapshot = RatClassifier.snapshot(camped, override)
            // The message gives the failing pair as "camped/override" in their integer values.
            assertEquals("$camped/$override", RatSnapshot(camped, override, rat), snapshot)
        }
    }
}
