package com.garriza.data.identity

/** country dial preset for an ISO-3166 alpha-2 code. */
data class CountryDial(val iso: String, val name: String, val dial: String)
