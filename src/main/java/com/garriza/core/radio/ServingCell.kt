package com.garriza.core.radio

/**
 * Identity of the registered (serving) cell. Each field is null when the modem does not report it
 * or the radio technology has no such field: nci for NR only, psc for WCDMA only.
 */
data class ServingCell(
    val pci: Int? = null,          // physical cell id (LTE/NR)
    val ci: Long? = null,          // cell identity (LTE ci, WCDMA cid)
    val nci: Long? = null,         // NR cell identity
    val tac: Int? = null,          // tracking area code
    val arfcn: Int? = null,        // EARFCN / NR-ARFCN
    val psc: Int? = null,          // WCDMA primary scrambling code
    val mcc: String? = null,
    val mnc: String? = null,
)
