/*
 * Renders one fuel load as a full-width row, with the formatted liters and a date/hour-meter line
 * stacked on the left and the formatted cost on the right in the emerald accent.
 */
package com.alvibex.bitacoramaq.ui.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.util.NumberFormatters

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content, though the
 * body never uses that receiver.
 */
@Composable
fun ColumnScope.CargaRow(carga: CargaEntity) {
    // SpaceBetween pushes the text column to the start and the cost to the end, and
    // CenterVertically centers the one-line cost against the two-line column.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = "${NumberFormatters.formatLiters(carga.litros)} Gasoil",
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "${carga.fecha} • Horómetro: ${NumberFormatters.formatOdometer(carga.horaOdom)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Text(
            text = NumberFormatters.formatCurrency(carga.costo),
            color = AgroEmerald,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
