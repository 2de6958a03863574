package com.alvibex.bitacoramaq.ui.settings

import androidx.compose.material3.SnackbarHostState

/**
 * Suspends until the snackbar is dismissed, so the caller resumes only afterwards.
 */
internal suspend fun showErrorSnackbar(state: SnackbarHostState, err: String) {
    state.showSnackbar(err)
}
