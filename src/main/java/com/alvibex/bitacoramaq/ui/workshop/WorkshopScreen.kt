/*
 * Renders the workshop screen, a three-tab view of supplies, maintenance plans and operators built
 * from the view model's state, plus four creation dialogs. Data flows one way: WorkshopScreen
 * collects uiState and hands plain lists to the tab contents, whose cards send deletes up to the
 * view model by id. Which dialog is open is held in local flags, not in the view model. Each
 * dialog keeps its own field state and checks it to enable Save. It then passes parsed values to a
 * view-model call, which closes the dialog through a success callback or reports failure through
 * the shared snackbar.
 */
package com.alvibex.bitacoramaq.ui.workshop

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.designsystem.DieselAmber
import com.alvibex.bitacoramaq.core.designsystem.EngineRed
import com.alvibex.bitacoramaq.core.designsystem.components.AgroBadge
import com.alvibex.bitacoramaq.core.designsystem.components.AgroCard
import com.alvibex.bitacoramaq.core.designsystem.components.FormDialog
import com.alvibex.bitacoramaq.core.designsystem.components.FormTextField
import com.alvibex.bitacoramaq.core.designsystem.components.toDecimalOrNull
import com.alvibex.bitacoramaq.core.util.NumberFormatters
import com.alvibex.bitacoramaq.data.model.InsumoUnidad
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen. It owns the snackbar host and the dialog flags. The view model
 * owns the data, the selected tab and every save and delete. It also receives showError, so each
 * operation can report failure without knowing about the snackbar.
 */
