/*
 * Pairs an equipment with a display message; isDanger marks overdue rather than upcoming service.
 */
package com.alvibex.bitacoramaq.ui.dashboard

import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity

data class MaintenanceAlert(
    val equipment: EquipmentEntity,
    val message: String,
    val isDanger: Boolean
)
