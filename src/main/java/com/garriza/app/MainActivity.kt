/*
 * Hosts the Compose UI in a dark theme drawn edge to edge, and tells the sync scheduler each time
 * the activity becomes visible.
 */
package com.garriza.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.lifecycleScope
import com.garriza.app.ui.GarriZaRoot
import com.garriza.app.ui.theme.GarriZaTheme
import com.garriza.sync.SyncScheduler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var syncScheduler: SyncScheduler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // Passing true pins the dark theme whatever the system setting is.
            GarriZaTheme(darkTheme = true) {
                val systemDark = isSystemInDarkTheme()
                LaunchedEffect(systemDark) {
                }
                GarriZaRoot()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, not just on first launch, and
        // lifecycleScope cancels the call if the activity is destroyed.
        lifecycleScope.launch { syncScheduler.onForeground() }
    }
}
