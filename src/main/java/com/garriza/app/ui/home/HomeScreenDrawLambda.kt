package com.garriza.app.ui.home

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw callback for the home timeline canvas; forwards its captured values to [drawHomeBars].
 */
class HomeScreenDrawLambda(
    val list: List<*>,
    val enabled: Boolean,
    val scale: Double,
    val start: Long,
    val end: Long,
) : (DrawScope) -> Unit {
    /**
     * Forwards the captured values unchanged, passing the draw scope as the last argument.
     */
    override fun invoke(
        drawScope: DrawScope
    ) {
        drawHomeBars(list, enabled, scale, start, end, drawScope)
    }
}
