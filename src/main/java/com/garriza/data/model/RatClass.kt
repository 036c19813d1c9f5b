package com.garriza.data.model

/**
 * Network generation (radio access technology class), with full and short display labels.
 */
enum class RatClass(val label: String, val shortLabel: String) {
    G2("2G", "2G"),
    G3("3G", "3G"),
    G4("4G", "4G"),
    NR_NSA("5G NSA", "NSA"),
    NR_SA("5G", "5G"),
    /**
     * Used when usage can't be tied to a generation; the short label is a dash.
     */
    UNATTRIBUTED("Unattributed", "—"),
}
