/*
 * Shows one piece of equipment from the FleetViewModel: its QR code, quick log buttons, and lists
 * of fuel loads, services and faults. The screen asks the view model to load the detail for
 * equipmentId, then reads three flows. The detail state holds the equipment and its logs, the
 * fleet state holds the shared error, and the tank list feeds the fuel dialog. A local QuickLog
 * value records which entry dialog is open. Each dialog keeps its own field text, parses numbers
 * with toDecimalOrNull and passes the values to the matching view model call, while each card's
 * delete button calls the view model directly.
 */
package com.alvibex.bitacoramaq.ui.fleet

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.designsystem.DieselAmber
import com.alvibex.bitacoramaq.core.designsystem.EngineRed
import com.alvibex.bitacoramaq.core.designsystem.components.AgroBadge
import com.alvibex.bitacoramaq.core.designsystem.components.AgroCard
import com.alvibex.bitacoramaq.core.designsystem.components.EquipmentTypeVisuals
import com.alvibex.bitacoramaq.core.designsystem.components.FormDialog
import com.alvibex.bitacoramaq.core.designsystem.components.FormTextField
import com.alvibex.bitacoramaq.core.designsystem.components.plainNumber
import com.alvibex.bitacoramaq.core.designsystem.components.toDecimalOrNull
import com.alvibex.bitacoramaq.core.util.NumberFormatters
import com.alvibex.bitacoramaq.ui.reports.CargaRow
import java.time.LocalDate

/**
 * One value per quick entry dialog; DetailContent holds at most one of them, or null when no
 * dialog is open.
 */
private enum class QuickLog { CARGA, SERVICE, FALLA, LECTURA }

@Composable
fun EquipmentDetailScreen(equipmentId: Long, viewModel: FleetViewModel, modifier: Modifier = Modifier) {
    val uiState by viewModel.uiState.collectAsState()
    val detail by viewModel.detailState.collectAsState()
    val tanques by viewModel.allTanques.collectAsState()

    // Keyed on equipmentId, so the detail is requested when the screen opens and again only if the
    // id changes, not on every recomposition.
    LaunchedEffect(equipmentId) { viewModel.loadEquipmentDetail(equipmentId) }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text("Detalle del Equipo", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
            )
        }
    ) { padding ->
        val equipo = detail.equipment
        // Until the equipment is available, the screen shows a spinner while loading and the
        // detail error if there is one; with neither, the column stays empty. Once loaded,
        // DetailContent receives the fleet-level error from uiState, not detail.error.
        if (equipo == null) {
            Column(Modifier.fillMaxSize().padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {
                if (detail.isLoading) CircularProgressIndicator(Modifier.padding(32.dp), color = AgroEmerald)
                detail.error?.let { Text(it, Modifier.padding(32.dp), color = EngineRed) }
            }
        } else DetailContent(equipo, detail, uiState.error, tanques, padding, viewModel)
    }
}

