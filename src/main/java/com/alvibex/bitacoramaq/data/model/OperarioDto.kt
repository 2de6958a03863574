/*
 * Serializable operator record in which only nombre is required; id and legajo have defaults.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OperarioDto(
    val id: Long? = null,
    val nombre: String,
    val legajo: String = ""
)
