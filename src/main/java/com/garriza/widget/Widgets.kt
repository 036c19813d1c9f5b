/*
 * Lays out a three-line text widget with Glance, reading its colours from file-private providers
 * declared after the composable.
 */
package com.garriza.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * Body of the Glance home-screen widget: a muted title, a bold value and a muted caption,
 * stacked and vertically centred on a dark background.
 */
@Composable
internal fun WidgetBody(title: String, value: String, caption: String) {
    // The background is applied before the padding, so the dark fill covers the whole widget,
    // including the 12 dp padded margin.
    Column(
        modifier = GlanceModifier.fillMaxSize().background(Bg).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, style = TextStyle(color = Muted, fontSize = 12.sp))
        Text(value, style = TextStyle(color = Fg, fontSize = 20.sp, fontWeight = FontWeight.Bold))
        Text(caption, style = TextStyle(color = Muted, fontSize = 11.sp))
    }
}

/**
 * Each colour is a fully opaque ARGB value wrapped in a single-colour provider, so the widget
 * looks the same under light and dark system themes.
 */
private val Bg = ColorProvider(Color(0xFF1C1B1F))
private val Fg = ColorProvider(Color(0xFFE6E1E5))
private val Muted = ColorProvider(Color(0xFFCAC4D0))
