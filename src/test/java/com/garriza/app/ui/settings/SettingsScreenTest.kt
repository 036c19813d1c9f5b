/*
 * Exercises the Settings screen against a local StubApiServer, covering the billing cycle and cap
 * per SIM, the phone number, the API base URL and block mode. Before each test the preferences are
 * set to a finished onboarding with no phone and sync off, and the Settings tab is opened. After
 * each test they are reset, because the DataStore outlives one test. Preference and database calls
 * go through io, which runs them on an IO coroutine while the main looper is pumped, and waitFor
 * polls such a call until it holds.
 */
package com.garriza.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.garriza.app.GarriZaApp
import com.garriza.app.MainActivity
import com.garriza.data.di.DataModule
import com.garriza.data.model.MonitorMode
import com.garriza.data.prefs.AppPreferences
import com.garriza.stub.StubApiServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<GarriZaApp>()
    private val prefs = AppPreferences(app)
    /**
     * Each test gets its own stub server, which tearDown stops.
     */
    private val stub = StubApiServer.start(0)
    /**
     * This is the scope that io runs its blocks on; tearDown cancels it so no poll outlives the
     * test.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /** Onboarding done, no phone, sync off, the API at the local stub; then the bottom bar's Settings. */
    @Before
    fun openSettings() {
        io {
            prefs.setApiBaseUrl(stub.baseUrl())
            prefs.setPhoneE164("")
            prefs.setSyncEnabled(false)
            prefs.setMonitorMode(MonitorMode.TRACK)
            // With the default selection, the cycle policy follows the default data SIM unless a
            // test picks another one.
            prefs.setSelectedSubId(AppPreferences.DEFAULT_DATA_SUB)
            prefs.setOnboardingComplete(true)
        }
        tab("Settings")
    }

    /** The preferences store outlives one test in this JVM: leave it as a fresh install has it. */
    @After
    fun tearDown() {
        io {
            prefs.setOnboardingComplete(false)
            prefs.setPhoneE164("")
            prefs.setSyncEnabled(false)
            prefs.setApiBaseUrl(AppPreferences.DEFAULT_API)
            prefs.setDeviceToken("")
        }
        stub.stop()
        scope.cancel()
    }

    private fun tab(label: String) {
        // Requiring a click action picks the bar item and not other text with the same label.
        val item = hasText(label) and hasClickAction()
        until { compose.onAllNodes(item).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(item).performClick()
        compose.waitForIdle()
    }

    /** The view models resume on the main looper, which waitUntil alone does not run here. */
    private fun until(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Runs [block] off the main thread and the main looper until it is done: DataStore runs the
     * view models' edits in their (main) context, so a later edit waits on them.
     */
    private fun <T> io(block: suspend () -> T): T {
        val result = scope.async { block() }
        // Pumping the main looper here lets the view models' pending edits finish, since the block
        // may be queued behind them.
        until { result.isCompleted }
        // The block is already complete, so await returns at once with its value or rethrows its
        // failure.
        return runBlocking { result.await() }
    }

    /**
     * Rechecks every 20 ms, and the 10 s limit of until bounds the wait.
     */
    private fun waitFor(check: suspend () -> Boolean) = io { while (!check()) delay(20) }

    @Test
    fun cycleDayAndCapAreStoredForTheDefaultDataSimAndShownBack() {
        // Cycle policy rows are keyed by subscription id, so this test expects a row for id 3.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(3)
        val db = DataModule.database(app)
        val dao = db.cyclePolicyDao()

        // The cycle day slider is the single node found by its SetProgress action, and setting 5f
        // picks day 5.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
        waitFor { dao.get(3)?.cycleStartDay == 5 }
        compose.onNodeWithText("Billing cycle start day: 5").assertExists()
        compose.onNodeWithText("Soft data cap cycle (GB, optional)").performTextReplacement("2.5")
        // 2.5 GB is stored as 2,500,000,000 bytes, so a gigabyte here is 10^9 bytes.
        waitFor { dao.get(3)?.capBytes == 2_500_000_000L }
        // The cap edit leaves the day stored earlier in the same row.
        assertEquals(5, io { dao.get(3) }!!.cycleStartDay)

        compose.onNodeWithText("Soft data cap cycle (GB, optional)").performTextReplacement("5.5")
        waitFor { dao.get(3)?.capBytes == 5_500_000_000L }
        // One row per SIM: each edit updates the row the first one made.
        assertEquals(1, io { dao.getAll() }.size)
        db.close()

        // A new visit reads the stored policy: the day, and the cap rounded to whole GB.
        tab("Home")
        tab("Settings")
        until { compose.onAllNodesWithText("Billing cycle start day: 5").fetchSemanticsNodes().isNotEmpty() }
        // 5,500,000,000 bytes comes back as 6, so a half GB rounds up.
        compose.onNodeWithText("Soft data cap cycle (GB, optional)").assertTextContains("6")
    }

    @Test
    fun capIsStoredForTheChosenSim() {
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(3)
        val db = DataModule.database(app)
        // The chosen SIM 9 takes the place of the default data SIM 3.
        io { prefs.setSelectedSubId(9) }
        compose.onNodeWithText("Soft data cap cycle (GB, optional)").performTextReplacement("2.5")
        waitFor { db.cyclePolicyDao().get(9)?.capBytes == 2_500_000_000L }
        // No row is made for the default data SIM.
        assertEquals(null, io { db.cyclePolicyDao().get(3) })
        db.close()
    }

    @Test
    fun badPhoneShowsTheErrorAndAGoodOneIsStoredAndEnablesSync() {
        // The first switch on screen is taken as the sync switch, which stays disabled while no
        // phone is stored.
        val syncSwitch = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch))[0]
        syncSwitch.assertIsNotEnabled()
        val save = compose.onNodeWithText("Save phone (E.164)")

        compose.onNodeWithText("Phone number").performTextReplacement("123")
        save.performScrollTo().performClick()
        // Three digits are refused: the error shows and the stored phone stays empty.
        compose.onNodeWithText("Enter a valid number with country code").assertExists()
        assertEquals("", io { prefs.phoneE164() })

        // Editing clears the error; the dial code shown is "+1" (en-US).
        compose.onNodeWithText("Phone number").performTextReplacement("202 555 0123")
        compose.onAllNodesWithText("Enter a valid number with country code").assertCountEquals(0)
        save.performScrollTo().performClick()
        // With +1, "202 555 0123" is stored as "+12025550123", and storing it turns sync on.
        waitFor { prefs.phoneE164() == "+12025550123" && prefs.syncEnabled() }
        // assertIsEnabled throws until the switch is enabled, so runCatching turns it into a
        // condition that can be polled.
        until { runCatching { syncSwitch.assertIsEnabled() }.isSuccess }
        // Saving registers the device with the API right away.
        waitFor { stub.deviceOf(prefs.deviceToken()) != null }
    }

    @Test
    fun apiBaseUrlIsStoredTrimmed() {
        val url = stub.baseUrl()
        // The spaces and trailing newline around the URL are dropped before it is stored.
        compose.onNodeWithText("API base URL").performScrollTo().performTextReplacement("  $url \n")
        waitFor { prefs.apiBaseUrl() == url }
    }

    @Test
    fun newApiBaseUrlRegistersTheDeviceThereWhileSyncIsOn() {
        val second = StubApiServer.start(0)
        io {
            prefs.setPhoneE164("+12025550123")
            prefs.setSyncEnabled(true)
            // This token comes from the first API; the check below needs the second stub to map
            // the current token to this device's id.
            prefs.setDeviceToken("token-of-the-first-api")
        }
        // The synchronous executor runs enqueued work on the calling thread, and the app's worker
        // factory builds the app's own workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workerFactory).build()
        )
        compose.onNodeWithText("API base URL").performScrollTo().performTextReplacement(second.baseUrl())

        // The queued register sync runs once the network is there.
        val works = WorkManager.getInstance(app)
        // The sync is queued as unique work under this name, and the poll waits until it has been
        // enqueued.
        waitFor { works.getWorkInfosForUniqueWork("garriza-sync-now-headline").get().isNotEmpty() }
        val work = works.getWorkInfosForUniqueWork("garriza-sync-now-headline").get().single()
        // Marks the queued work's constraints as met, which lets it run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        // The second stub now maps the current token to this device's id, so the device was
        // registered there.
        waitFor { second.deviceOf(prefs.deviceToken()) == prefs.deviceId() }
        second.stop()
    }

    @Test
    fun blockModeWaitsForVpnConsentAndTrackOnlyReturns() {
        val consent = Intent("test.VPN_CONSENT")
        ShadowVpnService.setPrepareResult(consent)
        val activity = shadowOf(compose.activity)

        fun askConsent(): Intent {
            compose.onNodeWithText("Track + block").performClick()
            // The shadow records the consent intent started for a result, and peek leaves it
            // queued for the line below.
            waitFor { activity.peekNextStartedActivityForResult() != null }
            return activity.nextStartedActivityForResult.intent
        }

        // A refused dialog changes nothing; an accepted one turns block mode on.
        val asked = askConsent()
        assertEquals(consent, asked)
        // Asking for consent alone does not change the stored mode.
        assertEquals(MonitorMode.TRACK, io { prefs.monitorMode() })
        activity.receiveResult(asked, Activity.RESULT_CANCELED, null)
        // Gives the app 300 ms to act on the refusal before the mode is read again.
        io { delay(300) }
        assertEquals(MonitorMode.TRACK, io { prefs.monitorMode() })
        activity.receiveResult(askConsent(), Activity.RESULT_OK, null)
        waitFor { prefs.monitorMode() == MonitorMode.TRACK_AND_BLOCK }

        // Track only needs no consent and switches the mode straight back.
        compose.onNodeWithText("Track only").performClick()
        waitFor { prefs.monitorMode() == MonitorMode.TRACK }
    }
}
