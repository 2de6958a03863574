package com.alvibex.bitacoramaq

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun freshInstallRunsTheWizardAndLandsOnTheBottomBar() {
        rule.waitForText("Configuración Inicial (Paso 1 de 5)")
        rule.onNodeWithText("Continuar").performClick()
        rule.onNodeWithText("Nombre / Modelo del equipo").performTextReplacement("Tractor Norte")
        repeat(3) { rule.onNodeWithText("Continuar").performClick() }
        rule.onNodeWithText("Comenzar en el Campo").performClick()
        rule.waitForText("Tablero de Control")
        rule.onNode(hasText("Flota") and isSelectable()).assertExists()
        val equipment = runBlocking { appRepository().getAllEquipment() }
        assertEquals(listOf("Tractor Norte"), equipment.map { it.nombre })
        assertTrue(runBlocking { appRepository().getSettings().onboardingCompleted })
    }
}

@RunWith(AndroidJUnit4::class)
class MainActivityAfterOnboardingTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    init {
        // The rule starts the activity before @Before, so the settings row is written here, first.
        resetDatabase()
        skipOnboarding()
    }

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun opensOnTheDashboardAndEachTabShowsItsScreen() {
        rule.waitForText("Tablero de Control")
        mapOf(
            "Flota" to "Mi Flota",
            "Gasoil" to "Gasoil y Tanques",
            "Taller" to "Taller & Pañol",
            "Reportes" to "Reportes y Exportación",
            "Tablero" to "Tablero de Control",
        ).forEach { (tab, title) ->
            rule.openTab(tab)
            rule.waitForText(title)
        }
    }
}
