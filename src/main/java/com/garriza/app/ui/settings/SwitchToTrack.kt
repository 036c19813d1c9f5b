package com.garriza.app.ui.settings

/** Troca para o modo Rastreamento (precisa ser chamado dentro de uma coroutine). */
internal suspend fun switchToTrack(model: SettingsViewModel) {
    // Suspends until the view model's own switchToTrack call returns.
    model.switchToTrack()
}
