/*
 * Merges monitor mode, search query, a refresh counter and stored block rules into screen state;
 * each emission re-checks usage access before reading per-UID traffic for the current cycle.
 * setQuery and reload feed the two local flows, and toggleBlock's write returns through the
 * observed rules.
 */
package com.garriza.app.ui.apps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garriza.core.stats.AppLabelResolver
import com.garriza.core.stats.CycleWindows
import com.garriza.core.stats.NetworkStatsRepository
import com.garriza.core.stats.UsageAccess
import com.garriza.data.db.dao.BlockRuleDao
import com.garriza.data.db.dao.CyclePolicyDao
import com.garriza.data.db.entity.BlockRuleEntity
import com.garriza.data.prefs.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Backs the per-app usage + toggle-to-block screen.
 *
 * Rows cover the current billing cycle, filtered by the search query on label or package name.
 */
class AppsViewModel @Inject constructor(
    val usageAccess: UsageAccess,
    private val stats: NetworkStatsRepository,
    private val labels: AppLabelResolver,
    private val policyDao: CyclePolicyDao,
    private val blockRuleDao: BlockRuleDao,
    prefs: AppPreferences,
) : ViewModel() {

    /**
     * Setting the same text again does not re-run the combine, because a StateFlow drops equal
     * values.
     */
    private val query = MutableStateFlow("")
    /**
     * Only changes matter here; the combine ignores the value itself.
     */
    private val refresh = MutableStateFlow(0)

    /**
     * Starts as AppsUi() with usageGranted false until the first combine runs, and keeps upstream
     * alive 5 seconds after the last collector leaves.
     */
    val ui: StateFlow<AppsUi> =
        combine(prefs.monitorModeFlow, query, refresh, blockRuleDao.observeAll()) { mode, q, _, rules ->
            if (!usageAccess.granted()) AppsUi(usageGranted = false, mode = mode, query = q)
            else {
                val subId = stats.defaultDataSubId()
                // With no stored policy for this subscription, the cycle starts on day 1.
                val startDay = policyDao.get(subId)?.cycleStartDay ?: 1
                val window = CycleWindows.current(startDay)
                // Indexed by package so each row finds its rule in one lookup; rows with no
                // package or no rule show unblocked.
                val byPackage = rules.associateBy { it.packageName }

                // The query filter runs after labels are resolved, so every UID in the window is
                // resolved even when a search hides it.
                val rows = stats.queryUidBreakdown(window.startMillis, window.endMillis).map {
                    val resolved = labels.resolve(it.uid)
                    AppRow(
                        uid = it.uid,
                        packageName = resolved.packageName,
                        label = resolved.label,
                        totalBytes = it.total,
                        foregroundBytes = it.foregroundBytes,
                        backgroundBytes = it.backgroundBytes,
                        blocked = resolved.packageName?.let { pn -> byPackage[pn]?.blocked == true } ?: false,
                    )
                }.filter { q.isBlank() || it.label.contains(q, ignoreCase = true) ||
                    (it.packageName?.contains(q, ignoreCase = true) == true) }

                AppsUi(usageGranted = true, mode = mode, query = q, rows = rows)
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppsUi())

    fun setQuery(value: String) { query.value = value }

    fun reload() { refresh.value = refresh.value + 1 }

    /** Stores a block rule for an app; apps without a package name are skipped. */
    fun toggleBlock(row: AppRow, blocked: Boolean) {
        val pkg = row.packageName ?: return
        // The write runs in viewModelScope, so it is cancelled if the model is cleared first.
        viewModelScope.launch {
            blockRuleDao.upsert(
                BlockRuleEntity(
                    pkg,
                    row.uid,
                    pkg,
                    blocked,
                    System.currentTimeMillis(),
                )
            )
        }
    }
}
