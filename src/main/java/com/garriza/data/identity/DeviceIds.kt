package com.garriza.data.identity

/** (deviceId, signature) pair. */
data class DeviceIds(val deviceId: String, val deviceSignature: String) {
    /** first 8 chars of the uuid, without dashes. */
    val shortId: String get() = DeviceSignature.shortId(deviceId)
}
