/*
 * Builds breakdown screen state by finding the current cycle window from the default data
 * subscription's policy and combining it with live switch and gap lists. Each combined emission
 * queries the device's mobile byte total for that window, sums logged bytes per RatClass, and
 * turns them into slices.
 */
package com.garriza.app.ui.breakdown

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garriza.core.stats.CycleWindows
import com.garriza.core.stats.NetworkStatsRepository
import com.garriza.data.db.dao.CyclePolicyDao
import com.garriza.data.db.dao.GapDao
import com.garriza.data.db.dao.MbEventDao
import com.garriza.data.db.dao.RatSwitchDao
import com.garriza.data.model.RatClass

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class BreakdownViewModel @Inject constructor(
    private val stats: NetworkStatsRepository,
    private val policyDao: CyclePolicyDao,
    private val mbEventDao: MbEventDao,
    ratSwitchDao: RatSwitchDao,
    gapDao: GapDao,
) : ViewModel() {

    /**
     * The window is computed once, but every later switch or gap emission reruns the total query
     * and the per-class sums. Upstream stops five seconds after the last collector leaves, and
     * collectors see an empty BreakdownUi until the first result arrives.
     */
    val ui: StateFlow<BreakdownUi> = flow {
        val subId = stats.defaultDataSubId()
        val policy = policyDao.get(subId)
        // With no stored policy, the cycle starts on day 1.
        emit(CycleWindows.current(policy?.cycleStartDay ?: 1))
    }.combine(ratSwitchDao.observeFrom(0L)) { window, switches ->
        window to switches
    }.combine(gapDao.observeFrom(0L)) { (window, switches), gaps ->
        Triple(window, switches, gaps)
    }.combine(flow { emit(Unit) }) { (window, switches, gaps), _ ->
        val subId = stats.defaultDataSubId()
        val result = stats.queryDeviceMobile(window.startMillis, window.endMillis, subId)
        val total = result.total
        val perRat = RatClass.entries.associateWith { rat ->
            mbEventDao.sumBytesForRat(window.startMillis, window.endMillis, rat)
        }
        val attributed = perRat.values.sum()
        // Bytes that the per-class sums don't explain go to the unattributed slice. For example, a
        // total of 1000 with sums of 800 gives 200, while sums above the total give 0.
        val unattributed = (total - attributed).coerceAtLeast(0L)

        val slices = buildList {
            fun add(rat: RatClass, bytes: Long) {
                // Zero-byte classes are dropped. The fraction is the share of the official total,
                // or 0f when that total is 0.
                if (bytes > 0) add(RatSlice(rat, bytes, if (total > 0) bytes.toFloat() / total else 0f))
            }
            add(RatClass.G3, perRat[RatClass.G3] ?: 0L)
            add(RatClass.G4, perRat[RatClass.G4] ?: 0L)
            add(RatClass.NR_NSA, perRat[RatClass.NR_NSA] ?: 0L)
            add(RatClass.NR_SA, perRat[RatClass.NR_SA] ?: 0L)
            add(RatClass.G2, perRat[RatClass.G2] ?: 0L)
            add(RatClass.UNATTRIBUTED, (perRat[RatClass.UNATTRIBUTED] ?: 0L) + unattributed)
        }
        BreakdownUi(
            officialTotal = total,
            slices = slices,
            switches = switches,
            gaps = gaps,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), BreakdownUi())
}
