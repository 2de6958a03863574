/*
 * Holds the onboarding flow's whole screen state as one immutable value: current step, chosen
 * profile, first equipment, a stationary tank, service interval, and loading and error flags.
 */
package com.alvibex.bitacoramaq.ui.onboarding

import com.alvibex.bitacoramaq.data.model.EquipmentType
import com.alvibex.bitacoramaq.data.model.OdometerType

/**
 * Every property has a default, so OnboardingUiState() starts at step 1 with sample values
 * prefilled; all are val, so any change needs a new instance from copy().
 */
data class OnboardingUiState(
    val step: Int = 1,
    val profile: String = "agricola",
    
    // Equipment Setup state
    val eqTipo: EquipmentType = EquipmentType.TRACTOR,
    val eqNombre: String = "John Deere 6110J",
    val eqIdentificador: String = "JD-01",
    val eqHorometro: Double = 1250.0,
    val eqOdometerType: OdometerType = OdometerType.HOURS,
    
    // Tank or Storage Stationary setup
    val complementType: String = "tanque",
    val tanqueNombre: String = "Tanque Central Fijo",
    val tanqueCapacidad: Double = 5000.0,
    val tanqueNivel: Double = 3200.0,
    val tanqueCostoLitro: Double = 1250.0,
    
    // Initial Maintenance parameters
    val serviceIntervalHours: Double = 250.0,
    
    val isLoading: Boolean = false,
    val error: String? = null
)
