package com.garriza.monitor

/**
 * Detects 1-MB threshold crossings from a monotonically-increasing byte
 * counter.
 *
 * On a counter reset (delta < 0) the accumulator is cleared and
 * zero crossings are reported — a reset is never mistaken for traffic.
 */
class MbCrossingDetector(
    private val crossingBytes: Long = 1_000_000L,
) {
    data class SampleResult(
        val crossings: Int,
        val deltaBytes: Long,
        val reset: Boolean,
        val instMbps: Double,
    )

    private var lastCounter = -1L
    var accumulator = 0L
        private set

    fun onSample(counter: Long, dtMs: Long): SampleResult {
        val last = lastCounter
        // The first sample only sets the baseline, so its counter is never counted as traffic.
        if (last < 0) {
            lastCounter = counter
            return SampleResult(0, 0, reset = false, instMbps = 0.0)
        }
        if (counter < last) {
            // Counter went backwards. Drop pending bytes, no crossings.
            lastCounter = counter
            accumulator = 0L
            return SampleResult(0, 0, reset = true, instMbps = 0.0)
        }
        val delta = counter - last
        lastCounter = counter
        accumulator += delta
        var crossings = 0
        // One large delta can yield several crossings. For example, 2,500,000 bytes against
        // 1,000,000 gives 2 crossings, with 500,000 carried over. crossingBytes must be positive,
        // or this loop never exits.
        while (accumulator >= crossingBytes) {
            accumulator -= crossingBytes
            crossings++
        }
        // Megabits per second over the sample window.
        val inst = if (dtMs > 0) (delta * 8.0) / (dtMs * 1000.0) else 0.0
        return SampleResult(crossings, delta, reset = false, instMbps = inst)
    }

    /** Drop pending sub-MB bytes and the last counter. */
    fun reset() {
        // The next sample after a reset becomes a fresh baseline, not a delta.
        lastCounter = -1L
        accumulator = 0L
    }
}
