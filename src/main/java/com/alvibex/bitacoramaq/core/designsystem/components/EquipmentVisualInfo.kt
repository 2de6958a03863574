/*
 * Plain value holder for one equipment type's icon, colours and label.
 */
package com.alvibex.bitacoramaq.core.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class EquipmentVisualInfo(
    val icon: ImageVector,
    val tint: Color,
    val containerColor: Color,
    val label: String
)
