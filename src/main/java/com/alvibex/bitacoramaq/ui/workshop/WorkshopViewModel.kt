/*
 * Builds the workshop screen state from three repository flows (supplies, maintenance plans and
 * operators) and offers write operations for each of them. loadWorkshopData, started from init,
 * combines the flows and replaces the whole state on every emission, carrying over only the
 * selected tab from the previous value. Each add, save or delete method runs in viewModelScope,
 * calls one repository method and reports the outcome through the caller's callbacks. No method
 * here edits the lists in the state directly; they change only when the combined flows emit again.
 */
package com.alvibex.bitacoramaq.ui.workshop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.data.model.InsumoUnidad
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel del taller: gestiona los estados de insumos, mantenimiento y personal.
 * El estado es reactivo: cualquier cambio en los flujos del repositorio actualiza automaticamente la UI.
 */
class WorkshopViewModel(
    private val repository: BitacoraRepository
) : ViewModel() {

    /**
     * Two writers share this: the flow collector replaces the whole state, and onTabSelected
     * changes only the tab. Every other field comes from the repository.
     */
    private val _uiState = MutableStateFlow(WorkshopUiState())
    val uiState: StateFlow<WorkshopUiState> = _uiState.asStateFlow()

    init {
        loadWorkshopData()
    }

    /**
     * combine waits until each of the three flows has emitted once, so until then the state keeps
     * the defaults of WorkshopUiState(). After that, an emission from any one flow rebuilds the
     * state with the latest values of the other two.
     */
    private fun loadWorkshopData() {
        viewModelScope.launch {
            combine(
                repository.getAllInsumosFlow(),
                repository.getAllPlanesFlow(),
                repository.getAllOperariosFlow()
            ) { insumos, planes, operarios ->
                val bajoStock = insumos.count { it.stockActual <= it.stockMinimo }
                // A supply counts as low when its current stock is at or below its minimum. So
                // stockActual 2.0 with stockMinimo 2.0 counts, while 2.5 against 2.0 does not.
                // selectedTab is read from the current state so that a data refresh keeps the
                // user's tab.
                WorkshopUiState(
                    insumos = insumos,
                    planes = planes,
                    operarios = operarios,
                    lowStockCount = bajoStock,
                    selectedTab = _uiState.value.selectedTab,
                    isLoading = false
                )
            }.collect { state ->
                _uiState.value = state
            }
        }
    }

    /**
     * update applies the copy against the latest state, so the lists and counts set by the
     * collector are kept.
     */
    fun onTabSelected(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }
    }

    // ---------------------------------------------------------------------------
    // INSUMOS
    // ---------------------------------------------------------------------------
    fun addInsumo(
        nombre: String,
        unidad: InsumoUnidad,
        stockInicial: Double,
        stockMinimo: Double,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // The unit is stored as its display name text, and the name is trimmed. Stock
                // values are saved exactly as given.
                repository.addInsumo(
                    InsumoEntity(
                        nombre = nombre.trim(),
                        unidad = unidad.displayName,
                        stockActual = stockInicial,
                        stockMinimo = stockMinimo
                    )
                )
                onSuccess()
            } catch (e: Exception) {
                // Any exception from the repository call goes to onError with its message, or with
                // this fixed text when the message is null. onSuccess runs only if the call
                // returned without throwing.
                onError(e.message ?: "Error al guardar insumo")
            }
        }
    }

    /**
     * Unlike the add methods, this has no success callback. The removal reaches the UI only
     * through the next emission of the combined flows.
     */
    fun deleteInsumo(id: Long, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                repository.deleteInsumo(id)
            } catch (e: Exception) {
                onError(e.message ?: "Error al eliminar insumo")
            }
        }
    }

    fun addEntradaStock(
        insumoId: Long,
        fecha: String,
        cantidad: Double,
        costo: Double?,
        notas: String?,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // fecha is passed on as the given string, with no parsing or validation here.
                repository.addEntradaInsumo(insumoId, fecha, cantidad, costo, notas)
                onSuccess()
            } catch (e: Exception) {
                onError(e.message ?: "Error al registrar entrada de stock")
            }
        }
    }

    // ---------------------------------------------------------------------------
    // PLANES DE MANTENIMIENTO
    // ---------------------------------------------------------------------------
    fun savePlan(
        nombre: String,
        horas: Double?,
        km: Double?,
        meses: Int?,
        tareas: List<String>,
        insumos: List<String>,
        existingId: Long? = null,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // existingId goes to the repository together with an entity built without an id
                // argument, so savePlanCompleto decides whether a plan is created or replaced.
                // Tasks and supplies are passed as plain strings.
                repository.savePlanCompleto(
                    plan = PlanMantenimientoEntity(
                        nombre = nombre.trim(),
                        frecuenciaHoras = horas,
                        frecuenciaKm = km,
                        frecuenciaMeses = meses
                    ),
                    tareas = tareas,
                    insumos = insumos,
                    existingId = existingId
                )
                onSuccess()
            } catch (e: Exception) {
                onError(e.message ?: "Error al guardar plan")
            }
        }
    }

    fun deletePlan(id: Long, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                repository.deletePlanCompleto(id)
            } catch (e: Exception) {
                onError(e.message ?: "Error al eliminar plan")
            }
        }
    }

    // ---------------------------------------------------------------------------
    // OPERARIOS
    // ---------------------------------------------------------------------------
    fun addOperario(
        nombre: String,
        legajo: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // Both nombre and legajo are trimmed before saving.
                repository.addOperario(
                    OperarioEntity(
                        nombre = nombre.trim(),
                        legajo = legajo.trim()
                    )
                )
                onSuccess()
            } catch (e: Exception) {
                onError(e.message ?: "Error al guardar operario")
            }
        }
    }

    /**
     * This follows the same pattern as the other deletes: errors go to onError, and the list
     * updates only through the collected flows.
     */
    fun deleteOperario(id: Long, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                repository.deleteOperario(id)
            } catch (e: Exception) {
                onError(e.message ?: "Error al eliminar operario")
            }
        }
    }
}
