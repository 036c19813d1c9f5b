package com.garriza.app.ui.settings

import com.garriza.data.model.MonitorMode

/** Grupo de estados exibidos no topo da tela de ajustes. */
internal data class SettingsHead(
    val mode: MonitorMode,
    val selected: Int,
    val phone: String?,
    val syncOn: Boolean,
    val unmetered: Boolean,
)
