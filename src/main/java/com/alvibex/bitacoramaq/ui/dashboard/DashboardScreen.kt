/*
 * Draws the dashboard from a single DashboardUiState flow. It shows a top bar with a demo mode
 * badge, three side-by-side counters, the fuel stock card, the 30 day cost card, the maintenance
 * alert list and a card with the demo data buttons. Every figure is read from the state and
 * formatted here with NumberFormatters; the screen only picks colors from the counts. The private
 * StatCard, CostRow and AlertCard helpers hold the repeated layouts. Actions go to the view model
 * as plain calls, and their results come back through the next state emission.
 */
package com.alvibex.bitacoramaq.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Agriculture
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.LocalGasStation
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.designsystem.DieselAmber
import com.alvibex.bitacoramaq.core.designsystem.EngineRed
import com.alvibex.bitacoramaq.core.designsystem.SkySync
import com.alvibex.bitacoramaq.core.designsystem.components.AgroBadge
import com.alvibex.bitacoramaq.core.designsystem.components.AgroCard
import com.alvibex.bitacoramaq.core.util.NumberFormatters

/**
 * Shows DashboardUiState as the view model builds it; the two demo buttons call loadDemoFleet and
 * clearDemoFleet, and the top bar's settings icon calls onOpenSettings.
 */
@Composable
fun DashboardScreen(viewModel: DashboardViewModel, onOpenSettings: () -> Unit, modifier: Modifier = Modifier) {
    // collectAsState recomposes the screen on each new emission, so every card below shows the
    // latest snapshot.
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Tablero de Control", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                        // The badge is added only while isDemoMode is true, with a spacer so it
                        // does not touch the title.
                        if (uiState.isDemoMode) {
                            Spacer(Modifier.width(8.dp))
                            AgroBadge("MODO DEMO", isWarning = true)
                        }
                    }
                },
                actions = {
                    IconButton(onClick = onOpenSettings) {
                        Icon(Icons.Default.Settings, contentDescription = "Configuración")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
            )
        }
    ) { innerPadding ->
        Column(Modifier.fillMaxSize().padding(innerPadding)) {
            // The progress bar sits above the list instead of replacing it, so existing figures
            // stay visible while loading.
            if (uiState.isLoading) {
                LinearProgressIndicator(Modifier.fillMaxWidth(), color = AgroEmerald)
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    // IntrinsicSize.Min gives the row the height of its tallest card, and each
                    // StatCard fills that height, so the three cards line up even when one label
                    // wraps to two lines.
                    Row(Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Equal weights split the row into thirds; the equipment count is always
                        // drawn in green.
                        StatCard("Equipos", uiState.equipmentCount.toString(), Icons.Default.Agriculture, AgroEmerald, Modifier.weight(1f))
                        // The alert counter turns red once there is at least one alert and stays
                        // green at zero.
                        StatCard(
                            "Alertas de service", uiState.maintenanceAlertsCount.toString(), Icons.Default.WarningAmber,
                            if (uiState.maintenanceAlertsCount > 0) EngineRed else AgroEmerald, Modifier.weight(1f)
                        )
                        // Low stock uses amber instead of red: a count of 2 shows "2" in
                        // DieselAmber, while 0 shows it in green.
                        StatCard(
                            "Insumos bajo mínimo", uiState.lowStockCount.toString(), Icons.Default.Inventory,
                            if (uiState.lowStockCount > 0) DieselAmber else AgroEmerald, Modifier.weight(1f)
                        )
                    }
                }
                item {
                    // Shows stored liters over total capacity; for example, 1234.5 and 5000 give
                    // "1.234,5 L / 5.000 L".
                    StatCard(
                        "Gasoil en tanques",
                        "${NumberFormatters.formatLiters(uiState.totalLitersStored)} / ${NumberFormatters.formatLiters(uiState.totalCapacity)}",
                        Icons.Default.LocalGasStation, SkySync, Modifier
                    )
                }
                item {
                    // Merging descendants makes accessibility services read the title and both
                    // cost rows as one item.
                    AgroCard(Modifier.semantics(mergeDescendants = true) {}) {
                        Text("Costos últimos 30 días", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(8.dp))
                        // Both amounts go through formatCurrency, so 1500 is shown as "$
                        // 1.500,00".
                        CostRow("Combustible", NumberFormatters.formatCurrency(uiState.fuelCost30d))
                        CostRow("Services", NumberFormatters.formatCurrency(uiState.serviceCost30d))
                    }
                }
                item {
                    Text("Alertas de Mantenimiento", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                }
                // The empty message is an extra item only when there are no alerts; otherwise the
                // items call below adds one AlertCard per alert.
                if (uiState.alerts.isEmpty()) {
                    item {
                        Text(
                            "Sin services próximos ni vencidos.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                // No key is given, so alert cards are tracked by their position in the list.
                items(uiState.alerts) { alert -> AlertCard(alert) }
                item {
                    AgroCard {
                        Text("Flota de demostración", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "Carga tres equipos con tanques, insumos, cargas y un service de ejemplo, o borra todos los datos.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(Modifier.height(10.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Loading and clearing the demo data are plain calls with no result
                            // here; the screen sees their effect only through later uiState
                            // values.
                            Button(
                                onClick = { viewModel.loadDemoFleet() },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald)
                            ) { Text("Cargar flota demo") }
                            OutlinedButton(
                                onClick = { viewModel.clearDemoFleet() },
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(12.dp)
                            ) { Text("Borrar datos", color = EngineRed) }
                        }
                        // Any error is shown inside the demo card, under the buttons whose actions
                        // may have produced it.
                        uiState.error?.let { Text(it, color = EngineRed, fontWeight = FontWeight.Bold) }
                    }
                }
            }
        }
    }
}

@Composable
private fun StatCard(label: String, value: String, icon: ImageVector, color: Color, modifier: Modifier) {
    // fillMaxHeight takes its height from the parent, which the intrinsic row above bounds. Merged
    // semantics read the value and the label together.
    AgroCard(modifier.fillMaxHeight().semantics(mergeDescendants = true) {}) {
        // The icon has no content description because the value and label text already describe
        // the card.
        Icon(icon, contentDescription = null, tint = color)
        Spacer(Modifier.height(6.dp))
        Text(value, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun CostRow(label: String, value: String) {
    // SpaceBetween pushes the label to the left edge and the amount to the right edge of the card.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodyMedium)
        Text(value, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun AlertCard(alert: MaintenanceAlert) {
    // Overdue alerts use red and upcoming ones amber; the same isDanger flag also picks the badge
    // below.
    val color = if (alert.isDanger) EngineRed else DieselAmber
    AgroCard(Modifier.semantics(mergeDescendants = true) {}) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.WarningAmber, contentDescription = null, tint = color)
            Spacer(Modifier.width(10.dp))
            // weight(1f) lets the name and message take the remaining width, which keeps the badge
            // at the right end.
            Column(Modifier.weight(1f)) {
                Text(alert.equipment.nombre, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                Text(alert.message, color = color, style = MaterialTheme.typography.bodyMedium)
            }
            // Exactly one of isError and isWarning is true, so the badge is either a red "Vencido"
            // or an amber "Próximo".
            AgroBadge(if (alert.isDanger) "Vencido" else "Próximo", isError = alert.isDanger, isWarning = !alert.isDanger)
        }
    }
}
