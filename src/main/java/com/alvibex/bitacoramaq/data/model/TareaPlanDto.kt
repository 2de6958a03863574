/*
 * Serializable plan task: a description tied to planId, with id defaulting to null.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TareaPlanDto(
    val id: Long? = null,
    val planId: Long,
    val descripcion: String
)
