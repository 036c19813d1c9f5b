package com.garriza.app.ui.settings

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garriza.core.stats.NetworkStatsRepository
import com.garriza.core.vpn.ModeController
import com.garriza.core.vpn.VpnPrepareNeeded
import com.garriza.data.db.dao.CyclePolicyDao
import com.garriza.data.db.entity.CyclePolicyEntity
import com.garriza.data.identity.DeviceIdentity
import com.garriza.data.identity.DeviceSignature
import com.garriza.data.model.SiBytes
import com.garriza.data.prefs.AppPreferences
import com.garriza.sync.StatsSyncService
import com.garriza.sync.SyncScheduler
import com.garriza.sync.SyncScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

/**
 * Settings screen state: the cycle policy (cycle day and cap), the selected SIM, the device
 * identity, the sync consents and the upload server settings.
 */
class SettingsViewModel @Inject constructor(
    private val prefs: AppPreferences,
    private val policyDao: CyclePolicyDao,
    private val stats: NetworkStatsRepository,
    private val modeController: ModeController,
    private val identity: DeviceIdentity,
    private val scheduler: SyncScheduler,
    private val syncService: StatsSyncService,
) : ViewModel() {

    /**
     * The typed combine overloads take at most five flows, so the prefs are grouped into nested
     * packs first. WhileSubscribed(5_000) keeps the upstream alive for 5 s after the last
     * collector leaves, so a quick re-subscribe does not restart it.
     */
    val ui: StateFlow<SettingsUi> = combine(
        combine(
            prefs.monitorModeFlow,
            prefs.selectedSubIdFlow,
            prefs.phoneE164Flow,
            prefs.syncEnabledFlow,
            prefs.syncUnmeteredOnlyFlow,
        ) { mode, selected, phone, syncOn, unmetered ->
            SettingsHead(mode, selected, phone, syncOn, unmetered)
        },
        combine(
            prefs.syncAppUsageConsentFlow,
            prefs.syncLocationConsentFlow,
            prefs.locationOptInFlow,
            prefs.lastSyncOkAtFlow,
            prefs.lastSyncErrorFlow,
        ) { appConsent, locConsent, locOpt, lastOk, lastErr ->
            SettingsConsents(appConsent, locConsent, locOpt, lastOk, lastErr)
        },
        prefs.deviceIdFlow,
        prefs.apiBaseUrlFlow,
    ) { head, consents, deviceId, apiUrl -> SettingsPack(head, consents, deviceId, apiUrl) }
        .mapLatest { pack ->
            val mode = pack.head.mode
            val selected = pack.head.selected
            val phone = pack.head.phone
            val syncOn = pack.head.syncOn
            val unmetered = pack.head.unmetered
            val appConsent = pack.consents.appConsent
            val locConsent = pack.consents.locConsent
            val locOpt = pack.consents.locOpt
            val lastOk = pack.consents.lastOk
            val lastErr = pack.consents.lastErr
            val deviceId = pack.deviceId
            val apiUrl = pack.apiUrl

            // DEFAULT_DATA_SUB means no SIM has been chosen, so the default data SIM is shown
            // instead.
            val subId = if (selected == AppPreferences.DEFAULT_DATA_SUB) stats.defaultDataSubId() else selected
            val policy = policyDao.get(subId)
            // With no stored policy, the cycle day shows as 1 and the cap as empty. The cap is
            // shown in decimal GB (1 GB = 10^9 bytes), rounded to whole units: 5_500_000_000 bytes
            // shows as "6".
            SettingsUi(
                mode = mode,
                cycleStartDay = policy?.cycleStartDay ?: 1,
                capGbText = policy?.capBytes?.let { "%.0f".format(it.toDouble() / SiBytes.GB) } ?: "",
                sims = stats.activeSims(),
                selectedSub = subId,
                phoneE164 = phone,
                syncEnabled = syncOn,
                unmeteredOnly = unmetered,
                locationOptIn = locOpt,
                appUsageConsent = appConsent,
                locationConsent = locConsent,
                lastSyncOkAt = lastOk,
                lastSyncError = lastErr,
                deviceId = deviceId,
                shortDeviceId = deviceId?.let { DeviceSignature.shortId(it) } ?: "",
                apiBaseUrl = apiUrl,
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SettingsUi())

    init {
        // Runs once per ViewModel instance. Until the device id flow emits a value, shortDeviceId
        // stays empty.
        viewModelScope.launch { identity.ensure() }
    }

    // ---- Monitoring ---------------------------------------------------------

    fun setCycleDay(day: Int) {
        viewModelScope.launch {
            // The day is clamped to 1..31, so 0 becomes 1 and 40 becomes 31.
            upsert { it.copy(cycleStartDay = day.coerceIn(1, 31), updatedAt = System.currentTimeMillis()) }
        }
    }

    fun setCapGb(text: String) {
        viewModelScope.launch {
            // Blank or unparseable text gives null, which clears the cap. For example, "2.5" is
            // stored as 2_500_000_000 bytes, and any fractional bytes are truncated.
            val gb = text.toDoubleOrNull()
            upsert { it.copy(capBytes = gb?.let { v -> (v * SiBytes.GB).toLong() }, updatedAt = System.currentTimeMillis()) }
        }
    }

    fun selectSim(id: Int) {
        viewModelScope.launch { prefs.setSelectedSubId(id) }
    }

    suspend fun switchToTrack() { modeController.enableTrackOnly() }

    /**
     * Returns a [VpnPrepareNeeded]'s intent if system VPN consent is required (activity
     * launches it); returns null otherwise.
     */
    suspend fun switchToBlock(): Intent? =
        modeController.enableBlockMode()?.intent

    /** Call after the user accepts the system VPN dialog. */
    fun onVpnConsentOk() {
        viewModelScope.launch { modeController.onVpnConsentGranted() }
    }

    // ---- Phone-number sync --------------------------------------------------

    /**
     * Save the user's phone number, turn sync on, register right away and schedule an
     * immediate upload.
     */
    fun savePhone(e164: String) {
        viewModelScope.launch {
            prefs.setPhoneE164(e164)
            prefs.setSyncEnabled(true)
            syncService.registerNow()
            scheduler.enqueueImmediate(SyncScope.REGISTER_AND_HEADLINE, true)
            scheduler.applyNetworkPreference()
        }
    }

    fun setSyncEnabled(value: Boolean) {
        viewModelScope.launch {
            // Turning sync off only clears the flag and queues no work.
            if (!value) {
                prefs.setSyncEnabled(false)
                return@launch
            }
            val phone = prefs.phoneE164()
            // Without a saved phone number, enabling is ignored and the flag stays as it was.
            if (phone.isNullOrBlank()) return@launch
            prefs.setSyncEnabled(true)
            scheduler.enqueueImmediate(SyncScope.REGISTER_AND_HEADLINE, true)
            scheduler.applyNetworkPreference()
        }
    }

    fun setUnmeteredOnly(value: Boolean) {
        viewModelScope.launch {
            prefs.setSyncUnmeteredOnly(value)
            // The network preference is reapplied after each change so that scheduled work uses
            // the new setting.
            scheduler.applyNetworkPreference()
        }
    }

    /** The opt-in for syncing per-app usage. */
    fun setAppUsageConsent(value: Boolean) {
        viewModelScope.launch {
            prefs.setSyncAppUsageConsent(value)
        }
    }

    /** The opt-in for syncing location data. */
    fun setLocationConsent(value: Boolean) {
        viewModelScope.launch {
            prefs.setSyncLocationConsent(value)
        }
    }

    /** Sets the server the app uploads to; the next sync registers the device there. */
    fun setApiBaseUrl(url: String) {
        // Surrounding whitespace is removed before the URL is saved. The held token is the old
        // API's, so it is dropped and, while sync is on, a register sync is queued.
        viewModelScope.launch {
            prefs.setApiBaseUrl(url.trim())
            prefs.setDeviceToken("")
            if (prefs.syncEnabled()) scheduler.enqueueImmediate(SyncScope.REGISTER_AND_HEADLINE, true)
        }
    }

    /** Kick off a manual bulk upload immediately. */
    fun syncNow() {
        viewModelScope.launch { scheduler.enqueueImmediate(SyncScope.BULK, true) }
    }

    /**
     * Reads and writes the policy of the SIM the screen shows: the chosen one, else the default
     * data SIM. When no row exists, it starts from cycle day 1 and no cap, the same defaults the
     * screen shows.
     */
    private suspend fun upsert(transform: (CyclePolicyEntity) -> CyclePolicyEntity) {
        val selected = prefs.selectedSubIdFlow.first()
        val subId = if (selected == AppPreferences.DEFAULT_DATA_SUB) stats.defaultDataSubId() else selected
        val current = policyDao.get(subId) ?: CyclePolicyEntity(
            id = UUID.randomUUID().toString(),
            subscriptionId = subId,
            cycleStartDay = 1,
            capBytes = null,
            updatedAt = System.currentTimeMillis(),
        )
        policyDao.upsert(transform(current))
    }
}