@Composable
private fun DetailContent(
    equipo: EquipmentEntity,
    detail: EquipmentDetailUiState,
    error: String?,
    tanques: List<TanqueEntity>,
    padding: PaddingValues,
    viewModel: FleetViewModel
) {
    // Remembered inside DetailContent, so the open dialog survives recompositions but resets to
    // none if this content leaves composition.
    var openLog by remember { mutableStateOf<QuickLog?>(null) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header is always the first list item, before the optional QR card and error line.
        item { EquipmentHeader(equipo) }
        // The QR card is added only when the detail state carries a bitmap.
        detail.qrBitmap?.let { qr ->
            item {
                AgroCard {
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            bitmap = qr.asImageBitmap(),
                            contentDescription = "Código QR del equipo",
                            modifier = Modifier.size(180.dp)
                        )
                        Text(
                            "Escaneá para abrir este equipo",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
        // The fleet error shows here above the action buttons as well as inside any open dialog.
        error?.let { message ->
            item { Text(message, color = EngineRed, style = MaterialTheme.typography.bodyMedium) }
        }
        item {
            // Horizontal scrolling keeps all four action buttons reachable on narrow screens
            // instead of wrapping them.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Button(
                    onClick = { openLog = QuickLog.CARGA },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald)
                ) { Text("Cargar gasoil") }
                FilledTonalButton(onClick = { openLog = QuickLog.SERVICE }, shape = RoundedCornerShape(12.dp)) { Text("Registrar service") }
                FilledTonalButton(onClick = { openLog = QuickLog.FALLA }, shape = RoundedCornerShape(12.dp)) { Text("Reportar falla") }
                FilledTonalButton(onClick = { openLog = QuickLog.LECTURA }, shape = RoundedCornerShape(12.dp)) { Text("Actualizar lectura") }
            }
        }
        // Each section is a header item with its row count, followed by one item per row; an empty
        // section shows, for example, "Fallas (0)" with nothing below it.
        logSection("Cargas de combustible", detail.cargas.size)
        // Keys get a letter prefix per table because one LazyColumn needs unique keys, and a fuel
        // load and a service can share the same numeric id.
        items(detail.cargas, key = { "c${it.id}" }) { carga ->
            AgroCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) { CargaRow(carga) }
                    // The delete button passes the row id straight to the view model.
                    DeleteButton("Eliminar carga") { viewModel.deleteCarga(carga.id) }
                }
            }
        }
        logSection("Services", detail.servicios.size)
        // The subtitle joins the date, the formatted reading and its unit, and adds the notes
        // after another bullet only when they are not blank; a reading of 1250.5 shows as
        // "1.250,5".
        items(detail.servicios, key = { "s${it.id}" }) { servicio ->
            LogCard(
                title = servicio.tipo,
                subtitle = "${servicio.fecha} • ${NumberFormatters.formatOdometer(servicio.hora)} ${unitOf(equipo)}" +
                    (servicio.notas?.takeIf { it.isNotBlank() }?.let { " • $it" } ?: ""),
                trailing = { Text(NumberFormatters.formatCurrency(servicio.costo), color = AgroEmerald, fontWeight = FontWeight.Bold) },
                deleteLabel = "Eliminar service",
                onDelete = { viewModel.deleteServicio(servicio.id) }
            )
        }
        logSection("Fallas", detail.fallas.size)
        // Faults reuse LogCard, with the date as subtitle and a green RESUELTA or red PENDIENTE
        // badge as trailing content.
        items(detail.fallas, key = { "f${it.id}" }) { falla ->
            LogCard(
                title = falla.descripcion,
                subtitle = falla.fecha,
                trailing = { if (falla.resuelto) AgroBadge("RESUELTA", isOk = true) else AgroBadge("PENDIENTE", isError = true) },
                deleteLabel = "Eliminar falla",
                onDelete = { viewModel.deleteFalla(falla.id) }
            )
        }
    }

    // The same close lambda serves as both dismiss and onSuccess, so after saving the dialog
    // closes only when the view model calls it back; until then it stays open and shows the error.
    val close = { openLog = null }
    // Only the branch for the current value composes a dialog; null composes nothing.
    when (openLog) {
        // The tank id arrives as null when "Sin tanque" is selected.
        QuickLog.CARGA -> CargaDialog(equipo, tanques, error, close) { fecha, litros, costo, odom, tanqueId ->
            viewModel.addCargaCabina(equipo.id, fecha, litros, costo, odom, tanqueId, onSuccess = close)
        }
        QuickLog.SERVICE -> ServiceDialog(equipo, error, close) { fecha, tipo, costo, odom, notas ->
            viewModel.addServiceCabina(equipo.id, fecha, tipo, costo, odom, notas, onSuccess = close)
        }
        QuickLog.FALLA -> FallaDialog(error, close) { fecha, descripcion ->
            viewModel.addFallaCabina(equipo.id, fecha, descripcion, onSuccess = close)
        }
        QuickLog.LECTURA -> LecturaDialog(equipo, error, close) { odom ->
            viewModel.updateOdometer(equipo.id, odom, onSuccess = close)
        }
        null -> Unit
    }
}

