/*
 * Offers three timeline zoom choices: fifteen minutes, today, or the whole cycle.
 */
package com.garriza.data.model

enum class TimelineZoom { MINUTES_15, TODAY, CYCLE }
