/*
 * Resolves a dial code for the device locale's country by an ISO-code lookup in a fixed preset
 * table.
 */
package com.garriza.data.identity

import java.util.Locale

object CountryDials {
    /**
     * Lookups match on iso, so countries sharing a dial code, such as US and CA with "1", resolve
     * independently.
     */
    val all: List<CountryDial> = listOf(
        CountryDial("IN", "India", "91"),
        CountryDial("US", "United States", "1"),
        CountryDial("GB", "United Kingdom", "44"),
        CountryDial("AE", "United Arab Emirates", "971"),
        CountryDial("AU", "Australia", "61"),
        CountryDial("BD", "Bangladesh", "880"),
        CountryDial("BR", "Brazil", "55"),
        CountryDial("CA", "Canada", "1"),
        CountryDial("DE", "Germany", "49"),
        CountryDial("FR", "France", "33"),
        CountryDial("ID", "Indonesia", "62"),
        CountryDial("NG", "Nigeria", "234"),
        CountryDial("PK", "Pakistan", "92"),
        CountryDial("PH", "Philippines", "63"),
        CountryDial("SA", "Saudi Arabia", "966"),
        CountryDial("SG", "Singapore", "65"),
        CountryDial("ZA", "South Africa", "27"),
    )

    /** resolve a dial code ("91") for a locale country; empty for unknowns. */
    fun defaultDial(locale: Locale = Locale.getDefault()): String {
        // Uppercasing with Locale.US keeps the case mapping the same under every default locale; a
        // locale without a country gives an empty string that matches no entry.
        val iso = locale.country.uppercase(Locale.US)
        // For example, "in" becomes "IN" and returns "91"; an unlisted country returns "".
        return all.firstOrNull { it.iso == iso }?.dial.orEmpty()
    }
}
