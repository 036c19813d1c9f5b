/*
 * Stores one rule marking an app, by uid and package name, as blocked or allowed, with its update
 * time.
 */
package com.garriza.data.db.entity

import java.util.UUID

data class BlockRuleEntity(
    val id: String = UUID.randomUUID().toString(),
    val uid: Int,
    val packageName: String,
    val blocked: Boolean,
    val updatedAt: Long,
)
