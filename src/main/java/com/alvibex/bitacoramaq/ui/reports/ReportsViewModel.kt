/*
 * Keeps a filtered, totalled view of the equipos, cargas, servicios and fallas records and exports
 * it as a PDF, CSV or JSON file. The four repository flows are combined into private snapshot
 * lists. Each emission, and each change of the selected equipo or day window, runs
 * recalculateMetrics. That method filters the snapshots with the filters held in the current state
 * and publishes the result through uiState. The export methods read only that published state and
 * return the written file, or an error text, through callbacks.
 */
package com.alvibex.bitacoramaq.ui.reports

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.core.util.PdfReportGenerator
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReportsViewModel(private val repository: BitacoraRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(ReportsUiState())
    val uiState: StateFlow<ReportsUiState> = _uiState.asStateFlow()

    /**
     * These hold the latest values from the combined flows. Until the first combined emission they
     * are empty, so a selection made earlier yields empty lists and zero totals.
     */
    private var allEquipos: List<EquipmentEntity> = emptyList()
    private var allCargas: List<CargaEntity> = emptyList()
    private var allServicios: List<ServicioEntity> = emptyList()
    private var allFallas: List<FallaEntity> = emptyList()

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // combine waits until all four flows have emitted once, then fires again on any later
            // emission. The lambda refreshes every snapshot before recalculating, so the metrics
            // never mix old and new lists.
            combine(
                repository.getAllEquipmentFlow(),
                repository.getAllCargasFlow(),
                repository.getAllServiciosFlow(),
                repository.getAllFallasFlow()
            ) { equipos, cargas, servicios, fallas ->
                allEquipos = equipos
                allCargas = cargas
                allServicios = servicios
                allFallas = fallas
                recalculateMetrics()
            }.collect { state ->
                _uiState.value = state
            }
        }
    }

    /**
     * A null id selects all equipos. The selection is stored first because recalculateMetrics
     * reads its filters from _uiState.value; reversing the two steps would compute with the
     * previous selection.
     */
    fun selectEquipo(id: Long?) {
        _uiState.update { it.copy(selectedEquipoId = id) }
        recalculateMetrics().also { _uiState.value = it }
    }

    /**
     * A value of 0 turns off the date filter. Any other value keeps records dated on or after
     * today minus that many days.
     */
    fun selectDays(days: Int) {
        _uiState.update { it.copy(selectedDays = days) }
        recalculateMetrics().also { _uiState.value = it }
    }

    private fun recalculateMetrics(): ReportsUiState {
        val currentState = _uiState.value
        val days = currentState.selectedDays
        val equipoId = currentState.selectedEquipoId
        val today = LocalDate.now()
        // LocalDate.toString gives ISO yyyy-MM-dd text, so the >= string comparisons below match
        // date order only when fecha is stored in that same form. Records dated exactly on the
        // cutoff day are included.
        val cutoffDateStr = today.minusDays(days.toLong()).toString()

        // Filter Cargas
        val filteredCargas = allCargas.filter { carga ->
            (equipoId == null || carga.equipoId == equipoId) &&
            (days == 0 || carga.fecha >= cutoffDateStr)
        }

        // Filter Servicios
        val filteredServicios = allServicios.filter { servicio ->
            (equipoId == null || servicio.equipoId == equipoId) &&
            (days == 0 || servicio.fecha >= cutoffDateStr)
        }

        // Filter Fallas
        val filteredFallas = allFallas.filter { falla ->
            (equipoId == null || falla.equipoId == equipoId) &&
            (days == 0 || falla.fecha >= cutoffDateStr)
        }

        // Math Calculations
        val totalLitros = filteredCargas.sumOf { it.litros }
        val totalCostoCombustible = filteredCargas.sumOf { it.costo }
        val totalCostoServicios = filteredServicios.sumOf { it.costo }
        val totalGasto = totalCostoCombustible + totalCostoServicios

        // Average consumption and cost per odometer hour for a single equipo
        var avgLph: Double? = null
        var avgCph: Double? = null

        // Averages are computed only for a single equipo with at least two cargas, over the span
        // from the lowest to the highest horaOdom. For example, cargas at 100, 150 and 200 hours
        // with 30, 40 and 50 litros give 120 litros over 100 hours, or 1.2 per hour. A zero span
        // leaves both values null.
        if (equipoId != null && filteredCargas.size >= 2) {
            val sorted = filteredCargas.sortedBy { it.horaOdom }
            val hoursDiff = sorted.last().horaOdom - sorted.first().horaOdom
            if (hoursDiff > 0) {
                avgLph = totalLitros / hoursDiff
                // The cost per hour divides the combined fuel and servicio spend, not fuel alone.
                avgCph = totalGasto / hoursDiff
            }
        }

        // Copying the current state keeps selectedEquipoId and selectedDays as they are; only the
        // derived fields are replaced.
        return _uiState.value.copy(
            equipos = allEquipos,
            filteredCargas = filteredCargas,
            filteredServicios = filteredServicios,
            filteredFallas = filteredFallas,
            totalLitros = totalLitros,
            totalCostoCombustible = totalCostoCombustible,
            totalCostoServicios = totalCostoServicios,
            totalGasto = totalGasto,
            avgLitersPerHour = avgLph,
            avgCostPerHour = avgCph
        )
    }

    /**
     * The export uses whatever state was last published, so it reflects the current filters. Any
     * exception thrown during generation reaches onError with its message, or with a fixed text
     * when the message is null.
     */
    fun generatePdfReport(context: Context, onReady: (File) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                val state = _uiState.value
                // If a specific tractor is selected, generate its individual report
                // Otherwise, generate the first tractor as a fallback, or report an error if the list is empty
                val equipoToExport = state.equipos.find { it.id == state.selectedEquipoId } ?: state.equipos.firstOrNull()

                if (equipoToExport == null) {
                    onError("No hay equipos seleccionados para generar el PDF")
                    return@launch
                }

                // The already filtered lists are passed in, narrowed to the exported machine, so the
                // PDF covers the records the screen shows for it.
                val cargas = state.filteredCargas.filter { it.equipoId == equipoToExport.id }
                val servicios = state.filteredServicios.filter { it.equipoId == equipoToExport.id }
                val fallas = state.filteredFallas.filter { it.equipoId == equipoToExport.id }

                // When no date filter is set and none of the three lists has records, fromDateStr
                // falls back to today, so the period starts and ends on the same day.
                val today = LocalDate.now()
                // With days == 0 (no date filter) the period starts at the oldest exported record.
                val fromDateStr = if (state.selectedDays == 0) (cargas.map { it.fecha } + servicios.map { it.fecha } + fallas.map { it.fecha }).minOrNull() ?: today.toString()
                    else today.minusDays(state.selectedDays.toLong()).toString()
                val toDateStr = today.toString()

                val pdfFile = PdfReportGenerator.generateFleetReportPdf(
                    context,
                    equipoToExport,
                    cargas,
                    servicios,
                    fallas,
                    fromDateStr,
                    toDateStr
                )
                onReady(pdfFile)
            } catch (e: Exception) {
                onError(e.message ?: "Error al generar PDF")
            }
        }
    }

    /**
     * The file name depends only on the date, so a second export on the same day overwrites the
     * earlier file in the cache directory. Rows cover every equipo left by the current filter;
     * fallas are not written.
     */
    fun generateCsvReport(context: Context, onReady: (File) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                val state = _uiState.value
                val todayStr = LocalDate.now().toString()
                val fileName = "BitacoraMaq_Reporte_$todayStr.csv"
                val csvFile = File(context.cacheDir, fileName)

                val csvBuilder = StringBuilder()
                // Header
                csvBuilder.append("TIPO,FECHA,EQUIPO_ID,LITROS_CANTIDAD,COSTO,ODOMETRO,DETALLES\n")

                // Append Fuel Loads
                state.filteredCargas.forEach { carga ->
                    csvBuilder.append(
                        "COMBUSTIBLE," +
                                "${carga.fecha}," +
                                "${carga.equipoId}," +
                                "${carga.litros}," +
                                "${carga.costo}," +
                                "${carga.horaOdom}," +
                                "Tanque ${carga.tanqueId ?: 0}\n"
                    )
                }

                // Append Services
                state.filteredServicios.forEach { serv ->
                    csvBuilder.append(
                        "SERVICIO," +
                                "${serv.fecha}," +
                                "${serv.equipoId}," +
                                "0," + // No liters
                                "${serv.costo}," +
                                "${serv.hora}," +
                                "\"${serv.tipo.replace("\"", "\"\"")}\"\n"
                    )
                }

                // Kotlin's String.toByteArray encodes as UTF-8, and use closes the stream even if
                // the write throws.
                FileOutputStream(csvFile).use { out ->
                    out.write(csvBuilder.toString().toByteArray())
                }

                onReady(csvFile)
            } catch (e: Exception) {
                onError(e.message ?: "Error al exportar CSV")
            }
        }
    }

    /**
     * The JSON is built by string templates. Only the date and numeric values are inserted, so no
     * escaping is applied. The liters figure is summed again from filteredCargas and equals
     * totalLitros. equipos_computados counts every loaded equipo, not only the selected one.
     */
    fun generateFleetAuditJson(context: Context, onReady: (File) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                val state = _uiState.value
                val todayStr = LocalDate.now().toString()
                val fileName = "BitacoraMaq_Auditoria_Flota_$todayStr.json"
                val jsonFile = File(context.cacheDir, fileName)

                val jsonStr = """
                    {
                      "software": "BitacoraMaq Android",
                      "modulo_auditoria": "Auditoría Integral de Maquinaria y Mantenimiento",
                      "fecha_corte": "$todayStr",
                      "dias_periodo": ${state.selectedDays},
                      "combustible_total_litros": ${state.filteredCargas.sumOf { it.litros }},
                      "gasto_combustible_total": ${state.totalCostoCombustible},
                      "gasto_servicios_total": ${state.totalCostoServicios},
                      "gasto_total_acumulado": ${state.totalGasto},
                      "cargas_computadas": ${state.filteredCargas.size},
                      "servicios_computados": ${state.filteredServicios.size},
                      "fallas_computadas": ${state.filteredFallas.size},
                      "equipos_computados": ${state.equipos.size}
                    }
                """.trimIndent()

                // As with the CSV, a same-day export replaces the previous file of this name.
                FileOutputStream(jsonFile).use { it.write(jsonStr.toByteArray()) }
                onReady(jsonFile)
            } catch (e: Exception) {
                onError(e.message ?: "Error al exportar auditoría de flota")
            }
        }
    }
}
