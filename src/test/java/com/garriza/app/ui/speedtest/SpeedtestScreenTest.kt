/*
 * Opens the speedtest section of Settings against a local StubApiServer and runs the API check
 * twice. While the stub runs, the screen counts each of its servers and lists them. After the stub
 * stops, the screen shows the offline message and the earlier rows are gone. The API base URL and
 * a finished onboarding are written directly to the preferences, so the app starts on its main
 * screens.
 */
package com.garriza.app.ui.speedtest

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.garriza.app.GarriZaApp
import com.garriza.app.MainActivity
import com.garriza.data.prefs.AppPreferences
import com.garriza.data.prefs.dataStore
import com.garriza.stub.StubApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeedtestScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<GarriZaApp>()
    private val stub = StubApiServer.start(0)

    /** The preferences store outlives one test in this JVM. */
    @After
    fun tearDown() {
        stub.stop()
        // Clears the shared DataStore so later tests start as a fresh install.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    private fun shows(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun checkListsTheStubsServersAndSaysOfflineOnceItStops() {
        runBlocking {
            val prefs = AppPreferences(app)
            prefs.setApiBaseUrl(stub.baseUrl())
            prefs.setOnboardingComplete(true)
        }
        // Waits for the Settings item to appear before clicking it.
        shows("Settings")
        compose.onNode(hasText("Settings") and hasClickAction()).performClick()
        compose.onNodeWithText("Speedtest (explicit run only)").performScrollTo().performClick()
        val check = compose.onNodeWithText("Check speedtest API")

        check.performClick()
        shows("API reachable. ${stub.servers().size} server(s).")
        stub.servers().forEach {
            // Each server is a map whose region, host and load values make up the text of one row.
            val s = it as Map<*, *>
            compose.onNodeWithText("${s["region"]} · ${s["host"]} · load ${s["load"]}").assertExists()
        }

        stub.stop()
        check.performClick()
        shows("API offline. Start backend/api on :8080.")
        // The offline answer drops the rows of the earlier check.
        val first = stub.servers().first() as Map<*, *>
        compose.onNodeWithText("${first["region"]} · ${first["host"]} · load ${first["load"]}").assertDoesNotExist()
    }
}