@Composable
fun WorkshopScreen(
    viewModel: WorkshopViewModel,
    modifier: Modifier = Modifier
) {
    // collectAsState recomposes the screen on each new state. The tab counts, the alert badge and
    // the list given to the stock-entry dialog all read from this one snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // The flags use remember, not rememberSaveable, so an open dialog is lost if the activity is
    // recreated. Setting a flag to false removes its dialog from composition, which also drops
    // that dialog's remembered fields, so every reopening starts blank.
    var showInsumoDialog by remember { mutableStateOf(false) }
    var showEntradaStockDialog by remember { mutableStateOf(false) }
    var showPlanDialog by remember { mutableStateOf(false) }
    var showOperarioDialog by remember { mutableStateOf(false) }

    // Remembered so the same host survives recomposition. The Scaffold's snackbarHost slot renders
    // whatever it shows.
    val snackbarHostState = remember { SnackbarHostState() }
    // Failures of the saves and deletes are shown here.
    val scope = rememberCoroutineScope()
    // Each call launches its own coroutine. showSnackbar suspends until the snackbar is dismissed,
    // and SnackbarHostState shows one at a time, so several quick failures queue up and appear in
    // turn instead of replacing each other.
    val showError: (String) -> Unit = { scope.launch { snackbarHostState.showSnackbar(it) } }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "Taller & Pañol",
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold
                        )
                        // The title badge, the red dot on the first tab and the banner in the
                        // supplies list all depend on the same lowStockCount from the state, not
                        // on a count made here. They therefore appear and vanish together, and
                        // with a count of 0 none is drawn.
                        if (uiState.lowStockCount > 0) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Badge(
                                containerColor = EngineRed
                            ) {
                                Text(
                                    text = "${uiState.lowStockCount} alertas",
                                    color = Color.White,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background
                )
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Tabs
            PrimaryTabRow(
                selectedTabIndex = uiState.selectedTab,
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = AgroEmerald
            ) {
                // Tab indices 0, 1 and 2 must stay in step with the when branches below. A click
                // only asks the view model to change selectedTab, and the highlight moves once the
                // new state is collected.
                Tab(
                    selected = uiState.selectedTab == 0,
                    onClick = { viewModel.onTabSelected(0) },
                    text = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Insumos (${uiState.insumos.size})")
                            if (uiState.lowStockCount > 0) {
                                Spacer(modifier = Modifier.width(4.dp))
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .clip(CircleShape)
                                        .background(EngineRed)
                                )
                            }
                        }
                    },
                    icon = { Icon(Icons.Default.Inventory, contentDescription = null) }
                )
                Tab(
                    selected = uiState.selectedTab == 1,
                    onClick = { viewModel.onTabSelected(1) },
                    text = { Text("Planes (${uiState.planes.size})") },
                    icon = { Icon(Icons.Default.Build, contentDescription = null) }
                )
                Tab(
                    selected = uiState.selectedTab == 2,
                    onClick = { viewModel.onTabSelected(2) },
                    text = { Text("Operarios (${uiState.operarios.size})") },
                    icon = { Icon(Icons.Default.Person, contentDescription = null) }
                )
            }

            // Contenido
            when (uiState.selectedTab) {
                // Each tab body gets only its list and callbacks. The add callbacks just raise a
                // dialog flag. The delete callbacks pass the row id straight to the view model
                // together with showError, with no confirmation step in between.
                0 -> InsumosTabContent(
                    insumos = uiState.insumos,
                    lowStockCount = uiState.lowStockCount,
                    onAddInsumo = { showInsumoDialog = true },
                    onAddEntrada = { showEntradaStockDialog = true },
                    onDeleteInsumo = { viewModel.deleteInsumo(it, showError) }
                )
                1 -> PlanesTabContent(
                    planes = uiState.planes,
                    onAddPlan = { showPlanDialog = true },
                    onDeletePlan = { viewModel.deletePlan(it, showError) }
                )
                2 -> OperariosTabContent(
                    operarios = uiState.operarios,
                    onAddOperario = { showOperarioDialog = true },
                    onDeleteOperario = { viewModel.deleteOperario(it, showError) }
                )
            }
        }
    }

    // Diálogos
    if (showInsumoDialog) {
        // The dialog's own checks decide what reaches onSave, so the view model receives an
        // already parsed unit and amounts rather than raw text.
        InsumoDialog(
            onDismiss = { showInsumoDialog = false },
            onSave = { nom, uni, si, sm ->
                viewModel.addInsumo(nom, uni, si, sm, {
                    // The dialog closes only through the success callback. After a failed save
                    // it stays open with its input and the error shows in the snackbar.
                    showInsumoDialog = false
                }, showError)
            }
        )
    }

    if (showEntradaStockDialog) {
        // The dialog gets the current supplies list for its chips. It can only be opened while
        // that list is non-empty, because the button that raises this flag is disabled otherwise.
        EntradaStockDialog(
            insumos = uiState.insumos,
            onDismiss = { showEntradaStockDialog = false },
            onSave = { insId, fec, cant, cost, not ->
                viewModel.addEntradaStock(insId, fec, cant, cost, not, {
                    // The dialog closes only when the stock entry is saved. On error it stays open
                    // and the snackbar reports it.
                    showEntradaStockDialog = false
                }, showError)
            }
        )
    }

    if (showPlanDialog) {
        // savePlan takes named success and error callbacks. Like the other dialogs, this one
        // closes only when onSuccess runs.
        PlanDialog(
            onDismiss = { showPlanDialog = false },
            onSave = { nom, hs, km, mes, tar, ins ->
                viewModel.savePlan(nom, hs, km, mes, tar, ins,
                    onSuccess = { showPlanDialog = false },
                    onError = showError)
            }
        )
    }

    if (showOperarioDialog) {
        OperarioDialog(
            onDismiss = { showOperarioDialog = false },
            onSave = { nom, leg ->
                viewModel.addOperario(nom, leg, {
                    // The dialog closes only on a successful add. A failure leaves it open and
                    // shows in the snackbar.
                    showOperarioDialog = false
                }, showError)
            }
        )
    }
}

/**
 * Supplies tab: an action row, an optional low-stock banner, and then either the cards or an empty
 * placeholder. All of these are items of one LazyColumn, so the whole tab scrolls as one list.
 */
