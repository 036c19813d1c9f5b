/*
 * Exposes whether onboarding is finished as a state flow read from stored preferences, and writes
 * the finished flag back through them.
 */
package com.garriza.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garriza.data.prefs.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class RootViewModel @Inject constructor(
    private val prefs: AppPreferences,
) : ViewModel() {

    /**
     * Reads false until preferences emit, and stops collecting five seconds after the last
     * subscriber leaves.
     */
    val onboardingComplete: StateFlow<Boolean> = prefs.onboardingCompleteFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    fun completeOnboarding() {
        // The write runs in a coroutine tied to this view model.
        viewModelScope.launch { prefs.setOnboardingComplete(true) }
    }
}
