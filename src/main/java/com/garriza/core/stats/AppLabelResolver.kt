package com.garriza.core.stats

import android.content.Context
import android.content.pm.PackageManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Resolves kernel UIDs to human labels. Usage is reported per uid, not per
 * package name, so without this every row would show a bare number.
 *
 * A few UIDs get fixed labels (-4 removed apps, -5 tethering, 1000 Android
 * system). Other labels are resolved locally via PackageManager.
 */
@Singleton
class AppLabelResolver @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun resolve(uid: Int): AppIdentity {
        val pm = context.packageManager
        // Fixed labels win over PackageManager, so uid 1000 shows "Android system" rather than
        // whichever package is listed first.
        specialUid(uid)?.let { return AppIdentity(uid, null, it) }

        // A shared uid maps to several packages and only the first is kept. Any lookup failure or
        // an empty list yields the "UID n" label.
        val pkg = try { pm.getPackagesForUid(uid) } catch (e: Exception) { null }?.firstOrNull()
            ?: return AppIdentity(uid, null, "UID $uid")
        val label = try {
            pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // Uninstalled or unqueryable; the package id is a better label than silence.
            pkg
        }
        return AppIdentity(uid, pkg, label)
    }

    private fun specialUid(uid: Int): String? = when (uid) {
        -5 -> "Tethering"
        -4 -> "Removed apps"
        1000 -> "Android system"
        else -> null
    }
}
