/*
 * Exposes the DAO's fixes since a week before today's start as a StateFlow for the map screen,
 * starting as an empty list.
 */
package com.garriza.app.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garriza.core.stats.CycleWindows
import com.garriza.data.db.dao.CellFixDao
import com.garriza.data.db.entity.CellFixEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** Last 7 days of geolocated fixes for the map screen. */
@HiltViewModel
class MapViewModel @Inject constructor(cellFixDao: CellFixDao) : ViewModel() {
    /**
     * Computed once at construction, so the window does not slide while this ViewModel lives.
     */
    private val weekStart = CycleWindows.todayStart() - 7L * 86_400_000L
    /**
     * WhileSubscribed(5_000) keeps the query running five seconds after the last collector leaves.
     */
    val fixes: StateFlow<List<CellFixEntity>> = cellFixDao.observeFrom(weekStart)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
}