@Composable
private fun EquipmentHeader(equipo: EquipmentEntity) {
    // The header shows the name, the type label and the identifier, then the current reading and
    // the next service line.
    AgroCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            EquipmentTypeIcon(equipo)
            Spacer(Modifier.width(12.dp))
            Column {
                Text(equipo.nombre, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(
                    "${EquipmentTypeVisuals.getVisuals(equipo.tipo).label} • ${equipo.identificador}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Spacer(Modifier.size(8.dp))
        Text("Lectura actual: ${readingText(equipo)}", fontWeight = FontWeight.SemiBold)
        // A null from nextServiceText is shown as "sin programar".
        Text("Próximo service: ${nextServiceText(equipo) ?: "sin programar"}", color = DieselAmber)
        // Blank notes are hidden in the same way as missing ones.
        equipo.notas?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * A plain extension on LazyListScope, not a composable, so it can add an item from inside the
 * LazyColumn builder.
 */
private fun LazyListScope.logSection(title: String, count: Int) {
    item {
        Text("$title ($count)", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun DeleteButton(label: String, onDelete: () -> Unit) {
    // Tapping calls onDelete at once; label is the button's only accessible name because the icon
    // has no text.
    IconButton(onClick = onDelete) {
        Icon(Icons.Default.Delete, contentDescription = label, tint = MaterialTheme.colorScheme.outline)
    }
}

@Composable
private fun LogCard(
    title: String,
    subtitle: String,
    trailing: @Composable () -> Unit,
    deleteLabel: String,
    onDelete: () -> Unit
) {
    AgroCard {
        // The weighted text column takes the remaining width, which keeps the trailing content and
        // the delete button at the right end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Bold)
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            trailing()
            DeleteButton(deleteLabel, onDelete)
        }
    }
}

/**
 * Fields are remembered inside the dialog, which leaves composition when closed, so each reopening
 * starts again from the defaults below.
 */
@Composable
private fun CargaDialog(
    equipo: EquipmentEntity,
    tanques: List<TanqueEntity>,
    error: String?,
    onDismiss: () -> Unit,
    onSave: (String, Double, Double, Double, Long?) -> Unit
) {
    // LocalDate.toString gives the ISO form the label asks for; the date is only checked for being
    // non-blank.
    var fecha by remember { mutableStateOf(LocalDate.now().toString()) }
    var litros by remember { mutableStateOf("") }
    var costo by remember { mutableStateOf("0") }
    // Prefilled with the current reading through plainNumber, so 1200.0 appears as "1200", which
    // toDecimalOrNull reads back.
    var lectura by remember { mutableStateOf(plainNumber(currentReading(equipo))) }
    var tanqueId by remember { mutableStateOf<Long?>(null) }
    // Parsed on every recomposition: "12,5" gives 12.5, while "1.234,5" gives null, which keeps
    // Guardar disabled.
    val lts = litros.toDecimalOrNull()
    val cost = costo.toDecimalOrNull()
    val odom = lectura.toDecimalOrNull()

    // Litros must parse and be above zero, while cost and reading only need to parse, so a cost of
    // 0 or a negative value passes. onSave repeats the null checks so it can pass non-null
    // Doubles, and it trims the date first.
    FormDialog(
        title = "Carga de gasoil",
        saveEnabled = fecha.isNotBlank() && lts != null && lts > 0 && cost != null && odom != null,
        error = error,
        onDismiss = onDismiss,
        onSave = { if (lts != null && cost != null && odom != null) onSave(fecha.trim(), lts, cost, odom, tanqueId) }
    ) {
        FormTextField(fecha, { fecha = it }, "Fecha (AAAA-MM-DD)")
        FormTextField(litros, { litros = it }, "Litros", KeyboardType.Decimal)
        FormTextField(costo, { costo = it }, "Costo total", KeyboardType.Decimal)
        FormTextField(lectura, { lectura = it }, "Lectura (${unitOf(equipo)})", KeyboardType.Decimal)
        Text("Tanque", style = MaterialTheme.typography.labelLarge)
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // A null tanqueId selects "Sin tanque"; tapping a tank chip stores that tank's id, and
            // only the matching chip shows as selected.
            FilterChip(selected = tanqueId == null, onClick = { tanqueId = null }, label = { Text("Sin tanque") })
            // One chip per tank, each labeled with its current level, e.g. a level of 850 shows as
            // "(850 L)" after the name.
            tanques.forEach { tanque ->
                FilterChip(
                    selected = tanqueId == tanque.id,
                    onClick = { tanqueId = tanque.id },
                    label = { Text("${tanque.nombre} (${NumberFormatters.formatLiters(tanque.nivelActual)})") }
                )
            }
        }
    }
}

/**
 * Same flow as CargaDialog, but with a free-text service type and optional notes in place of
 * liters and tank.
 */
@Composable
private fun ServiceDialog(
    equipo: EquipmentEntity,
    error: String?,
    onDismiss: () -> Unit,
    onSave: (String, String, Double, Double, String) -> Unit
) {
    var fecha by remember { mutableStateOf(LocalDate.now().toString()) }
    var tipo by remember { mutableStateOf("") }
    // Cost starts at "0", so a service without cost can be saved without typing one.
    var costo by remember { mutableStateOf("0") }
    var lectura by remember { mutableStateOf(plainNumber(currentReading(equipo))) }
    var notas by remember { mutableStateOf("") }
    val cost = costo.toDecimalOrNull()
    val odom = lectura.toDecimalOrNull()

    // The type is required and the notes are optional; empty notes still reach onSave as an empty
    // string after trim.
    FormDialog(
        title = "Service rápido",
        saveEnabled = fecha.isNotBlank() && tipo.isNotBlank() && cost != null && odom != null,
        error = error,
        onDismiss = onDismiss,
        onSave = { if (cost != null && odom != null) onSave(fecha.trim(), tipo.trim(), cost, odom, notas.trim()) }
    ) {
        FormTextField(fecha, { fecha = it }, "Fecha (AAAA-MM-DD)")
        FormTextField(tipo, { tipo = it }, "Tipo de service")
        FormTextField(costo, { costo = it }, "Costo", KeyboardType.Decimal)
        FormTextField(lectura, { lectura = it }, "Lectura (${unitOf(equipo)})", KeyboardType.Decimal)
        FormTextField(notas, { notas = it }, "Notas (opcional)")
    }
}

/**
 * Only a date and a description are collected; the equipment id is added by the caller's lambda.
 */
@Composable
private fun FallaDialog(
    error: String?,
    onDismiss: () -> Unit,
    onSave: (String, String) -> Unit
) {
    var fecha by remember { mutableStateOf(LocalDate.now().toString()) }
    var descripcion by remember { mutableStateOf("") }

    // Both fields must be non-blank, and both are trimmed before saving.
    FormDialog(
        title = "Reportar falla",
        saveEnabled = fecha.isNotBlank() && descripcion.isNotBlank(),
        error = error,
        onDismiss = onDismiss,
        onSave = { onSave(fecha.trim(), descripcion.trim()) }
    ) {
        FormTextField(fecha, { fecha = it }, "Fecha (AAAA-MM-DD)")
        FormTextField(descripcion, { descripcion = it }, "Descripción de la falla")
    }
}

/**
 * Collects only a new reading for the equipment, prefilled with the current one.
 */
@Composable
private fun LecturaDialog(
    equipo: EquipmentEntity,
    error: String?,
    onDismiss: () -> Unit,
    onSave: (Double) -> Unit
) {
    var lectura by remember { mutableStateOf(plainNumber(currentReading(equipo))) }
    val odom = lectura.toDecimalOrNull()

    // Any number that parses enables saving; this dialog does not compare the new reading with the
    // current one.
    FormDialog(
        title = "Actualizar lectura",
        saveEnabled = odom != null,
        error = error,
        onDismiss = onDismiss,
        onSave = { if (odom != null) onSave(odom) }
    ) {
        FormTextField(lectura, { lectura = it }, "Nueva lectura (${unitOf(equipo)})", KeyboardType.Decimal)
    }
}
