/*
 * Lists the equipment kinds as an enum whose JSON value equals its display text, so labels and
 * stored data match.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized under the display name of each type
@Serializable
enum class EquipmentType(val displayName: String) {
    @SerialName("Tractor")
    TRACTOR("Tractor"),
    @SerialName("Pulverizadora")
    PULVERIZADORA("Pulverizadora"),
    @SerialName("Fumigadora")
    FUMIGADORA("Fumigadora"),
    @SerialName("Cosechadora")
    COSECHADORA("Cosechadora"),
    @SerialName("Sembradora")
    SEMBRADORA("Sembradora"),
    @SerialName("Fertilizadora")
    FERTILIZADORA("Fertilizadora"),
    /**
     * The serial name is the full display text, not the constant name, so JSON carries "Tolva
     * Autodescargable".
     */
    @SerialName("Tolva Autodescargable")
    TOLVA("Tolva Autodescargable"),
    @SerialName("Rotoenfardadora")
    ROTOENFARDADORA("Rotoenfardadora"),
    /**
     * Changing this text changes both the label and the serialized value that existing data must
     * match.
     */
    @SerialName("Picadora de Forraje")
    PICADORA("Picadora de Forraje"),
    @SerialName("Camioneta")
    CAMIONETA("Camioneta"),
    @SerialName("Otro")
    OTRO("Otro")
}
