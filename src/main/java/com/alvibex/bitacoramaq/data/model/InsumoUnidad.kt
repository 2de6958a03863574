/*
 * Fixed set of supply units, each carrying a display label.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InsumoUnidad(val displayName: String) {
    /**
     * Each SerialName fixes the serialized text, so renaming a constant keeps existing data
     * readable.
     */
    @SerialName("Unidad")
    UNIDAD("Unidad"),

    @SerialName("Litro")
    LITRO("Litro"),

    @SerialName("Kilo")
    KILO("Kilo"),

    @SerialName("Metro")
    METRO("Metro")
}