@Composable
private fun InsumosTabContent(
    insumos: List<InsumoEntity>,
    lowStockCount: Int,
    onAddInsumo: () -> Unit,
    onAddEntrada: () -> Unit,
    onDeleteInsumo: (Long) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Botones de acción
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Button(
                    onClick = onAddInsumo,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald)
                ) {
                    Text("Nuevo insumo")
                }
                // A stock entry needs a supply to attach to, so this button stays disabled while
                // the list is empty. The dialog it opens preselects the first supply.
                FilledTonalButton(
                    onClick = onAddEntrada,
                    modifier = Modifier.weight(1f),
                    enabled = insumos.isNotEmpty(),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text("Entrada de stock")
                }
            }
        }

        // Banner de stock crítico
        if (lowStockCount > 0) {
            item {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    color = EngineRed.copy(alpha = 0.12f),
                    border = BorderStroke(1.dp, EngineRed.copy(alpha = 0.3f))
                ) {
                    Row(
                        modifier = Modifier.padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.WarningAmber,
                            contentDescription = null,
                            tint = EngineRed
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Column {
                            // The count comes straight from the state, e.g. a lowStockCount of 2
                            // reads "Atención: 2 insumos por debajo del mínimo".
                            Text(
                                text = "Atención: $lowStockCount insumos por debajo del mínimo",
                                color = EngineRed,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Text(
                                text = "Reponer filtros o aceites para evitar paradas en el campo",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }

        // Lista de insumos
        if (insumos.isEmpty()) {
            item { EmptyInsumosContent() }
        } else {
            // Keys come from the entity ids, so each card keeps its identity when the list
            // reorders. LazyColumn requires these keys to be unique and throws on a duplicate id.
            items(insumos, key = { it.id }) { insumo ->
                InsumoCard(
                    insumo = insumo,
                    onDelete = { onDeleteInsumo(insumo.id) }
                )
            }
        }
    }
}

@Composable
private fun InsumoCard(
    insumo: InsumoEntity,
    onDelete: () -> Unit
) {
    // Both tests are inclusive. Stock equal to the minimum already counts as low, e.g. 5 against a
    // minimum of 5. Stock of 0 or below counts as out of stock, and isLowStock is then also true
    // whenever the minimum is 0 or more. For that reason the out-of-stock check must come first in
    // the color and badge choices below.
    val isLowStock = insumo.stockActual <= insumo.stockMinimo
    val isOutOfStock = insumo.stockActual <= 0

    AgroCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = insumo.nombre,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Stock: ${NumberFormatters.formatNumber(insumo.stockActual)} ${insumo.unidad}",
                        color = when {
                            // Example with a minimum of 2: stock 0 matches both flags and takes
                            // red, stock 1 takes amber, and stock 3 takes green.
                            isOutOfStock -> EngineRed
                            isLowStock -> DieselAmber
                            else -> AgroEmerald
                        },
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = "• Mínimo: ${NumberFormatters.formatNumber(insumo.stockMinimo)}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The badge follows the same order as the color: AGOTADO, then STOCK BAJO, then
                // OK. Any reordering must change both places together.
                if (isOutOfStock) {
                    AgroBadge("AGOTADO", isError = true)
                } else if (isLowStock) {
                    AgroBadge("STOCK BAJO", isWarning = true)
                } else {
                    AgroBadge("OK", isOk = true)
                }
                IconButton(onClick = onDelete) {
                    Icon(
                        Icons.Default.Delete,
                        contentDescription = "Eliminar",
                        tint = MaterialTheme.colorScheme.outline
                    )
                }
            }
        }
    }
}

/**
 * Plans tab, laid out like the supplies tab but with a single add button and no alert banner.
 * Cards are keyed by plan id.
 */
