package com.garriza.data.identity

/** offline e164 validation and normalization. */
object PhoneE164 {
    /**
     * a leading "+", a non-zero first digit, then 8 to 15 digits in total.
     */
    private val e164 = Regex("^\\+[1-9]\\d{7,14}$")

    fun isValid(value: String): Boolean = e164.matches(value.trim())

    /** combine a country dial code with a national number into e.164, or null if malformed. */
    fun normalize(countryDial: String, nationalOrFull: String): String? {
        val raw = nationalOrFull.trim()
        if (raw.isEmpty()) return null
        val stripped = raw.replace(Regex("[\\s\\-().]"), "")
        // input already starting with "+" ignores countryDial entirely.
        if (stripped.startsWith("+")) {
            return if (isValid(stripped)) stripped else null
        }
        // e.g. dial "+91" and "98765 43210" give "+919876543210".
        val dial = countryDial.trim().removePrefix("+").filter { it.isDigit() }
        val digits = stripped.filter { it.isDigit() }
        // a missing dial or a number without digits yields null.
        if (dial.isEmpty() || digits.isEmpty()) return null
        val e164Value = "+$dial$digits"
        return if (isValid(e164Value)) e164Value else null
    }

    /** masked display, e.g. +91****00; never renders the full number in the ui. */
    fun mask(e164Value: String): String {
        val trimmed = e164Value.trim()
        // values shorter than 6 chars are fully hidden; e.g. "+919876543210" becomes "+91****10".
        if (trimmed.length < 6) return "***"
        val head = trimmed.take(3)
        val tail = trimmed.takeLast(2)
        return "$head****$tail"
    }
}
