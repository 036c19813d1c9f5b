/*
 * Drives the Apps screen against fake per-uid network stats and fake installed packages. Launch
 * runs before the activity rule, so onboarding is skipped and the netstats service exists before
 * MainActivity asks for it. Each test sets usage access, installs packages and serves stats rows
 * before clicking the Apps tab. One test checks row order, byte totals, search filtering, and that
 * toggling a row stores a block rule. The other checks the usage-access prompt and the reload
 * after access is granted.
 */
package com.garriza.app.ui.apps

import android.app.AppOpsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.NetworkStats
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.garriza.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(Launch()).around(compose)

    /**
     * Sets the GET_USAGE_STATS app-op mode for this app's own uid in the AppOpsManager shadow.
     */
    private fun usageAccess(mode: Int) {
        val app = compose.activity.application
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
    }

    /**
     * Registers the package with the shadow PackageManager and maps the uid to it, so a stats row
     * for that uid can be resolved to a package name and label.
     */
    private fun install(uid: Int, pkg: String, label: String) {
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                this.uid = uid
                nonLocalizedLabel = label
            }
        }
        val pm = shadowOf(compose.activity.packageManager)
        pm.installPackage(info)
        pm.setPackagesForUid(uid, pkg)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Top edge of a text node in root coordinates, used to compare row order.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun rowsLargestFirstSearchAndBlockRule() {
        usageAccess(AppOpsManager.MODE_ALLOWED)
        install(10101, "com.example.maps", "Maps")
        install(10102, "com.example.video", "Video")
        // Video is 4.0 + 1.0 = 5.0 MB, all foreground. Maps is 1.5 + 0.5 = 2.0 MB foreground plus
        // 1.0 MB default, giving 3.0 MB and the foreground/background line. The larger total,
        // Video, is listed above Maps.
        serveNetworkStats(
            Usage(10101, NetworkStats.SET_FOREGROUND, 1_500_000, 500_000),
            Usage(10101, NetworkStats.SET_DEFAULT, 1_000_000, 0),
            Usage(10102, NetworkStats.SET_FOREGROUND, 4_000_000, 1_000_000),
        )
        compose.onNodeWithText("Apps").performClick()

        waitForText("Video")
        compose.onNodeWithText("com.example.video").assertExists()
        compose.onNodeWithText("5.0 MB").assertExists()
        compose.onNodeWithText("3.0 MB").assertExists()
        compose.onNodeWithText("Foreground 2.0 MB · Background 1.0 MB").assertExists()
        assertTrue(top("Video") < top("Maps"))

        // Typing into the only text field filters the rows. Maps disappears asynchronously, hence
        // the wait.
        compose.onNode(hasSetTextAction()).performTextInput("vid")
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Maps")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Video").assertExists()

        // After filtering, the only toggleable node is Video's. The rule is written off the UI
        // thread, so the DAO is polled until it reads blocked, and then the stored uid must be
        // Video's 10102.
        compose.onNode(isToggleable()).performClick()
        val dao = database().blockRuleDao()
        compose.waitUntil(5_000) { runBlocking { dao.get("com.example.video") }?.blocked == true }
        assertEquals(10102, runBlocking { dao.get("com.example.video") }!!.uid)
    }

    @Test
    fun withoutUsageAccessShowsPromptUntilGrantedAndReloaded() {
        // With usage access ignored, the stats are served but the screen must show a prompt
        // instead of rows.
        usageAccess(AppOpsManager.MODE_IGNORED)
        install(10101, "com.example.maps", "Maps")
        serveNetworkStats(Usage(10101, NetworkStats.SET_DEFAULT, 2_000_000, 0))
        compose.onNodeWithText("Apps").performClick()

        waitForText("Open usage access settings")
        compose.onNodeWithText("Open usage access settings").performClick()
        // The button starts the usage-access settings intent. Robolectric records the intent
        // instead of starting it.
        assertEquals(
            Settings.ACTION_USAGE_ACCESS_SETTINGS,
            shadowOf(compose.activity).nextStartedActivity.action,
        )
        compose.onNodeWithText("Maps").assertDoesNotExist()

        // Access is granted only in the shadow. Pressing Reload then makes the screen load again
        // and list Maps.
        usageAccess(AppOpsManager.MODE_ALLOWED)
        compose.onNodeWithText("Reload").performClick()
        waitForText("Maps")
    }
}
