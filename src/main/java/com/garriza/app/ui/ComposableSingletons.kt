/*
 * Holds one composable lambda per navigation route, and each lambda ignores its back stack entry
 * and shows a single screen with no arguments. The lambdas are created once in nested objects, so
 * a navigation host gets the same instances on every use.
 */
package com.garriza.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.garriza.app.ui.apps.AppsScreen
import com.garriza.app.ui.breakdown.BreakdownScreen
import com.garriza.app.ui.home.HomeScreen
import com.garriza.app.ui.map.MapScreen

object ComposableSingletons {

    // File: GarriZaRoot.kt — lambdas for NavHost composable routes
    object GarriZaRootKt {

        /** Content of the home route */
        internal val homeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            { _: NavBackStackEntry ->
                HomeScreen()
            }

        /**
         * The apps route also discards its entry, so no route arguments reach AppsScreen.
         */
        internal val appsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            { _: NavBackStackEntry ->
                AppsScreen()
            }

        internal val breakdownContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            { _: NavBackStackEntry ->
                BreakdownScreen()
            }

        /**
         * The map route follows the same pattern.
         */
        internal val mapContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            { _: NavBackStackEntry ->
                MapScreen()
            }
    }
}
