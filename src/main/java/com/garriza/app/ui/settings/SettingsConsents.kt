package com.garriza.app.ui.settings

/** Grupo de estados de consentimento do dispositivo. */
internal data class SettingsConsents(
    val appConsent: Boolean,
    val locConsent: Boolean,
    val locOpt: Boolean,
    val lastOk: Long?,
    val lastErr: String?,
)
