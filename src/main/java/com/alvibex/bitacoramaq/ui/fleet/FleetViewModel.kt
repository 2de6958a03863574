/*
 * Backs the fleet list and the single-equipment detail screens through two StateFlows. The list
 * state comes from combining the repository's equipment and settings flows, then filtering by
 * search text and type; the two filter handlers redo the same filtering on the cached list without
 * touching the repository. The detail state comes from one long-lived collector per shown machine
 * that joins its equipment record with its cargas, servicios and fallas. Writes run in
 * viewModelScope; saveEquipment reports failures through a callback, while several other writes
 * put the message in the list state's error.
 */
package com.alvibex.bitacoramaq.ui.fleet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.core.util.QrCodeGenerator
import com.alvibex.bitacoramaq.data.model.EquipmentType
import com.alvibex.bitacoramaq.data.model.OdometerType
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FleetViewModel(
    private val repository: BitacoraRepository
) : ViewModel() {

    /**
     * Holds the default FleetUiState until the first combined emission from loadFleet replaces it.
     */
    private val _uiState = MutableStateFlow(FleetUiState())
    val uiState: StateFlow<FleetUiState> = _uiState.asStateFlow()

    private val _detailState = MutableStateFlow(EquipmentDetailUiState())
    val detailState: StateFlow<EquipmentDetailUiState> = _detailState.asStateFlow()

    /**
     * Initializers run in declaration order, so _uiState above already exists when loadFleet reads
     * it, while allTanques below is assigned only after this block.
     */
    init {
        loadFleet()
    }

    /**
     * Stays shared while collected and for five seconds after the last subscriber leaves; it reads
     * as an empty list until the repository first emits.
     */
    val allTanques: StateFlow<List<TanqueEntity>> = repository.getAllTanquesFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Rebuilds the whole list state on every equipment or settings emission, reading the current
     * query and type filter from _uiState at that moment. Fields not passed to the constructor,
     * such as error, take FleetUiState's defaults on each rebuild.
     */
    private fun loadFleet() {
        viewModelScope.launch {
            combine(
                repository.getAllEquipmentFlow(),
                repository.getSettingsFlow()
            ) { equipmentList, settings ->
                val query = _uiState.value.searchQuery.lowercase().trim()
                // Matching is a case-insensitive substring test on nombre or identificador, so a
                // query of " Exc " becomes "exc" and matches a nombre of "Excavadora 3"; a blank
                // query matches everything.
                val filtered = equipmentList.filter { e ->
                    val matchesSearch = if (query.isNotEmpty()) {
                        e.nombre.lowercase().contains(query) ||
                         e.identificador.lowercase().contains(query)
                    } else true
                    
                    // The enum's name string is compared with the stored tipo text, so records
                    // match only if they were saved with tipo.name, as saveEquipment does.
                    val matchesType = if (_uiState.value.selectedTypeFilter != null) {
                        e.tipo == _uiState.value.selectedTypeFilter!!.name
                    } else true

                    matchesSearch && matchesType
                }

                // settings may be null, in which case isPro is false; currentCount counts every
                // machine, not just the filtered ones.
                FleetUiState(
                    equipmentList = equipmentList,
                    filteredList = filtered,
                    searchQuery = _uiState.value.searchQuery,
                    selectedTypeFilter = _uiState.value.selectedTypeFilter,
                    isPro = settings?.isPro ?: false,
                    currentCount = equipmentList.size,
                    isLoading = false
                )
            }.collect { newState ->
                _uiState.value = newState
            }
        }
    }

    /**
     * Filters the cached equipmentList in memory. The raw query is stored for display, but
     * matching uses the trimmed lowercase copy, so typing trailing spaces does not change the
     * results.
     */
    fun onSearchQueryChanged(query: String) {
        _uiState.update { state ->
            val q = query.lowercase().trim()
            val filtered = state.equipmentList.filter { e ->
                val matchesSearch = if (q.isNotEmpty()) {
                    e.nombre.lowercase().contains(q) ||
                     e.identificador.lowercase().contains(q)
                } else true
                // state is the immutable snapshot passed to update, so the null check lets
                // selectedTypeFilter smart-cast without !!.
                val matchesType = if (state.selectedTypeFilter != null) {
                    e.tipo == state.selectedTypeFilter.name
                } else true
                matchesSearch && matchesType
            }
            state.copy(searchQuery = query, filteredList = filtered)
        }
    }

    /**
     * Passing null clears the type filter; the stored search text is reapplied so both filters
     * stay combined.
     */
    fun onFilterTypeSelected(type: EquipmentType?) {
        _uiState.update { state ->
            val q = state.searchQuery.lowercase().trim()
            val filtered = state.equipmentList.filter { e ->
                val matchesSearch = if (q.isNotEmpty()) {
                    e.nombre.lowercase().contains(q) ||
                     e.identificador.lowercase().contains(q)
                } else true
                val matchesType = if (type != null) {
                    e.tipo == type.name
                } else true
                matchesSearch && matchesType
            }
            state.copy(selectedTypeFilter = type, filteredList = filtered)
        }
    }

    /**
     * An id of 0 creates a new machine; any positive id overwrites that existing record.
     */
    fun saveEquipment(
        id: Long = 0,
        nombre: String,
        tipo: EquipmentType,
        identificador: String,
        odometerType: OdometerType,
        reading: Double,
        serviceInterval: Double?,
        serviceDate: String?,
        notas: String?,
        onSuccess: (Long) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // Next service falls one interval past the current reading
                val proxHora = if (odometerType == OdometerType.HOURS && serviceInterval != null && serviceInterval > 0) {
                    // For example, a reading of 1200 hours with a 250-hour interval gives a next
                    // service at 1450.
                    reading + serviceInterval
                } else null

                // Only the counter matching the odometer type gets the reading; the other starts
                // at 0.0.
                val km = if (odometerType == OdometerType.KM) reading else 0.0
                val hours = if (odometerType == OdometerType.HOURS) reading else 0.0

                // The arguments are positional, so their order must follow the EquipmentEntity
                // constructor; the reading fills two slots for its own counter type, and the KM
                // next-service value sits after serviceDate.
                val equipmentEntity = EquipmentEntity(
                    id,
                    nombre.trim(),
                    tipo.name,
                    identificador.trim(),
                    odometerType.value,
                    hours,
                    km,
                    if (odometerType == OdometerType.HOURS) reading else 0.0,
                    if (odometerType == OdometerType.KM) reading else 0.0,
                    proxHora,
                    serviceDate,
                    if (odometerType == OdometerType.KM && serviceInterval != null && serviceInterval > 0) {
                        // For example, 50000 km plus a 10000 km interval gives 60000; a missing or
                        // non-positive interval leaves it null.
                        reading + serviceInterval
                    } else null,
                    notas
                )

                // An update returns the id that was passed in, while an insert returns the id
                // produced by addEquipment.
                val resultId = if (id > 0) {
                    repository.updateEquipment(equipmentEntity)
                    id
                } else {
                    repository.addEquipment(equipmentEntity)
                }
                onSuccess(resultId)
            } catch (e: Exception) {
                // Falls back to a fixed Spanish message when the exception carries none.
                onError(e.message ?: "Error al guardar el equipo")
            }
        }
    }

    /**
     * onSuccess runs only after the repository call finishes without throwing; on failure the
     * message goes into the list state's error.
     */
    fun deleteEquipment(id: Long, onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                repository.deleteEquipmentAndLogs(id)
                onSuccess()
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    // --- Equipment Detail Loading ---
    // The collector of the detail shown; a new load stops it, so only one machine's logs reach the state.
    private var detailJob: Job? = null

    /**
     * Cancels any earlier collector before starting, so a quick switch between machines cannot let
     * the old machine's flows overwrite the new state. The one-time lookup checks that the machine
     * exists and supplies a fallback record; the collector then runs until it is cancelled or the
     * scope is cleared.
     */
    fun loadEquipmentDetail(equipmentId: Long) {
        detailJob?.cancel()
        detailJob = viewModelScope.launch {
            _detailState.update { it.copy(isLoading = true) }
            
            val equipment = repository.getEquipmentById(equipmentId)
            // For an unknown id no collector starts, and the state only leaves loading with a "not
            // found" message.
            if (equipment != null) {
                // Generate QR representation
                val qrBitmap = QrCodeGenerator.generateQrBitmap("BITACORAMAQ://EQUIPMENT/${equipment.id}")

                // Combine logs
                combine(
                    repository.getAllEquipmentFlow(),
                    repository.getAllCargasFlow(),
                    repository.getAllServiciosFlow(),
                    repository.getAllFallasFlow()
                ) { allEquipment, allCargas, allServicios, allFallas ->
                    val cargasF = allCargas.filter { it.equipoId == equipmentId }
                    // Each emission from any of the four flows refilters every record in memory by
                    // equipoId, so cost grows with the total number of logs, not just this
                    // machine's.
                    val serviciosF = allServicios.filter { it.equipoId == equipmentId }
                    val fallasF = allFallas.filter { it.equipoId == equipmentId }

                    // A fresh state replaces the old one, so any earlier error is dropped on the
                    // next emission.
                    EquipmentDetailUiState(
                        // Quick logs and odometer updates change the stored readings, so the machine is read from its flow too.
                        equipment = allEquipment.firstOrNull { it.id == equipmentId } ?: equipment,
                        cargas = cargasF,
                        servicios = serviciosF,
                        fallas = fallasF,
                        qrBitmap = qrBitmap,
                        isLoading = false
                    )
                }.collect { newState ->
                    _detailState.value = newState
                }
            } else _detailState.update { it.copy(isLoading = false, error = "Equipo no encontrado") }
        }
    }

    // --- Registering Quick Logs from the Equipment Detail ---
    fun addCargaCabina(
        equipoId: Long,
        fecha: String,
        litros: Double,
        costo: Double,
        horaOdom: Double,
        tanqueId: Long?,
        onSuccess: () -> Unit = {}
    ) {
        // Saves a fuel load with no operario; failures go to the list state's error, not the
        // detail state's.
        viewModelScope.launch {
            try {
                val entity = CargaEntity(
                    equipoId = equipoId,
                    fecha = fecha,
                    litros = litros,
                    costo = costo,
                    horaOdom = horaOdom,
                    tanqueId = tanqueId,
                    operarioId = null
                )
                repository.addCarga(entity)
                onSuccess()
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun deleteCarga(id: Long) {
        viewModelScope.launch {
            repository.deleteCarga(id)
            // Reloading cancels and restarts the detail collector, which also regenerates the QR
            // bitmap; nothing is reloaded when no machine is shown.
            _detailState.value.equipment?.let { loadEquipmentDetail(it.id) }
        }
    }

    fun deleteServicio(id: Long) {
        viewModelScope.launch {
            repository.deleteServicio(id)
            _detailState.value.equipment?.let { loadEquipmentDetail(it.id) }
        }
    }

    fun deleteFalla(id: Long) {
        viewModelScope.launch {
            repository.deleteFalla(id)
            _detailState.value.equipment?.let { loadEquipmentDetail(it.id) }
        }
    }

    /**
     * Sets the current counter that matches the machine's stored odometer type.
     */
    fun updateOdometer(
        equipoId: Long,
        newOdom: Double,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                // An unknown id ends the coroutine silently, and onSuccess is not called.
                val equipment = repository.getEquipmentById(equipoId) ?: return@launch
                // Only the exact text "km" updates kmActual; any other stored type, hours
                // included, writes horaActual.
                val updated = when (equipment.odometerType) {
                    "km" -> equipment.copy(kmActual = newOdom)
                    else -> equipment.copy(horaActual = newOdom)
                }
                repository.updateEquipment(updated)
                onSuccess()
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun addServiceCabina(
        equipoId: Long,
        fecha: String,
        tipo: String,
        costo: Double,
        horaOdom: Double,
        notas: String,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                // A quick service is saved with an empty insumos text and no operario, consumed
                // supplies or plan.
                val entity = ServicioEntity(
                    equipoId = equipoId,
                    fecha = fecha,
                    tipo = tipo,
                    insumos = "",
                    costo = costo,
                    hora = horaOdom,
                    operarioId = null,
                    insumosConsumidosJson = null,
                    notas = notas,
                    planId = null
                )
                // The odometer value passed in is stored in the servicio's hora field whatever the
                // machine's odometer type.
                repository.addServicio(entity)
                onSuccess()
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun addFallaCabina(
        equipoId: Long,
        fecha: String,
        descripcion: String,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                // A fault logged from the equipment detail always starts out unresolved.
                val entity = FallaEntity(
                    equipoId = equipoId,
                    fecha = fecha,
                    descripcion = descripcion,
                    resuelto = false,
                    fechaResolucion = null,
                    operarioId = null
                )
                // As with the other quick logs, onSuccess runs only after the insert returns, and
                // errors go to the list state.
                repository.addFalla(entity)
                onSuccess()
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }
}
