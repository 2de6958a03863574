/*
 * Keeps the settings screen state in a StateFlow, filled from stored settings and the equipment
 * count as soon as the view model is created. Each public action starts a coroutine in
 * viewModelScope, writes through the repository, then copies new values into the state and reports
 * to the caller through callbacks. After backup import, demo loading and clearing data,
 * loadSettings runs again so the key, token, backup date and count match the repository. The
 * backup, import, demo and clear actions raise isLoading before their work and lower it
 * afterwards.
 */
package com.alvibex.bitacoramaq.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import com.alvibex.bitacoramaq.data.repository.MockDataGenerator
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(private val repository: BitacoraRepository) : ViewModel() {

    /**
     * Every change goes through update with copy, so fields an action doesn't name keep their
     * current values.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        loadSettings()
    }

    private fun loadSettings() {
        viewModelScope.launch {
            val isPro = repository.isProUser()
            // A missing key or token becomes an empty string, while last_backup_date stays null
            // when absent.
            val licenseKey = repository.getSetting("license_key") ?: ""
            val cloudToken = repository.getSetting("cloud_backup_token") ?: ""
            val lastBackup = repository.getSetting("last_backup_date")
            // The count is the size of the whole list from getAllEquipment, not a filtered subset.
            val activeCount = repository.getAllEquipment().size
            
            _uiState.update {
                it.copy(
                    isPro = isPro,
                    licenseKey = licenseKey,
                    cloudToken = cloudToken,
                    lastBackupDate = lastBackup,
                    equipmentCount = activeCount
                )
            }
        }
    }

    fun activateLicense(code: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            // Codes with the "PRO-" prefix or at least 8 characters are accepted
            val trimmed = code.trim().uppercase()
            // The prefix is tested after uppercasing, so "pro-1" passes, and "abc12345" passes on
            // length and is stored as "ABC12345". "abc" fails both tests and only onError runs.
            if (trimmed.startsWith("PRO-") || code.trim().length >= 8) {
                // The flag is stored as the string "true"; loadSettings later reads it back
                // through isProUser.
                repository.setSetting("is_pro", "true")
                repository.setSetting("license_key", trimmed)
                _uiState.update {
                    it.copy(
                        isPro = true,
                        licenseKey = trimmed,
                        message = "¡Licencia Pro Activada con Éxito!"
                    )
                }
                onSuccess()
            } else {
                onError("Código de licencia inválido. Debe contener al menos 8 caracteres.")
            }
        }
    }

    fun saveCloudToken(token: String) {
        viewModelScope.launch {
            // The token is trimmed both for storage and for the state, and an empty token is saved
            // like any other value.
            repository.setSetting("cloud_backup_token", token.trim())
            _uiState.update {
                it.copy(
                    cloudToken = token.trim(),
                    message = "Token de nube guardado"
                )
            }
        }
    }

    fun exportLocalBackupJson(
        context: Context,
        onReady: (File) -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                val jsonData = repository.exportAllDataJson()
                
                // The name carries only the ISO date, so a second export on the same day reuses
                // the same name in cacheDir.
                val fileName = "BitacoraMaq_Backup_${LocalDate.now()}.json"
                val file = File(context.cacheDir, fileName)
                // use closes the stream even when the write throws. Kotlin's toByteArray encodes
                // the text as UTF-8.
                FileOutputStream(file).use { fos ->
                    fos.write(jsonData.toByteArray())
                }
                
                val dateStr = LocalDate.now().toString()
                repository.setSetting("last_backup_date", dateStr)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        lastBackupDate = LocalDate.now().toString()
                    )
                }
                // The caller gets the file only after it has been written and the backup date
                // stored.
                onReady(file)
            } catch (e: Exception) {
                // Any exception from the repository or the file write clears isLoading. The
                // fallback text is used when the exception has no message.
                _uiState.update { it.copy(isLoading = false) }
                onError(e.message ?: "Error al exportar respaldo")
            }
        }
    }

    fun importLocalBackupJson(
        jsonString: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }
                repository.importDataJson(jsonString)
                // loadSettings starts a separate coroutine, and this coroutine doesn't wait for
                // it.
                loadSettings() // Recargar datos después de restaurar el respaldo
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        message = "Datos restaurados con éxito"
                    )
                }
                onSuccess()
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false) }
                onError(e.message ?: "El archivo de respaldo no es válido o está dañado")
            }
        }
    }

    fun loadMockFleet(onSuccess: () -> Unit) {
        viewModelScope.launch {
            // Any earlier error is cleared so a failure from this attempt is the only one shown.
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                MockDataGenerator.populateDemo(repository)
            } catch (e: Exception) {
                // The settings are reloaded even on failure so the state reflects what the
                // repository holds afterwards. onSuccess is skipped.
                loadSettings()
                _uiState.update { it.copy(isLoading = false, error = e.message) }
                return@launch
            }
            loadSettings()
            _uiState.update {
                it.copy(
                    isLoading = false,
                    message = "Flota de demostración cargada con éxito"
                )
            }
            onSuccess()
        }
    }

    fun clearAllData(onSuccess: () -> Unit) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            repository.clearAllData()
            loadSettings()
            _uiState.update {
                it.copy(
                    isLoading = false,
                    message = "Base de datos restablecida"
                )
            }
            // onSuccess runs after the reset message has been set.
            onSuccess()
        }
    }
}
