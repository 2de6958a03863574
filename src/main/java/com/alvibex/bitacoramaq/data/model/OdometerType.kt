/*
 * Odometer units, each pairing a code with a display label.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OdometerType(val value: String, val label: String) {
    /**
     * Each entry serializes as its value string, not its entry name.
     */
    @SerialName("hours")
    HOURS("hours", "Horas (hs)"),

    @SerialName("km")
    KM("km", "Kilómetros (km)")
}
