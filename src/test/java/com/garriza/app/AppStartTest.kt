/*
 * Launches MainActivity under Robolectric and checks startup end to end. The application's
 * injected fields are set. Two named unique works are enqueued exactly once each. A device
 * signature and a device id get stored. The first onboarding step is on screen.
 */
package com.garriza.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.garriza.app.ui.RootViewModel
import com.garriza.data.prefs.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startInjectsSchedulesAndShowsOnboarding() {
        val app = ApplicationProvider.getApplicationContext<GarriZaApp>()
        // Injected fields: reading one that Hilt left unset throws.
        assertNotNull(app.workerFactory)
        assertNotNull(app.syncScheduler)
        val works = WorkManager.getInstance(app)
        // Each unique work name must have exactly one WorkInfo. The name is the assertion message,
        // so a failure says which work is wrong.
        for (name in listOf("garriza-reconcile-hourly", "garriza-sync-periodic")) {
            assertEquals(name, 1, works.getWorkInfosForUniqueWork(name).get().size)
        }
        // The signature is stored asynchronously after launch, so this polls for up to 5 s. The
        // device id is checked only afterwards and is expected to be set by then.
        compose.waitUntil(5_000) {
            runBlocking { AppPreferences(app).deviceSignature() }.isNotBlank()
        }
        assertTrue(runBlocking { AppPreferences(app).deviceId() }.isNotBlank())

        compose.onNodeWithText("1 / 8").assertExists()
        compose.onNodeWithText("Continue").assertExists()
        // Obtaining RootViewModel from the activity throws if the view model cannot be built.
        ViewModelProvider(compose.activity)[RootViewModel::class.java]
    }
}
