package com.garriza.app.ui.settings

/** Grupo de estados exibidos na tela de ajustes. */
internal data class SettingsPack(
    val head: SettingsHead,
    val consents: SettingsConsents,
    val deviceId: String?,
    val apiUrl: String,
)
