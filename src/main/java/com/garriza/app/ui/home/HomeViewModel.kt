/*
 * Builds the home screen state from the chosen zoom, the stacked rx/tx preference and the live
 * snapshot. For each combination of those three it works out a time window and observes that
 * window's events and gaps from the database. flatMapLatest drops the previous database
 * observation whenever any input changes. Separately, init turns every live snapshot into
 * formatted widget labels and publishes them.
 */
package com.garriza.app.ui.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garriza.core.stats.CycleWindows
import com.garriza.core.stats.NetworkStatsRepository
import com.garriza.data.db.dao.CyclePolicyDao
import com.garriza.data.db.dao.GapDao
import com.garriza.data.db.dao.MbEventDao
import com.garriza.data.live.LiveSnapshot
import com.garriza.data.live.MonitorLiveState
import com.garriza.data.model.SiBytes
import com.garriza.data.model.TimelineZoom
import com.garriza.data.prefs.AppPreferences
import com.garriza.widget.WidgetSnapshot
import com.garriza.widget.WidgetSnapshotStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    live: MonitorLiveState,
    private val mbEventDao: MbEventDao,
    private val gapDao: GapDao,
    private val policyDao: CyclePolicyDao,
    private val stats: NetworkStatsRepository,
    prefs: AppPreferences,
) : ViewModel() {

    val liveState: StateFlow<LiveSnapshot> = live.snapshot

    val zoom = MutableStateFlow(TimelineZoom.TODAY)

    /**
     * Every live snapshot emission reruns this block, recomputing the window and resubscribing to
     * both DAO flows. The UI holds the HomeUi() default until the first result, and upstream stops
     * five seconds after the last subscriber leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val ui: StateFlow<HomeUi> = combine(zoom, prefs.stackedRxTxFlow, live.snapshot) { z, stacked, snap ->
        Triple(z, stacked, snap)
    }
        .flatMapLatest { (z, stacked, snap) ->
            val now = System.currentTimeMillis()
            val subId = stats.defaultDataSubId()
            val policy = policyDao.get(subId)
            // With no stored policy for the subscription, the cycle is taken to start on day 1.
            val cycleStartDay = policy?.cycleStartDay ?: 1
            val cycle = CycleWindows.current(cycleStartDay)
            // The window ends at the time of the triggering emission and does not advance until an
            // input emits again. For example, MINUTES_15 at now = 1,000,000 gives from = 100,000.
            val (from, to) = when (z) {
                TimelineZoom.MINUTES_15 -> (now - 15 * 60_000L) to now
                TimelineZoom.TODAY -> CycleWindows.todayStart() to now
                TimelineZoom.CYCLE -> cycle.startMillis to now
            }
            // Emits only once both DAO flows have emitted at least once.
            combine(
                mbEventDao.observeRange(from, to),
                gapDao.observeFrom(from),
            ) { events, gaps ->
                // A gap counts as long when it lasts more than five minutes.
                val anyLongGap = gaps.any { (it.endTimestamp - it.startTimestamp) > 5 * 60_000 }
                // capBytes is read again on each events or gaps update, while cycleStartDay is
                // read once per outer emission.
                HomeUi(
                    cycleBytes = snap.cycleBytes,
                    capBytes = policyDao.get(subId)?.capBytes,
                    todayBytes = snap.todayBytes,
                    events = events,
                    gaps = gaps,
                    zoom = z,
                    windowStart = from,
                    windowEnd = to,
                    oemKill = anyLongGap,
                    stacked = stacked,
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeUi())

    init {
        // Runs for the ViewModel's whole lifetime, whether or not anything is collecting ui.
        viewModelScope.launch {
            live.snapshot.collect { s ->
                WidgetSnapshotStore.publish(
                    context,
                    WidgetSnapshot(
                        todayLabel = SiBytes.format(s.todayBytes),
                        liveLabel = SiBytes.formatMbps(s.inUseMbps),
                        cycleLabel = SiBytes.format(s.cycleBytes),
                        ratLabel = s.ratClass.label,
                    ),
                )
            }
        }
    }

    /**
     * A new zoom value makes flatMapLatest rebuild the window and resubscribe.
     */
    fun setZoom(z: TimelineZoom) { zoom.value = z }
}
