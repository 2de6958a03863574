/*
 * Serializable notification record; title, description and createdAt are required, while id and
 * seenCount are optional.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificacionDto(
    val id: Long? = null,
    val title: String,
    val description: String,
    val createdAt: String,
    val seenCount: Int = 0
)
