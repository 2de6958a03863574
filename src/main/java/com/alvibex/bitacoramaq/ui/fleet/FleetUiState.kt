/*
 * Immutable snapshot of the fleet screen: the full equipment list, a filtered list, search text, a
 * type filter, a pro flag and a count.
 */
package com.alvibex.bitacoramaq.ui.fleet

import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.data.model.EquipmentType

/**
 * Both lists are stored side by side, not derived, so a copy must set each one.
 */
data class FleetUiState(
    val equipmentList: List<EquipmentEntity> = emptyList(),
    val filteredList: List<EquipmentEntity> = emptyList(),
    val searchQuery: String = "",
    val selectedTypeFilter: EquipmentType? = null,
    val isPro: Boolean = false,
    val currentCount: Int = 0,
    val error: String? = null,
    val isLoading: Boolean = false
)