@Composable
private fun PlanesTabContent(
    planes: List<PlanMantenimientoEntity>,
    onAddPlan: () -> Unit,
    onDeletePlan: (Long) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Button(
                onClick = onAddPlan,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald)
            ) {
                Text("Nuevo plan")
            }
        }

        if (planes.isEmpty()) {
            item { EmptyPlanesContent() }
        } else {
            items(planes, key = { it.id }) { plan ->
                PlanCard(
                    plan = plan,
                    onDelete = { onDeletePlan(plan.id) }
                )
            }
        }
    }
}

/**
 * Operators tab, the same layout as the plans tab. Cards are keyed by operator id.
 */
@Composable
private fun OperariosTabContent(
    operarios: List<OperarioEntity>,
    onAddOperario: () -> Unit,
    onDeleteOperario: (Long) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Button(
                onClick = onAddOperario,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald)
            ) {
                Text("Nuevo operario")
            }
        }

        if (operarios.isEmpty()) {
            item { EmptyOperariosContent() }
        } else {
            items(operarios, key = { it.id }) { operario ->
                OperarioCard(
                    operario = operario,
                    onDelete = { onDeleteOperario(operario.id) }
                )
            }
        }
    }
}

@Composable
private fun PlanCard(
    plan: PlanMantenimientoEntity,
    onDelete: () -> Unit
) {
    // Only the frequencies the plan sets are listed, e.g. "Cada 250 hs • 6 meses".
    val frecuencias = listOfNotNull(
        plan.frecuenciaHoras?.let { "${NumberFormatters.formatNumber(it)} hs" },
        plan.frecuenciaKm?.let { "${NumberFormatters.formatNumber(it)} km" },
        plan.frecuenciaMeses?.let { "$it meses" }
    )

    AgroCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = plan.nombre,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Parts always appear in the order hours, km, months. A plan with none of the
                // three set shows a fixed placeholder instead of a bare "Cada".
                Text(
                    text = if (frecuencias.isEmpty()) "Sin frecuencia definida" else "Cada ${frecuencias.joinToString(" • ")}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            IconButton(onClick = onDelete) {
                Icon(
                    Icons.Default.Delete,
                    contentDescription = "Eliminar",
                    tint = MaterialTheme.colorScheme.outline
                )
            }
        }
    }
}

@Composable
private fun OperarioCard(
    operario: OperarioEntity,
    onDelete: () -> Unit
) {
    AgroCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.Person, contentDescription = null, tint = AgroEmerald)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = operario.nombre,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // legajo is shown as stored. OperarioDialog allows it to be saved empty, in which
                // case only the label prefix appears.
                Text(
                    text = "Legajo: ${operario.legajo}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            IconButton(onClick = onDelete) {
                Icon(
                    Icons.Default.Delete,
                    contentDescription = "Eliminar",
                    tint = MaterialTheme.colorScheme.outline
                )
            }
        }
    }
}

/**
 * The three empty-state helpers differ only in icon and text, and each delegates to
 * EmptyWorkshopContent.
 */
@Composable
private fun EmptyInsumosContent() =
    EmptyWorkshopContent(Icons.Default.Inventory, "Sin insumos cargados", "Agregá filtros, aceites y repuestos del pañol")

@Composable
private fun EmptyPlanesContent() =
    EmptyWorkshopContent(Icons.Default.Build, "Sin planes de mantenimiento", "Definí frecuencias, tareas e insumos de cada service")

@Composable
private fun EmptyOperariosContent() =
    EmptyWorkshopContent(Icons.Default.Person, "Sin operarios", "Registrá al personal que usa y mantiene los equipos")

/**
 * Used as a single LazyColumn item, so it takes the full width but only the height of its content
 * plus the fixed vertical padding.
 */
