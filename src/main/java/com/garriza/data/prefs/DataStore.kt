package com.garriza.data.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's one preferences store; AppPreferences reads and edits it. */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "garriza_prefs")
