/*
 * Renders a short text label as a tinted pill whose single color comes from the first true flag
 * among isError, isWarning and isOk, falling back to SkySync.
 */
package com.alvibex.bitacoramaq.core.designsystem.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.designsystem.DieselAmber
import com.alvibex.bitacoramaq.core.designsystem.EngineRed
import com.alvibex.bitacoramaq.core.designsystem.SkySync

/**
 * Small status label. isError wins over isWarning, which wins over isOk; with none set it is
 * informative.
 */
@Composable
fun AgroBadge(
    text: String,
    isError: Boolean = false,
    isWarning: Boolean = false,
    isOk: Boolean = false
) {
    val color = when {
        isError -> EngineRed
        isWarning -> DieselAmber
        isOk -> AgroEmerald
        else -> SkySync
    }
    // One color is used three ways: the fill at 15% alpha, the 1 dp border at 40% alpha and the
    // text at full strength, so a single flag changes the whole badge.
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = color.copy(alpha = 0.15f),
        border = BorderStroke(1.dp, color.copy(alpha = 0.4f))
    ) {
        // Bold labelSmall text with 8 by 3 dp padding keeps the badge small enough to sit inline
        // beside titles and other text.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = color,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
