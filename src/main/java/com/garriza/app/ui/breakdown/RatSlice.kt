/*
 * Pairs a RatClass with its byte count and its fraction of a total.
 */
package com.garriza.app.ui.breakdown

import com.garriza.data.model.RatClass

data class RatSlice(val rat: RatClass, val bytes: Long, val fraction: Float)
