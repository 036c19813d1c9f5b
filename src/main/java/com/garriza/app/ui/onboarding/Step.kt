/*
 * Text for one onboarding step; skip defaults to the string Skip.
 */
package com.garriza.app.ui.onboarding

data class Step(
    val title: String,
    val body: String,
    val next: String,
    val skip: String? = "Skip",
)
