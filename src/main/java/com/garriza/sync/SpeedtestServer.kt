/*
 * A speed test server with id, region, host and load.
 */
package com.garriza.sync

data class SpeedtestServer(
    val id: String,
    val region: String,
    val host: String,
    val load: Double
)
