/*
 * Writers pass a transform to update, and readers collect snapshot, which starts as an all-default
 * LiveSnapshot.
 */
package com.garriza.data.live

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the latest [LiveSnapshot] as an observable state flow.
 */
@Singleton
class MonitorLiveState @Inject constructor() {
    private val _snapshot = MutableStateFlow(LiveSnapshot())
    val snapshot: StateFlow<LiveSnapshot> = _snapshot.asStateFlow()

    fun update(block: LiveSnapshot.() -> LiveSnapshot) {
        // Applied atomically by compare-and-set, rerunning block if another writer raced it, so
        // block may run more than once.
        _snapshot.update(block)
    }
}
