/*
 * Room row for the app_settings table, holding app-wide flags, pro licence details and backup
 * state; every field has a default.
 */
package com.alvibex.bitacoramaq.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_settings")
data class AppSettingsEntity(
    @PrimaryKey val id: Long = 1L,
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
