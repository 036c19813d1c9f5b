/*
 * Renders the app's first screen under Robolectric's native graphics mode and saves it as a PNG.
 * Every text shown on it is printed to standard output.
 */
package com.garriza.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start, not a test: Robolectric hosts GarriZaApp and MainActivity; the screen goes to
 * target/start.png and its texts to standard output. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.waitForIdle()
        // Reads WindowManagerGlobal's private mViews list by reflection to get the attached root
        // views, not just the compose rule's activity content.
        @Suppress("UNCHECKED_CAST")
        val roots = WindowManagerGlobal.getInstance().let { wm ->
            WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
                .get(wm) as List<View>
        }
        val first = roots.first()
        // The bitmap takes the first root's size. Every root is drawn onto the same canvas at its
        // origin, so any larger root is clipped.
        val bitmap = Bitmap.createBitmap(first.width, first.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { it.draw(canvas) }
        // The relative path resolves against the working directory, which is the project directory
        // under mvn.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A node's Text property is a list of strings, so it is flattened and each piece prints on
        // its own line.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println("screen text: ${it.text}") }
        println("screen picture: target/start.png")
    }
}
