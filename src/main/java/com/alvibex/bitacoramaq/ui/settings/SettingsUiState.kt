/*
 * Holds an immutable snapshot of settings screen state: license, cloud backup, equipment limit and
 * feedback flags.
 */
package com.alvibex.bitacoramaq.ui.settings

data class SettingsUiState(
    val isPro: Boolean = false,
    val licenseKey: String = "",
    val cloudToken: String = "",
    val lastBackupDate: String? = null,
    val equipmentCount: Int = 0,
    val maxFreeEquipment: Int = 3,
    val isLoading: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
