/*
 * Names the two extents a SyncWorker run can be asked to cover.
 */
package com.garriza.sync

enum class SyncScope {
    REGISTER_AND_HEADLINE,

    BULK,
}
