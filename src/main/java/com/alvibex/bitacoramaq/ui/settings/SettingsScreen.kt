package com.alvibex.bitacoramaq.ui.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.designsystem.EngineRed
import com.alvibex.bitacoramaq.core.designsystem.components.AgroBadge
import com.alvibex.bitacoramaq.core.designsystem.components.AgroCard
import com.alvibex.bitacoramaq.core.designsystem.components.FormDialog
import com.alvibex.bitacoramaq.core.designsystem.components.FormTextField
import kotlinx.coroutines.launch

@Composable
fun SettingsScreen(viewModel: SettingsViewModel, modifier: Modifier = Modifier) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    var showLicenseDialog by remember { mutableStateOf(false) }
    var showTokenDialog by remember { mutableStateOf(false) }
    var showClearDialog by remember { mutableStateOf(false) }
    val onError: (String) -> Unit = { err -> scope.launch { showMessageSnackbar(snackbarHostState, err) } }

    // A file that cannot be read reaches the view model as empty text, which it refuses as damaged.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            val text = runCatching {
                context.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
            }.getOrNull().orEmpty()
            viewModel.importLocalBackupJson(text, {
                scope.launch { showMessageSnackbar(snackbarHostState, "Respaldo importado") }
            }, onError)
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = { TopAppBar(title = { Text("Configuración") }) },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            uiState.message?.let { Text(it, color = AgroEmerald, fontWeight = FontWeight.Bold) }
            uiState.error?.let { Text(it, color = EngineRed, fontWeight = FontWeight.Bold) }

            AgroCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Plan", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f))
                    AgroBadge(if (uiState.isPro) "Pro" else "Gratuito", isOk = uiState.isPro, isWarning = !uiState.isPro)
                }
                Text("Licencia: ${uiState.licenseKey.ifBlank { "sin licencia" }}")
                Text(
                    if (uiState.isPro) "Equipos: ${uiState.equipmentCount} (sin límite)"
                    else "Equipos: ${uiState.equipmentCount} / ${uiState.maxFreeEquipment}"
                )
                if (!uiState.isPro) {
                    SettingsButton("Activar licencia Pro") { showLicenseDialog = true }
                }
            }

            AgroCard {
                Text("Respaldo", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text("Último respaldo: ${uiState.lastBackupDate ?: "nunca"}")
                SettingsButton("Exportar respaldo JSON") {
                    viewModel.exportLocalBackupJson(context, { file ->
                        scope.launch { showMessageSnackbar(snackbarHostState, "Respaldo guardado: ${file.name}") }
                    }, onError)
                }
                FilledTonalButton(
                    onClick = { importLauncher.launch(arrayOf("application/json")) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) { Text("Importar respaldo JSON") }
                FilledTonalButton(
                    onClick = { showTokenDialog = true },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) { Text("Token de nube") }
            }

            AgroCard {
                Text("Datos", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                FilledTonalButton(
                    onClick = { viewModel.loadMockFleet { scope.launch { showDemoFleetLoadedSnackbar(snackbarHostState) } } },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) { Text("Cargar flota demo") }
                OutlinedButton(
                    onClick = { showClearDialog = true },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) { Text("Borrar todos los datos", color = EngineRed) }
            }
        }
    }

    if (showLicenseDialog) {
        TextDialog("Licencia Pro", "Código de licencia", "", "Activar", { showLicenseDialog = false }) { code ->
            showLicenseDialog = false
            viewModel.activateLicense(code, {
                scope.launch { showMessageSnackbar(snackbarHostState, "Licencia Pro activada") }
            }, onError)
        }
    }

    if (showTokenDialog) {
        TextDialog("Respaldo en la nube", "Token de nube", uiState.cloudToken, "Guardar", { showTokenDialog = false }) { token ->
            showTokenDialog = false
            viewModel.saveCloudToken(token)
        }
    }

    if (showClearDialog) {
        AlertDialog(
            onDismissRequest = { showClearDialog = false },
            title = { Text("Borrar todos los datos", fontWeight = FontWeight.Bold) },
            text = { Text("Se eliminarán equipos, cargas, services, tanques e insumos.") },
            confirmButton = {
                Button(
                    onClick = {
                        showClearDialog = false
                        viewModel.clearAllData { scope.launch { showDatabaseResetSnackbar(snackbarHostState) } }
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = EngineRed)
                ) { Text("Borrar") }
            },
            dismissButton = { TextButton(onClick = { showClearDialog = false }) { Text("Cancelar") } }
        )
    }
}

@Composable
private fun SettingsButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald)
    ) { Text(text) }
}

@Composable
private fun TextDialog(
    title: String,
    label: String,
    initial: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    var value by remember { mutableStateOf(initial) }
    FormDialog(title, saveEnabled = true, onDismiss = onDismiss, onSave = { onConfirm(value) }, confirmText = confirmText) {
        FormTextField(value, { value = it }, label)
    }
}
