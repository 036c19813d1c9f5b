/*
 * Persists the app's settings, sync state and alert bookkeeping as typed key-value pairs in the
 * Preferences DataStore reached through context.dataStore. Each setting pairs a key with a Flow
 * that maps every store snapshot to the stored value or a default, and with a suspend setter that
 * writes it inside one edit transaction. Many settings also have a suspend getter that returns the
 * first emission of that flow, which is the current value with the same default applied. The class
 * is a singleton built on the application context, so every injected caller shares one instance.
 */
package com.garriza.data.prefs

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.garriza.data.model.MonitorMode
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class AppPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * The string given to each key is the name stored on disk, so renaming one leaves the saved
     * value unreachable and the setting reads as its default again. Keys marked internal can be
     * read or edited directly from elsewhere in the module, while private ones are reached only
     * through the methods below.
     */
    internal val onboardingComplete = booleanPreferencesKey("onboarding_complete")
    internal val monitorMode = stringPreferencesKey("monitor_mode")
    internal val selectedSubId = intPreferencesKey("selected_sub_id")
    internal val wifiOnChart = booleanPreferencesKey("wifi_on_chart")
    internal val stackedRxTx = booleanPreferencesKey("stacked_rx_tx")
    private val locationOptIn = booleanPreferencesKey("location_opt_in")
    private val lastPaceAlertDay = stringPreferencesKey("last_pace_alert_day")
    private val alert80Fired = booleanPreferencesKey("alert_80_fired")
    internal val alert100Fired = booleanPreferencesKey("alert_100_fired")
    internal val apiBaseUrl = stringPreferencesKey("api_base_url")
    internal val deviceId = stringPreferencesKey("device_id")
    internal val deviceSignature = stringPreferencesKey("device_signature")
    internal val phoneE164 = stringPreferencesKey("phone_e164")
    internal val syncEnabled = booleanPreferencesKey("sync_enabled")
    internal val syncUnmeteredOnly = booleanPreferencesKey("sync_unmetered_only")
    internal val syncAppUsageConsent = booleanPreferencesKey("sync_app_usage_consent")
    private val syncLocationConsent = booleanPreferencesKey("sync_location_consent")
    internal val deviceToken = stringPreferencesKey("device_token")
    private val lastSyncOkAt = longPreferencesKey("last_sync_ok_at")
    private val lastSyncError = stringPreferencesKey("last_sync_error")

    /**
     * Each flow maps the whole data snapshot, so it emits again whenever any key in the store
     * changes, not only its own, and a collector can see the same value repeated.
     */
    val onboardingCompleteFlow: Flow<Boolean> = context.dataStore.data.map { it[onboardingComplete] ?: false }
    val monitorModeFlow: Flow<MonitorMode> = context.dataStore.data.map { p ->
        val name = p[monitorMode] ?: MonitorMode.TRACK.name
        // An unknown stored name, such as a removed enum constant, falls back to TRACK instead of
        // throwing inside the flow.
        runCatching { MonitorMode.valueOf(name) }.getOrDefault(MonitorMode.TRACK)
    }
    /**
     * With no stored selection this yields DEFAULT_DATA_SUB (Int.MIN_VALUE) rather than a real id,
     * so the unset case is told apart by comparing with that constant.
     */
    val selectedSubIdFlow: Flow<Int> = context.dataStore.data.map { p -> p[selectedSubId] ?: DEFAULT_DATA_SUB }
    val wifiOnChartFlow: Flow<Boolean> = context.dataStore.data.map { it[wifiOnChart] ?: false }
    /**
     * Unlike most flags here, stackedRxTx and syncUnmeteredOnly read as true until a value is
     * stored.
     */
    val stackedRxTxFlow: Flow<Boolean> = context.dataStore.data.map { it[stackedRxTx] ?: true }
    val apiBaseUrlFlow: Flow<String> = context.dataStore.data.map { it[apiBaseUrl] ?: DEFAULT_API }
    val deviceIdFlow: Flow<String> = context.dataStore.data.map { it[deviceId] ?: "" }
    val phoneE164Flow: Flow<String> = context.dataStore.data.map { it[phoneE164] ?: "" }
    val syncEnabledFlow: Flow<Boolean> = context.dataStore.data.map { it[syncEnabled] ?: false }
    val syncUnmeteredOnlyFlow: Flow<Boolean> = context.dataStore.data.map { it[syncUnmeteredOnly] ?: true }
    val syncAppUsageConsentFlow: Flow<Boolean> = context.dataStore.data.map { it[syncAppUsageConsent] ?: false }
    val syncLocationConsentFlow: Flow<Boolean> = context.dataStore.data.map { it[syncLocationConsent] ?: false }
    val locationOptInFlow: Flow<Boolean> = context.dataStore.data.map { it[locationOptIn] ?: false }
    val lastSyncOkAtFlow: Flow<Long> = context.dataStore.data.map { it[lastSyncOkAt] ?: 0L }
    val lastSyncErrorFlow: Flow<String> = context.dataStore.data.map { it[lastSyncError] ?: "" }
    val lastPaceAlertDayFlow: Flow<String> = context.dataStore.data.map { it[lastPaceAlertDay] ?: "" }
    val alert80FiredFlow: Flow<Boolean> = context.dataStore.data.map { it[alert80Fired] ?: false }
    val alert100FiredFlow: Flow<Boolean> = context.dataStore.data.map { it[alert100Fired] ?: false }

    suspend fun setOnboardingComplete(value: Boolean) {
        context.dataStore.edit { it[onboardingComplete] = value }
    }

    /**
     * Stores the constant's name, which monitorModeFlow turns back into the enum with valueOf.
     */
    suspend fun setMonitorMode(mode: MonitorMode) {
        context.dataStore.edit { it[monitorMode] = mode.name }
    }

    suspend fun setSelectedSubId(id: Int) {
        context.dataStore.edit { it[selectedSubId] = id }
    }

    suspend fun setWifiOnChart(value: Boolean) {
        context.dataStore.edit { it[wifiOnChart] = value }
    }

    suspend fun setStackedRxTx(value: Boolean) {
        context.dataStore.edit { it[stackedRxTx] = value }
    }

    suspend fun setApiBaseUrl(url: String) {
        context.dataStore.edit { it[apiBaseUrl] = url }
    }

    /**
     * Id and signature are written in one edit transaction, so a reader never sees a new id paired
     * with the previous signature.
     */
    suspend fun setDeviceIdentity(id: String, signature: String) {
        context.dataStore.edit {
            it[deviceId] = id
            it[deviceSignature] = signature
        }
    }

    suspend fun setPhoneE164(value: String) {
        context.dataStore.edit { it[phoneE164] = value }
    }

    suspend fun setSyncEnabled(value: Boolean) {
        context.dataStore.edit { it[syncEnabled] = value }
    }

    suspend fun setSyncUnmeteredOnly(value: Boolean) {
        context.dataStore.edit { it[syncUnmeteredOnly] = value }
    }

    suspend fun setSyncAppUsageConsent(value: Boolean) {
        context.dataStore.edit { it[syncAppUsageConsent] = value }
    }

    suspend fun setSyncLocationConsent(value: Boolean) {
        context.dataStore.edit { it[syncLocationConsent] = value }
    }

    suspend fun setLocationOptIn(value: Boolean) {
        context.dataStore.edit { it[locationOptIn] = value }
    }

    suspend fun setDeviceToken(value: String) {
        context.dataStore.edit { it[deviceToken] = value }
    }

    /**
     * Recording a success also removes any stored error in the same transaction, so
     * lastSyncErrorFlow then emits an empty string. setLastSyncError does not touch lastSyncOkAt,
     * so after a failure the last success time is kept alongside the new message.
     */
    suspend fun setLastSyncOkAt(value: Long) {
        context.dataStore.edit {
            it[lastSyncOkAt] = value
            it.remove(lastSyncError)
        }
    }

    suspend fun setLastSyncError(message: String) {
        context.dataStore.edit { it[lastSyncError] = message }
    }

    /**
     * first() takes the store's current snapshot and stops collecting, so this returns what
     * monitorModeFlow would emit now, including its TRACK fallback.
     */
    suspend fun monitorMode(): MonitorMode = monitorModeFlow.first()

    /**
     * dayKey is stored exactly as passed; lastPaceAlertDay() returns it, or an empty string if
     * nothing was ever marked.
     */
    suspend fun markPaceAlertDay(dayKey: String) {
        context.dataStore.edit { it[lastPaceAlertDay] = dayKey }
    }

    /**
     * The 80 and 100 flags are separate keys: setting one leaves the other unchanged, and each
     * reads false until it is set.
     */
    suspend fun setAlert80Fired(value: Boolean) {
        context.dataStore.edit { it[alert80Fired] = value }
    }

    suspend fun setAlert100Fired(value: Boolean) {
        context.dataStore.edit { it[alert100Fired] = value }
    }

    suspend fun alert80Fired(): Boolean = alert80FiredFlow.first()

    suspend fun alert100Fired(): Boolean = alert100FiredFlow.first()

    suspend fun lastPaceAlertDay(): String = lastPaceAlertDayFlow.first()

    suspend fun deviceId(): String = deviceIdFlow.first()

    /**
     * deviceSignature has no public flow, so this maps the data snapshot directly with its own
     * empty-string default and returns the first emission.
     */
    suspend fun deviceSignature(): String = context.dataStore.data.map { it[deviceSignature] ?: "" }.first()

    suspend fun phoneE164(): String = phoneE164Flow.first()

    suspend fun syncEnabled(): Boolean = syncEnabledFlow.first()

    suspend fun syncUnmeteredOnly(): Boolean = syncUnmeteredOnlyFlow.first()

    suspend fun syncAppUsageConsent(): Boolean = syncAppUsageConsentFlow.first()

    suspend fun syncLocationConsent(): Boolean = syncLocationConsentFlow.first()

    suspend fun locationOptIn(): Boolean = locationOptInFlow.first()

    /**
     * Like deviceSignature(), the token is read by a one-off map of the snapshot rather than
     * through a shared flow.
     */
    suspend fun deviceToken(): String = context.dataStore.data.map { it[deviceToken] ?: "" }.first()

    suspend fun lastSyncOkAt(): Long = lastSyncOkAtFlow.first()

    suspend fun apiBaseUrl(): String = apiBaseUrlFlow.first()

    companion object {
        // Sentinel used when no subscription has been selected yet.
        const val DEFAULT_DATA_SUB: Int = Int.MIN_VALUE
        // apiBaseUrlFlow and apiBaseUrl() return this until setApiBaseUrl stores a different
        // value.
        val DEFAULT_API: String = "http://10.0.2.2:8080"
    }
}
