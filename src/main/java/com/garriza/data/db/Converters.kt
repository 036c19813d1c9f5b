/*
 * Maps the four enum types to and from their constant names so Room can store them as text
 * columns. On read, a name that matches no current constant falls back to a fixed default instead
 * of throwing.
 */
package com.garriza.data.db

import androidx.room.TypeConverter
import com.garriza.data.model.GapReason
import com.garriza.data.model.MbEventSource
import com.garriza.data.model.MonitorMode
import com.garriza.data.model.RatClass

class Converters {
    @TypeConverter fun ratClassToString(v: RatClass): String = v.name
    /**
     * A stored value such as "FOO" that is not a RatClass name reads back as UNATTRIBUTED.
     */
    @TypeConverter fun stringToRatClass(v: String): RatClass = runCatching { RatClass.valueOf(v) }.getOrDefault(RatClass.UNATTRIBUTED)

    @TypeConverter fun sourceToString(v: MbEventSource): String = v.name
    @TypeConverter fun stringToSource(v: String): MbEventSource = runCatching { MbEventSource.valueOf(v) }.getOrDefault(MbEventSource.SAMPLER)

    @TypeConverter fun gapToString(v: GapReason): String = v.name
    @TypeConverter fun stringToGap(v: String): GapReason = runCatching { GapReason.valueOf(v) }.getOrDefault(GapReason.PROCESS_DEATH)

    @TypeConverter fun modeToString(v: MonitorMode): String = v.name
    @TypeConverter fun stringToMode(v: String): MonitorMode = runCatching { MonitorMode.valueOf(v) }.getOrDefault(MonitorMode.TRACK)
}
