/*
 * Computes the billing cycle that contains a given time, and local midnight for that time, using
 * Calendar in the given zone. Each cycle boundary is midnight on the start day, clamped into that
 * month's length.
 */
package com.garriza.core.stats

import java.util.Calendar
import java.util.TimeZone
import kotlin.ranges.coerceIn

/** Billing-cycle window math. */
object CycleWindows {

    /** Cycle containing [now]: starts on [startDay] of the relevant month, clamped to month length. */
    fun current(startDay: Int, now: Long = System.currentTimeMillis(), tz: TimeZone = TimeZone.getDefault()): CycleWindow {
        val cal = Calendar.getInstance(tz).apply { timeInMillis = now }
        val thisStart = startOfDay(cal, clampDay(cal, startDay))
        // At or after this month's start, the cycle runs to next month's start; otherwise it began
        // last month. E.g. startDay 31 on 10 Feb of a leap year gives 31 Jan to 29 Feb.
        return if (now >= thisStart.timeInMillis) {
            val next = (thisStart.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
            CycleWindow(thisStart.timeInMillis, startOfDay(next, clampDay(next, startDay)).timeInMillis, startDay)
        } else {
            val prev = (thisStart.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
            CycleWindow(startOfDay(prev, clampDay(prev, startDay)).timeInMillis, thisStart.timeInMillis, startDay)
        }
    }

    /** Local midnight for [now]. */
    fun todayStart(now: Long = System.currentTimeMillis(), tz: TimeZone = TimeZone.getDefault()): Long {
        val cal = Calendar.getInstance(tz).apply { timeInMillis = now }
        return startOfDay(cal, cal.get(Calendar.DAY_OF_MONTH)).timeInMillis
    }

    private fun clampDay(cal: Calendar, startDay: Int): Int =
        startDay.coerceIn(1, cal.getActualMaximum(Calendar.DAY_OF_MONTH))

    private fun startOfDay(cal: Calendar, day: Int): Calendar = (cal.clone() as Calendar).apply {
        set(Calendar.DAY_OF_MONTH, day)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
