/*
 * Enumerates the three sources an MbEventSource value can name: SAMPLER, RECONCILE, SPEEDTEST.
 */
package com.garriza.data.model

enum class MbEventSource { SAMPLER, RECONCILE, SPEEDTEST }
