/*
 * Drives the eight-step onboarding flow from a fresh install under Robolectric, using the "n / 8"
 * counter text to tell which step is shown. Each test launches MainActivity itself and walks the
 * steps with next, which clicks a button and waits for the following counter. Stored values are
 * checked through AppPreferences, which reads the same DataStore the app writes. Permissions are
 * granted up front so the request steps pass at once, and started services and activities are read
 * from Robolectric shadows.
 */
package com.garriza.app.ui.onboarding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.garriza.app.MainActivity
import com.garriza.core.vpn.FilterVpnService
import com.garriza.data.identity.CountryDials
import com.garriza.data.model.MonitorMode
import com.garriza.data.prefs.AppPreferences
import com.garriza.data.prefs.dataStore
import com.garriza.monitor.MonitorService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    // The view model's writes resume on the main looper, which waitUntil alone does not run.
    private fun waitFor(condition: suspend () -> Boolean) = compose.waitUntil(10_000) {
        // Idling the main looper runs the queued writes before the condition is read again.
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { condition() }
    }

    private fun next(button: String, counter: String) {
        compose.onNodeWithText(button).performClick()
        waitForText(counter)
    }

    /** A fresh install; granted permissions answer the requests at once, as a user tapping Allow. */
    @Before
    fun freshInstall() {
        // Clearing the store brings back step 1 / 8, since earlier tests in this JVM share it.
        runBlocking { app.dataStore.edit { it.clear() } }
        shadowOf(app).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    /** From the first step to the phone step. */
    private fun toPhoneStep() {
        waitForText("1 / 8")
        next("Continue", "2 / 8")
        next("Allow notifications", "3 / 8")
        next("Allow phone", "4 / 8")
        next("Open Usage Access", "5 / 8")
        next("Battery settings", "6 / 8")
    }

    @Test
    fun stepsPhoneCheckTrackOnlyThenHomeNextTime() {
        val prefs = AppPreferences(app)
        ActivityScenario.launch(MainActivity::class.java).use {
            toPhoneStep()

            // A number too short for E.164 is refused and the step stays.
            compose.onNodeWithText("Phone number").performTextReplacement("12")
            compose.onNodeWithText("Save and sync").performClick()
            waitForText("Enter a valid number with country code")
            compose.onNodeWithText("6 / 8").assertExists()

            // The code button shows "+" and the default dial, or "Code" when there is none, so the
            // test finds it either way.
            val dial = CountryDials.defaultDial()
            compose.onNodeWithText(if (dial.isEmpty()) "Code" else "+$dial").performClick()
            compose.onNodeWithText("+91 India").performClick()
            // The field still holds "12" from the refused try, so it is found by that text; with
            // +91 chosen, "98765 43210" is stored without the space as "+919876543210".
            compose.onNodeWithText("12").performTextReplacement("98765 43210")
            next("Save and sync", "7 / 8")
            waitFor { prefs.syncEnabled() && prefs.phoneE164() == "+919876543210" }

            next("Allow location", "8 / 8")
            waitFor { prefs.locationOptIn() }
            compose.onNodeWithText("Track only").performClick()
            waitForText("Home")
            // nextStartedService takes the first queued start off the list, so this checks that
            // the monitor service was the first one started.
            assertEquals(MonitorService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        }
        // Next start goes straight to Home.
        ActivityScenario.launch(MainActivity::class.java).use {
            // This text only appears on Home, and the step counter must not come back once
            // onboarding is complete.
            waitForText("No megabytes yet")
            compose.onNodeWithText("1 / 8").assertDoesNotExist()
        }
    }

    @Test
    fun trackAndBlockWithTheVpnDialogAcceptedTurnsBlockModeOn() {
        // A non-null prepare result means the VPN consent dialog must be shown, and this intent is
        // what the app starts for a result.
        ShadowVpnService.setPrepareResult(Intent("test.VPN_CONSENT"))
        val prefs = AppPreferences(app)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            toPhoneStep()
            next("Skip, stay local", "7 / 8")
            next("Allow location", "8 / 8")
            compose.onNodeWithText("Track and block").performClick()
            scenario.onActivity {
                val activity = shadowOf(it)
                // Answers the consent dialog with RESULT_OK, as if the user accepted.
                activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
            }
            val started = mutableSetOf<String?>()
            waitFor {
                // Each nextStartedService call removes one start, so the loop drains all of them
                // into the set until the VPN service has appeared.
                generateSequence { shadowOf(app).nextStartedService }.forEach { started += it.component?.className }
                FilterVpnService::class.java.name in started
            }
            // Exactly the monitor service and the VPN service are started, and nothing else.
            assertEquals(setOf(MonitorService::class.java.name, FilterVpnService::class.java.name), started)
            waitFor { prefs.monitorMode() == MonitorMode.TRACK_AND_BLOCK }
            waitForText("Home")
        }
    }
}
