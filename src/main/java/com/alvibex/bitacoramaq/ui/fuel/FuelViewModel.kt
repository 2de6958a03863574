/*
 * Keeps one fuel screen state by merging the repository's tank, equipment and price streams and
 * deriving storage totals and price figures from them. Collection starts in init and runs in
 * viewModelScope, so each later repository emission replaces _uiState as a whole. Each write
 * method launches its own coroutine, hands a new or edited entity to the repository, and reports
 * the outcome only through its callbacks. Refreshed lists come back through the same streams, not
 * from these methods.
 */
package com.alvibex.bitacoramaq.ui.fuel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class FuelViewModel(
    private val repository: BitacoraRepository
) : ViewModel() {

    /**
     * Only loadFuelData writes this; the public uiState is a read-only view of it.
     */
    private val _uiState = MutableStateFlow(FuelUiState())
    val uiState: StateFlow<FuelUiState> = _uiState.asStateFlow()

    init {
        loadFuelData()
    }

    private fun loadFuelData() {
        viewModelScope.launch {
            // combine waits until each of the three flows has emitted once, then recomputes on
            // every later emission, using the latest value of the other two.
            combine(
                repository.getAllTanquesFlow(),
                repository.getAllEquipmentFlow(),
                repository.getAllPreciosFlow()
            ) { tanques, equipos, precios ->
                val totalLitros = tanques.sumOf { it.nivelActual }
                // Both sums run over all tanks, so the pair gives the overall fill, e.g. tanks at
                // 300 of 1000 and 200 of 500 give 500 of 1500.
                val totalCapacidad = tanques.sumOf { it.capacidad }
                // Takes the last entry in the order the price flow delivers it, or 0.0 when there
                // are no prices.
                val ultimoPrecio = precios.lastOrNull()?.precioPorLitro ?: 0.0
                // Plain mean of the per-litre prices, e.g. 20.0 and 22.0 give 21.0; the empty
                // check returns 0.0 instead of the NaN that 0.0 divided by zero would give.
                val promPrecio = if (precios.isNotEmpty()) precios.sumOf { it.precioPorLitro } / precios.size else 0.0

                FuelUiState(
                    tanques = tanques,
                    equipmentList = equipos,
                    precios = precios,
                    totalAlmacenado = totalLitros,
                    capacidadTotal = totalCapacidad,
                    precioPromedio = promPrecio,
                    ultimoPrecio = ultimoPrecio,
                    isLoading = false
                )
            }.collect { newState ->
                _uiState.value = newState
            }
        }
    }

    fun addTanque(
        nombre: String,
        capacidad: Double,
        nivelInicial: Double,
        costoPorLitro: Double,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            // An exception from the repository call becomes an onError message, with a fallback
            // text when the exception has none; onSuccess runs only if the insert returns
            // normally.
            try {
                // The name is trimmed before saving, and nivelInicial becomes the tank's current
                // level.
                repository.addTanque(
                    TanqueEntity(
                        nombre = nombre.trim(),
                        capacidad = capacidad,
                        nivelActual = nivelInicial,
                        costoPromedioPorLitro = costoPorLitro
                    )
                )
                onSuccess()
            } catch (e: Exception) {
                onError(e.message ?: "Error al guardar tanque")
            }
        }
    }

    fun updateTanque(
        tanque: TanqueEntity,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // The entity is passed on as received; no field is checked or changed here.
                repository.updateTanque(tanque)
                onSuccess()
            } catch (e: Exception) {
                onError(e.message ?: "Error al actualizar tanque")
            }
        }
    }

    /**
     * There is no success callback; the removal reaches the UI through getAllTanquesFlow().
     */
    fun deleteTanque(id: Long, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                repository.deleteTanque(id)
            } catch (e: Exception) {
                onError(e.message ?: "Error al eliminar tanque")
            }
        }
    }

    // Compras de combustible a tanque
    fun addRecargaTanque(
        tanqueId: Long,
        fecha: String,
        litros: Double,
        costoPorLitro: Double,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // The total cost is computed here rather than by the caller, e.g. 150 litres at
                // 24.5 give 3675.0.
                val total = litros * costoPorLitro

                repository.addRecargaTanque(
                    RecargaTanqueEntity(
                        tanqueId        = tanqueId,
                        fecha           = fecha,
                        litros          = litros,
                        costoPorLitro   = costoPorLitro,
                        costoTotal = total
                    )
                )
                onSuccess()
            } catch (e: Exception) {
                onError(e.message ?: "Error al registrar compra")
            }
        }
    }

    // Carga de combustible a equipos
    fun addCargaEquipo(
        equipoId: Long,
        fecha: String,
        litros: Double,
        costo: Double,
        horaOdom: Double,
        tanqueId: Long?, // Opcional
        operarioId: Long?, // Opcional para atribuir carga a un conductor
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // Guardar registro de carga al equipo en su historial
                repository.addCarga(
                    CargaEntity(
                        equipoId = equipoId,
                        fecha = fecha,
                        litros = litros,
                        costo = costo,
                        horaOdom = horaOdom,
                        tanqueId = tanqueId,
                        operarioId = operarioId
                    )
                )

                // Success is reported once the charge record is saved; nothing in this method
                // changes a tank record or tank level.
                onSuccess()
            } catch (e: Exception) {
                onError(e.message ?: "Error al registrar carga")
            }
        }
    }
}
