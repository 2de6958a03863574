/*
 * Shows a fixed Spanish snackbar announcing that the demo fleet loaded, suspending until it is
 * dismissed.
 */
package com.alvibex.bitacoramaq.ui.settings

import androidx.compose.material3.SnackbarHostState

internal suspend fun showDemoFleetLoadedSnackbar(state: SnackbarHostState) {
    state.showSnackbar("¡Flota de demostración cargada!")
}
