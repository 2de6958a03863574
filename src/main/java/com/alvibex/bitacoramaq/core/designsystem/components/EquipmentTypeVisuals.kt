/*
 * Turns an equipment type into the icon, tint, container colour and label used to draw it. The
 * enum overload holds every mapping in one `when`. The string overload first resolves free text to
 * an `EquipmentType` and then calls the enum overload, so both entry points always return the same
 * visuals for the same type. Some types share an icon and colours and differ only in their label.
 */
package com.alvibex.bitacoramaq.core.designsystem.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Agriculture
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Grain
import androidx.compose.material.icons.filled.Grass
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.PrecisionManufacturing
import androidx.compose.material.icons.filled.ScatterPlot
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.ui.graphics.Color
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.designsystem.AgroEmeraldContainerDark
import com.alvibex.bitacoramaq.core.designsystem.DieselAmber
import com.alvibex.bitacoramaq.core.designsystem.DieselAmberContainerDark
import com.alvibex.bitacoramaq.data.model.EquipmentType

object EquipmentTypeVisuals {

    /**
     * `when` is used as the return expression, so it must cover every `EquipmentType` constant;
     * adding a constant without a branch stops the build instead of silently falling through.
     */
    fun getVisuals(tipo: EquipmentType): EquipmentVisualInfo {
        return when (tipo) {
            EquipmentType.TRACTOR -> EquipmentVisualInfo(
                icon = Icons.Default.Agriculture,
                tint = AgroEmerald,
                containerColor = AgroEmeraldContainerDark,
                label = "Tractor Agrícola"
            )
            EquipmentType.COSECHADORA -> EquipmentVisualInfo(
                icon = Icons.Default.PrecisionManufacturing,
                tint = DieselAmber,
                containerColor = DieselAmberContainerDark,
                label = "Cosechadora"
            )
            // The two sprayer types share one branch and its icon and colours; the label is picked
            // by comparing `tipo`, so FUMIGADORA gets "Fumigadora".
            EquipmentType.PULVERIZADORA, EquipmentType.FUMIGADORA -> EquipmentVisualInfo(
                icon = Icons.Default.WaterDrop,
                tint = Color(0xFF06B6D4), // Cyan
                containerColor = Color(0xFF083344),
                label = if (tipo == EquipmentType.PULVERIZADORA) "Pulverizadora" else "Fumigadora"
            )
            EquipmentType.SEMBRADORA -> EquipmentVisualInfo(
                icon = Icons.Default.Grain,
                tint = Color(0xFF84CC16), // Lime
                containerColor = Color(0xFF1A2E05),
                label = "Sembradora"
            )
            EquipmentType.FERTILIZADORA -> EquipmentVisualInfo(
                icon = Icons.Default.ScatterPlot,
                tint = Color(0xFFA855F7), // Purple
                containerColor = Color(0xFF2E1065),
                label = "Fertilizadora"
            )
            EquipmentType.TOLVA -> EquipmentVisualInfo(
                icon = Icons.Default.LocalShipping,
                tint = Color(0xFFF97316), // Orange
                containerColor = Color(0xFF431407),
                label = "Tolva Autodescargable"
            )
            // Same shared-branch pattern: ROTOENFARDADORA keeps its own label and PICADORA gets
            // "Picadora de Forraje".
            EquipmentType.ROTOENFARDADORA, EquipmentType.PICADORA -> EquipmentVisualInfo(
                icon = Icons.Default.Grass,
                tint = Color(0xFF14B8A6), // Teal
                containerColor = Color(0xFF042F2E),
                label = if (tipo == EquipmentType.ROTOENFARDADORA) "Rotoenfardadora" else "Picadora de Forraje"
            )
            EquipmentType.CAMIONETA -> EquipmentVisualInfo(
                icon = Icons.Default.DirectionsCar,
                tint = Color(0xFF38BDF8), // Sky Blue
                containerColor = Color(0xFF0C4A6E),
                label = "Camioneta / Utilitario"
            )
            // OTRO is also what the string overload falls back to, so unknown text ends up here.
            EquipmentType.OTRO -> EquipmentVisualInfo(
                icon = Icons.Default.Build,
                tint = Color(0xFF94A3B8), // Slate
                containerColor = Color(0xFF1E293B),
                label = "Otro Implemento"
            )
        }
    }
    
    /**
     * Accepts stored or typed text and never fails: a null, empty or unmatched string still yields
     * the OTRO visuals.
     */
    fun getVisuals(tipoString: String?): EquipmentVisualInfo {
        // Matches either the constant name or its `displayName`, ignoring case, and takes the
        // first hit in declaration order. For example, "tractor" matches TRACTOR by name. A null
        // argument makes both `equals` checks false.
        val type = EquipmentType.values().find { 
            it.name.equals(tipoString, ignoreCase = true) || it.displayName.equals(tipoString, ignoreCase = true) 
        } ?: EquipmentType.OTRO
        
        return getVisuals(type)
    }
}
