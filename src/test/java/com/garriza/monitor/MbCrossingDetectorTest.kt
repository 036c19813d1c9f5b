/*
 * Checks that MbCrossingDetector treats its first sample as a baseline and books one crossing per
 * whole 1,000,000 bytes while keeping the remainder in accumulator. It also checks that a falling
 * counter flags a reset, drops the remainder and becomes the new base.
 */
package com.garriza.monitor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MbCrossingDetectorTest {
    @Test
    fun counterGoingBackDropsPendingBytesAndCountsFromTheNewBase() {
        val detector = MbCrossingDetector()
        assertEquals(0, detector.onSample(5_000_000, 1_000).crossings) // baseline only
        assertEquals(1, detector.onSample(6_500_000, 1_000).crossings)
        // 6_500_000 − 5_000_000 = 1_500_000: one crossing, and 500_000 is held back.
        assertEquals(500_000L, detector.accumulator)

        val back = detector.onSample(100_000, 1_000)
        assertTrue(back.reset)
        assertEquals(0, back.crossings)
        assertEquals(0L, detector.accumulator)
        // 0.9 MB after the reset crosses nothing (the dropped 0.5 MB is gone); 0.1 MB more does.
        assertEquals(0, detector.onSample(1_000_000, 1_000).crossings)
        assertEquals(1, detector.onSample(1_100_000, 1_000).crossings)
    }
}
