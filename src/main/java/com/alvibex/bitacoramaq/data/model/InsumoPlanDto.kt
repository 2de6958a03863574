/*
 * Serializable supply entry linked to a plan by planId; id defaults to null when unassigned.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class InsumoPlanDto(
    val id: Long? = null,
    val planId: Long,
    val descripcion: String
)
