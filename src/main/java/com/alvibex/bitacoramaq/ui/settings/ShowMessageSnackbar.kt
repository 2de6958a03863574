/*
 * Shows the caller's text as a snackbar, suspending until it is dismissed.
 */
package com.alvibex.bitacoramaq.ui.settings

import androidx.compose.material3.SnackbarHostState

internal suspend fun showMessageSnackbar(state: SnackbarHostState, msg: String) {
    state.showSnackbar(msg)
}
