package com.alvibex.bitacoramaq

import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import kotlinx.coroutines.runBlocking

/**
 * Forgets the process-wide database, so that each test starts on the fresh install of its own sandbox. It is
 * left open: work that a finished test started may still be writing to it.
 */
fun resetDatabase() {
    val field = BitacoraDatabase::class.java.getDeclaredField("INSTANCE")
    field.isAccessible = true
    field.set(null, null)
}

/** The repository over the database the app itself opens. */
fun appRepository() = BitacoraRepository(BitacoraDatabase.getInstance(ApplicationProvider.getApplicationContext()))

/** Marks onboarding done, so that MainActivity opens on the dashboard. */
fun skipOnboarding(repository: BitacoraRepository = appRepository()) = runBlocking {
    repository.updateSettings(repository.getSettings().copy(onboardingCompleted = true))
}

/** Waits until a node shows [text] (the database answers on its own threads; the first start in a run is slow). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 30_000) {
    waitUntil(timeoutMillis) { showsText(text, substring) }
}

/** Taps the bottom-bar tab titled [title]. */
fun ComposeTestRule.openTab(title: String) {
    onNode(hasText(title) and isSelectable()).performClick()
}

fun SemanticsNodeInteractionsProvider.showsText(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