@Composable
private fun EmptyWorkshopContent(
    icon: ImageVector,
    title: String,
    subtitle: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(
            subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Form for a new supply. onSave receives the name as typed, the chosen unit and the two parsed
 * amounts. A blank name keeps Save disabled, but surrounding spaces are not trimmed.
 */
@Composable
private fun InsumoDialog(
    onDismiss: () -> Unit,
    onSave: (String, InsumoUnidad, Double, Double) -> Unit
) {
    var nombre by remember { mutableStateOf("") }
    var unidad by remember { mutableStateOf(InsumoUnidad.UNIDAD) }
    // The amount fields start at "0", so a supply can be saved with just a name. Clearing a field,
    // or typing text that toDecimalOrNull rejects, disables Save.
    var stockInicial by remember { mutableStateOf("0") }
    var stockMinimo by remember { mutableStateOf("0") }
    // Both values are parsed again on every recomposition, so saveEnabled always reflects the
    // current text.
    val inicial = stockInicial.toDecimalOrNull()
    val minimo = stockMinimo.toDecimalOrNull()

    // The null checks inside onSave repeat the ones in saveEnabled so the amounts can be passed as
    // non-null values. If the check fails, nothing is sent.
    FormDialog(
        title = "Nuevo insumo",
        saveEnabled = nombre.isNotBlank() && inicial != null && minimo != null,
        onDismiss = onDismiss,
        onSave = { if (inicial != null && minimo != null) onSave(nombre, unidad, inicial, minimo) }
    ) {
        FormTextField(nombre, { nombre = it }, "Nombre del insumo")
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // One chip per InsumoUnidad entry, in declaration order, with UNIDAD preselected. The
            // row scrolls sideways when the chips do not fit.
            InsumoUnidad.entries.forEach { u ->
                FilterChip(selected = unidad == u, onClick = { unidad = u }, label = { Text(u.displayName) })
            }
        }
        FormTextField(stockInicial, { stockInicial = it }, "Stock inicial", KeyboardType.Decimal)
        FormTextField(stockMinimo, { stockMinimo = it }, "Stock mínimo", KeyboardType.Decimal)
    }
}

/**
 * Form for adding stock to an existing supply. onSave receives the supply id, the date text, the
 * amount, an optional cost and optional notes.
 */
@Composable
private fun EntradaStockDialog(
    insumos: List<InsumoEntity>,
    onDismiss: () -> Unit,
    onSave: (Long, String, Double, Double?, String?) -> Unit
) {
    // remember has no key, so the default is read once from the list as it was when the dialog
    // opened, and later changes to the list do not move it. An empty list would leave it null and
    // keep Save disabled.
    var insumoId by remember { mutableStateOf(insumos.firstOrNull()?.id) }
    // LocalDate.toString gives the ISO year-month-day form that matches the field's hint. Here the
    // field is only checked for being non-blank, not parsed as a date.
    var fecha by remember { mutableStateOf(LocalDate.now().toString()) }
    var cantidad by remember { mutableStateOf("") }
    var costo by remember { mutableStateOf("") }
    var notas by remember { mutableStateOf("") }
    // The amount must parse and be strictly positive, so "0" or a negative amount keeps Save
    // disabled.
    val cant = cantidad.toDecimalOrNull()
    // Copying the delegated state into a local val lets the compiler smart-cast it to non-null
    // inside the onSave lambda.
    val selectedId = insumoId

    // Cost and notes are optional: left blank they are saved as null.
    FormDialog(
        title = "Entrada de stock",
        saveEnabled = selectedId != null && fecha.isNotBlank() && cant != null && cant > 0 &&
            (costo.isBlank() || costo.toDecimalOrNull() != null),
        onDismiss = onDismiss,
        onSave = {
            if (selectedId != null && cant != null) {
                // The date is trimmed before sending. Notes are trimmed and sent as null when
                // nothing is left, e.g. "  " becomes null.
                onSave(selectedId, fecha.trim(), cant, costo.toDecimalOrNull(), notas.trim().ifBlank { null })
            }
        }
    ) {
        Text("Insumo", style = MaterialTheme.typography.labelLarge)
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Chips show supply names but select by id, so two supplies with the same name remain
            // separate choices.
            insumos.forEach { insumo ->
                FilterChip(
                    selected = insumoId == insumo.id,
                    onClick = { insumoId = insumo.id },
                    label = { Text(insumo.nombre) }
                )
            }
        }
        FormTextField(fecha, { fecha = it }, "Fecha (AAAA-MM-DD)")
        FormTextField(cantidad, { cantidad = it }, "Cantidad", KeyboardType.Decimal)
        FormTextField(costo, { costo = it }, "Costo total (opcional)", KeyboardType.Decimal)
        FormTextField(notas, { notas = it }, "Notas (opcional)")
    }
}

