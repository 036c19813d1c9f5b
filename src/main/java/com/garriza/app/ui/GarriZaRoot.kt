/*
 * Decides the app's top-level screen. While the root model's onboarding flag is false, only the
 * onboarding flow shows, and its finish callback calls the model's completeOnboarding. Once the
 * flag is true, a navigation controller drives a scaffold whose bottom bar and NavHost share the
 * same route strings. Both tab taps and the settings screen's speedtest link navigate through that
 * one controller.
 */
package com.garriza.app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.garriza.app.ui.onboarding.OnboardingScreen
import com.garriza.app.ui.settings.SettingsScreen
import com.garriza.app.ui.speedtest.SpeedtestScreen

/** Bottom bar tabs: route, label, icon. */
private val tabs = listOf(
    Triple("home", "Home", Icons.Filled.Home),
    Triple("apps", "Apps", Icons.AutoMirrored.Filled.List),
    Triple("breakdown", "Breakdown", Icons.Filled.Info),
    Triple("map", "Map", Icons.Filled.Place),
    Triple("settings", "Settings", Icons.Filled.Settings),
)

/** Onboarding until it is complete, then the tabs in a NavHost under a bottom bar. */
@Composable
fun GarriZaRoot(model: RootViewModel = hiltViewModel()) {
    // Collected with lifecycle awareness; each change recomposes and switches between onboarding
    // and the tabs.
    val onboardingComplete by model.onboardingComplete.collectAsStateWithLifecycle()
    if (!onboardingComplete) {
        OnboardingScreen(onFinished = model::completeOnboarding)
        // Because of this early return, the nav controller below is created only after onboarding
        // ends, so the tabs always start fresh on home.
        return
    }
    val nav = rememberNavController()
    val current by nav.currentBackStackEntryAsState()
    Scaffold(
        bottomBar = {
            NavigationBar {
                // Each tab's route must match a composable route in the NavHost below, or
                // navigating to it fails.
                tabs.forEach { (route, label, icon) ->
                    NavigationBarItem(
                        selected = current?.destination?.route == route,
                        onClick = {
                            nav.navigate(route) {
                                // Popping back to home before each tab switch keeps home at the
                                // bottom of the back stack, so tabs never pile up on top of one
                                // another.
                                popUpTo("home")
                                // Tapping the tab that is already on top does not push a second
                                // copy of it.
                                launchSingleTop = true
                            }
                        },
                        icon = { Icon(icon, contentDescription = null) },
                        label = { Text(label) },
                    )
                }
            }
        },
    ) { padding ->
        NavHost(nav, startDestination = "home", modifier = Modifier.padding(padding)) {
            composable("home", content = ComposableSingletons.GarriZaRootKt.homeContent)
            composable("apps", content = ComposableSingletons.GarriZaRootKt.appsContent)
            composable("breakdown", content = ComposableSingletons.GarriZaRootKt.breakdownContent)
            composable("map", content = ComposableSingletons.GarriZaRootKt.mapContent)
            // Speedtest has no tab and is reached only from Settings. While it is on top, no tab
            // route matches, so no tab shows as selected.
            composable("settings") { SettingsScreen(onSpeedtest = { nav.navigate("speedtest") }) }
            // Popping returns to the entry that opened the speedtest, which is Settings when the
            // link above was used.
            composable("speedtest") { SpeedtestScreen(onBack = { nav.popBackStack() }) }
        }
    }
}
