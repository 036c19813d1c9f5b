/*
 * Checks that the Map tab lists the cell fixes of the last seven days, with the newest at the top.
 * Fixes are written straight through the database's cell fix DAO before the tab is opened. The
 * test then waits for the newest row and checks three things: the coordinates line, the absence of
 * a ten-day-old fix, and the vertical order of the rows.
 */
package com.garriza.app.ui.map

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garriza.app.MainActivity
import com.garriza.app.ui.apps.Launch
import com.garriza.app.ui.apps.database
import com.garriza.data.db.entity.CellFixEntity
import com.garriza.data.model.RatClass
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(Launch()).around(compose)

    /**
     * Each fix is daysAgo days plus one minute old, and its ci is pci times ten, so pci 202 shows
     * as "PCI 202 · Cell 2020".
     */
    private fun fix(daysAgo: Int, pci: Int, lat: Double? = null, lon: Double? = null) = CellFixEntity(
        timestamp = System.currentTimeMillis() - daysAgo * 86_400_000L - 60_000L, subscriptionId = -1,
        ratClass = RatClass.G4, pci = pci, nci = null, ci = pci * 10L, tac = null, arfcn = null, psc = null,
        mcc = null, mnc = null, latitude = lat, longitude = lon, accuracyM = null,
    )

    @Test
    fun showsFixesOfTheLastSevenDaysNewestFirst() {
        runBlocking {
            val dao = database().cellFixDao()
            dao.insert(fix(3, 202, 40.41678, -3.70379))
            dao.insert(fix(10, 303))
            dao.insert(fix(0, 101))
        }
        compose.onNodeWithText("Map").performClick()

        compose.waitUntil(5_000) { compose.onAllNodes(hasText("PCI 101 · Cell 1010")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("40.41678, -3.70379").assertExists()
        compose.onNodeWithText("PCI 303 · Cell 3030").assertDoesNotExist()
        val newest = compose.onNodeWithText("PCI 101 · Cell 1010").fetchSemanticsNode().boundsInRoot.top
        val older = compose.onNodeWithText("PCI 202 · Cell 2020").fetchSemanticsNode().boundsInRoot.top
        assertTrue(newest < older)
    }
}
