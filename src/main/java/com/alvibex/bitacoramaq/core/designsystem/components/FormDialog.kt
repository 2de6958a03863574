/*
 * Supplies the shared pieces of the data entry forms: a dialog shell with a scrolling body and
 * save and cancel buttons, a full-width outlined text field, and two helpers that turn field text
 * into numbers and numbers back into field text. Callers keep each field's text in their own state
 * and parse it with toDecimalOrNull to compute saveEnabled. They pass FormTextField instances as
 * the dialog content. The dialog holds no state of its own, so the caller's callbacks decide
 * saving, validation and closing.
 */
package com.alvibex.bitacoramaq.core.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.designsystem.EngineRed

/** A form as a dialog: its fields, an optional error line below them, and Guardar / Cancelar. */
@Composable
fun FormDialog(
    title: String,
    saveEnabled: Boolean,
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    error: String? = null,
    confirmText: String = "Guardar",
    content: @Composable () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onDismiss, the same callback as Cancelar;
    // the dialog only goes away when the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = {
            // Scrolls so that the longer forms still fit on small screens.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                content()
                // The error sits after the fields inside the scrolling column, so it scrolls with
                // the form; a null error adds nothing.
                error?.let { Text(it, color = EngineRed, style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = {
            Button(
                onClick = onSave,
                enabled = saveEnabled,
                colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald)
            ) { Text(confirmText) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } }
    )
}

/**
 * A text field sized to the dialog width. keyboardType only picks the soft keyboard layout and
 * does not filter what can be typed, so numeric fields still rely on toDecimalOrNull.
 */
@Composable
fun FormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true
) {
    // The value is fully controlled by the caller: typed text shows up only after onValueChange
    // stores it and the caller recomposes with the new value.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = singleLine,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        shape = RoundedCornerShape(12.dp)
    )
}

/** Accepts a comma as decimal separator, so "12,5" and "12.5" both give 12.5. */
fun String.toDecimalOrNull(): Double? = trim().replace(',', '.').toDoubleOrNull()

/** A number as typed in a field: 1200.0 as "1200", 12.5 as "12.5". */
fun plainNumber(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
