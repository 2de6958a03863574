/*
 * Wraps any content in a rounded, outlined card that spans the available width and stacks its
 * children vertically with fixed inner padding.
 */
package com.alvibex.bitacoramaq.core.designsystem.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Full-width card of the theme's surface with an outline border; the content is stacked in a
 * padded Column.
 */
@Composable
fun AgroCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so callers can add semantics or sizing
    // while the card still fills the width.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
    ) {
        // The content lambda runs in ColumnScope, so callers can use Column modifiers such as
        // weight on their children.
        Column(modifier = Modifier.padding(16.dp), content = content)
    }
}