/**
 * Form for a maintenance plan. Only the name is required; the three frequencies and both lists may
 * be left empty.
 */
@Composable
private fun PlanDialog(
    onDismiss: () -> Unit,
    onSave: (String, Double?, Double?, Int?, List<String>, List<String>) -> Unit
) {
    var nombre by remember { mutableStateOf("") }
    var horas by remember { mutableStateOf("") }
    var km by remember { mutableStateOf("") }
    // Months must be a whole number. " 6 " passes after trim, while "6.5" fails toIntOrNull and
    // disables Save. An empty field is sent as null.
    var meses by remember { mutableStateOf("") }
    // tareas and insumos hold raw multi-line text and are split only when Save is pressed.
    var tareas by remember { mutableStateOf("") }
    var insumos by remember { mutableStateOf("") }
    // Each frequency is optional, but a filled one must be a number.
    val frecuenciasValidas = (horas.isBlank() || horas.toDecimalOrNull() != null) &&
        (km.isBlank() || km.toDecimalOrNull() != null) &&
        (meses.isBlank() || meses.trim().toIntOrNull() != null)

    // Tasks and supplies are typed one per line; blank lines are dropped.
    FormDialog(
        title = "Nuevo plan de mantenimiento",
        saveEnabled = nombre.isNotBlank() && frecuenciasValidas,
        onDismiss = onDismiss,
        onSave = {
            onSave(
                nombre,
                horas.toDecimalOrNull(),
                km.toDecimalOrNull(),
                meses.trim().toIntOrNull(),
                tareas.lines().filter { it.isNotBlank() },
                insumos.lines().filter { it.isNotBlank() }
            )
        }
    ) {
        FormTextField(nombre, { nombre = it }, "Nombre del plan")
        FormTextField(horas, { horas = it }, "Cada cuántas horas", KeyboardType.Decimal)
        FormTextField(km, { km = it }, "Cada cuántos km", KeyboardType.Decimal)
        FormTextField(meses, { meses = it }, "Cada cuántos meses", KeyboardType.Number)
        // lines splits on any line break, so "Cambiar aceite\n\nFiltro" yields two tasks. Kept
        // lines are not trimmed, so leading or trailing spaces reach the view model unchanged.
        FormTextField(tareas, { tareas = it }, "Tareas (una por línea)", singleLine = false)
        FormTextField(insumos, { insumos = it }, "Insumos requeridos (uno por línea)", singleLine = false)
    }
}

/**
 * Form for a new operator. The name must be non-blank, the legajo is free text that may stay
 * empty, and both are passed exactly as typed.
 */
@Composable
private fun OperarioDialog(
    onDismiss: () -> Unit,
    onSave: (String, String) -> Unit
) {
    var nombre by remember { mutableStateOf("") }
    var legajo by remember { mutableStateOf("") }

    FormDialog(
        title = "Nuevo operario",
        saveEnabled = nombre.isNotBlank(),
        onDismiss = onDismiss,
        onSave = { onSave(nombre, legajo) }
    ) {
        FormTextField(nombre, { nombre = it }, "Nombre y apellido")
        FormTextField(legajo, { legajo = it }, "Legajo")
    }
}
