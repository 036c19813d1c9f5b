package com.garriza.app.ui.onboarding

/**
 * skip defaults to "Skip" and may be null.
 */
private data class Step(
    val title: String,
    val body: String,
    val primary: String,
    val skip: String? = "Skip",
)
