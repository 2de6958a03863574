/*
 * Collects first-run setup choices into one immutable state and saves them when the user finishes.
 * Each setter replaces fields of the current OnboardingUiState through update, so the UI can
 * observe uiState and call the setters in any order. finishOnboarding checks the equipment name
 * first. It then writes the equipment, the tank if one was chosen, and two settings through the
 * repository, and only after that calls the success callback. Loading and error status are
 * reported back through the same state.
 */
package com.alvibex.bitacoramaq.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.data.model.EquipmentType
import com.alvibex.bitacoramaq.data.model.OdometerType
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val repository: BitacoraRepository
) : ViewModel() {

    /**
     * Private mutable backing flow, so only this class can change the state that the UI observes.
     */
    private val _uiState = MutableStateFlow(OnboardingUiState())
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    fun setStep(step: Int) {
        // Moving to another step also clears the error, so the validation message set by
        // finishOnboarding goes away once the user navigates.
        _uiState.update { it.copy(step = step, error = null) }
    }

    fun setProfile(profile: String) {
        _uiState.update { it.copy(profile = profile) }
    }

    fun setEquipment(tipo: EquipmentType, nombre: String, identificador: String, lectura: Double, odometerType: OdometerType) {
        _uiState.update {
            it.copy(
                eqTipo = tipo,
                eqNombre = nombre,
                eqIdentificador = identificador,
                eqHorometro = lectura,
                eqOdometerType = odometerType
            )
        }
    }

    /**
     * Example: "John Deere 5075E" splits into "John" and "Deere", giving "JD-01". Repeated spaces
     * create empty parts, which mapNotNull drops, and a blank model gives just "-01".
     */
    fun selectModelChip(model: String) {
        // Use the model as the name and derive an identifier from the initials of its first two words
        val parts = model.split(" ").take(2)
        val identifier = parts.mapNotNull { it.firstOrNull()?.toString()?.uppercase() }.joinToString("") + "-01"
        
        // The identifier is replaced only when it is blank or still equals "JD-01", so any other
        // value the user typed is kept.
        _uiState.update {
            it.copy(
                eqNombre = model,
                eqIdentificador = if (it.eqIdentificador.isBlank() || it.eqIdentificador == "JD-01") identifier else it.eqIdentificador
            )
        }
    }

    fun setComplementType(type: String) {
        _uiState.update { it.copy(complementType = type) }
    }

    fun setTanqueData(nombre: String, capacidad: Double, nivel: Double, costo: Double) {
        _uiState.update {
            it.copy(
                tanqueNombre = nombre,
                tanqueCapacidad = capacidad,
                tanqueNivel = nivel,
                tanqueCostoLitro = costo
            )
        }
    }

    fun setServiceInterval(hours: Double) {
        _uiState.update { it.copy(serviceIntervalHours = hours) }
    }

    /**
     * The name check runs before any coroutine starts. If it fails, the user is sent to step 2
     * with a message, and nothing is saved or reported as a success.
     */
    fun finishOnboarding(onSuccess: () -> Unit) {
        // The state is read once here, so setter calls made after this point do not change what
        // gets saved.
        val state = _uiState.value
        if (state.eqNombre.isBlank()) {
            _uiState.update { it.copy(step = 2, error = "Por favor ingresa un nombre para el equipo principal") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // 1. Save Equipment
                val isHours = state.eqOdometerType == OdometerType.HOURS
                // The single reading is stored in the hour fields or the km fields, depending on
                // the odometer type, and the other side is set to 0.0. For hours, reading 1200
                // with interval 250 gives a next service at 1450. For km, the interval is
                // multiplied by 20, so 250 adds 5000 km. An interval of zero or less leaves both
                // next-service fields null.
                val equipo = EquipmentEntity(
                    nombre = state.eqNombre.trim(),
                    tipo = state.eqTipo.name,
                    identificador = state.eqIdentificador.trim().ifBlank { "EQ-01" },
                    odometerType = state.eqOdometerType.value,
                    horaActual = if (isHours) state.eqHorometro else 0.0,
                    kmActual = if (!isHours) state.eqHorometro else 0.0,
                    // Baseline for the next preventive service
                    horaInicial = if (isHours) state.eqHorometro else 0.0,
                    kmInicial = if (!isHours) state.eqHorometro else 0.0,
                    proxServicioHora = if (isHours && state.serviceIntervalHours > 0) state.eqHorometro + state.serviceIntervalHours else null,
                    proxServicioKm = if (!isHours && state.serviceIntervalHours > 0) state.eqHorometro + (state.serviceIntervalHours * 20) else null,
                    proxServicioFecha = null,
                    notas = "Cargado durante Asistente Rápido (${state.profile})."
                )
                // The equipment is saved first. If this call throws, none of the later writes
                // happen.
                repository.addEquipment(equipo)

                // 2. Save the tank if selected
                if (state.complementType == "tanque") {
                    val tq = TanqueEntity(
                        nombre = state.tanqueNombre.trim().ifBlank { "Tanque Principal" },
                        capacidad = state.tanqueCapacidad,
                        nivelActual = state.tanqueNivel.coerceAtMost(state.tanqueCapacidad),
                        costoPromedioPorLitro = state.tanqueCostoLitro
                    )
                    // If this call throws, the equipment saved above stays stored but the
                    // completion flag is never written.
                    repository.addTanque(tq)
                }

                // 3. Mark Onboarding as completed
                repository.setSetting("has_completed_onboarding", "true")
                repository.setSetting("empresa_perfil", state.profile)

                _uiState.update { it.copy(isLoading = false) }
                // The callback runs only after every write has succeeded and the loading flag has
                // been cleared.
                onSuccess()
            } catch (e: Exception) {
                // The exception's message becomes the visible error, with a fixed fallback text
                // used when the message is null.
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Error al guardar configuración inicial") }
            }
        }
    }
}
