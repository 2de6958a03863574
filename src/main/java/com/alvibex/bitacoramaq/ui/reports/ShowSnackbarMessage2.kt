package com.alvibex.bitacoramaq.ui.reports

import androidx.compose.material3.SnackbarHostState

suspend fun showSnackbarMessage2(
    snackbarHostState: SnackbarHostState,
    msg: String
) {
    // Suspends until the snackbar is dismissed, so messages show one at a time.
    snackbarHostState.showSnackbar(msg)
}
