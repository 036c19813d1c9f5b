package com.garriza.app.ui.home

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw callback for the home timeline canvas; forwards its captured values to [drawHomeBars].
 */
class HomeScreenDrawLambda(
    val events: List<*>,
    val stacked: Boolean,
    val maxMbps: Double,
    val windowStart: Long,
    val windowEnd: Long,
) : (DrawScope) -> Unit {
    /**
     * Forwards the captured values unchanged, passing the draw scope as the last argument.
     */
    override fun invoke(
        drawScope: DrawScope
    ) {
        drawHomeBars(events, stacked, maxMbps, windowStart, windowEnd, drawScope)
    }
}
