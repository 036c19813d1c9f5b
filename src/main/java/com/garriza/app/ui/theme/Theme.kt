package com.garriza.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garriza.data.model.RatClass

@Composable
fun GarriZaTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(),
        content = content,
    )
}

/** Plot and legend colour of each RAT class, chosen to tell the classes apart on a dark background. */
fun color(rat: RatClass): Color = when (rat) {
    RatClass.G2 -> Color(0xFFFFEE58)
    RatClass.G3 -> Color(0xFFFFA726)
    RatClass.G4 -> Color(0xFF42A5F5)
    RatClass.NR_NSA -> Color(0xFFAB47BC)
    RatClass.NR_SA -> Color(0xFF66BB6A)
    RatClass.UNATTRIBUTED -> Color(0xFF9E9E9E)
}

/** Outline drawn over NSA segments; white shows on top of the NSA purple. */
val ratNsaStroke: Color = Color(0xFFFFFFFF)
