/*
 * Shows a fixed Spanish snackbar confirming the database reset, suspending until it is dismissed.
 */
package com.alvibex.bitacoramaq.ui.settings

import androidx.compose.material3.SnackbarHostState

internal suspend fun showDatabaseResetSnackbar(state: SnackbarHostState) {
    state.showSnackbar("Base de datos restablecida")
}
