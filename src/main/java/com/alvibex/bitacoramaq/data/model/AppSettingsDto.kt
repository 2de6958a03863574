/*
 * Holds the app's settings as one serializable record, with timestamps kept as nullable strings
 * and flags defaulting to off.
 */
package com.alvibex.bitacoramaq.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding fills in any key missing from the input.
 */
@Serializable
data class AppSettingsDto(
    val id: Long = 1,
    val notificationsEnabled: Boolean = false,
    val isPro: Boolean = false,
    val proLicenseKey: String? = null,
    val proActivatedAt: String? = null,
    val proPayerEmail: String? = null,
    val lastCloudBackupAt: String? = null,
    val autoCloudBackup: Boolean = false,
    val isDemoMode: Boolean = false,
    val onboardingCompleted: Boolean = false,
    val operationType: String? = null
)
