/*
 * Runs the five-step first-run wizard of MainActivity and checks what finishing it stores.
 * Onboarding is not skipped here, so the activity opens on step 1 of 5. Each step is left through
 * the Continuar button. The final Comenzar en el Campo button either saves a machine, a tank and
 * the operation profile, or sends the user back to the step at fault. Both tests compare the
 * screen with the repository afterwards.
 */
package com.alvibex.bitacoramaq.ui.onboarding

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.MainActivity
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.resetDatabase
import com.alvibex.bitacoramaq.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OnboardingWizardTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Only the database is reset; onboarding stays pending so that the wizard shows.
     */
    init {
        resetDatabase()
    }

    @After
    fun tearDown() = resetDatabase()

    private fun next() = rule.onNodeWithText("Continuar").performClick()

    @Test
    fun finishingStoresMachineWithNextServiceTankAndProfile() {
        rule.waitForText("Configuración Inicial (Paso 1 de 5)")
        // Picking this profile is what makes operationType come out as tambo below.
        rule.onNodeWithText("Establecimiento Lechero (Tambo)").performClick()
        next()
        rule.onNodeWithText("Nombre / Modelo del equipo").performTextReplacement("Tractor Norte")
        rule.onNodeWithText("Identificador").performTextReplacement("TN-7")
        // Typed as a user does: the decimal point stays while the digits after it come.
        rule.onNodeWithText("Horómetro Actual (hs)").performTextReplacement("980.")
        rule.onNodeWithText("Horómetro Actual (hs)").performTextInput("5")
        next()
        rule.onNodeWithText("Nombre de la cisterna").performTextReplacement("Cisterna Sur")
        rule.onNodeWithText("Capacidad (L)").performTextReplacement("4000")
        rule.onNodeWithText("Nivel Actual (L)").performTextReplacement("1500")
        // Typed in two parts like the hour reading, giving 1100.25 per litre.
        rule.onNodeWithText("Costo por Litro").performTextReplacement("1100.")
        rule.onNodeWithText("Costo por Litro").performTextInput("25")
        next()
        // The second choice replaces the first, so the plan ends up as every 250 hours.
        rule.onNodeWithText("Cada 500 horas", substring = true).performClick()
        rule.onNodeWithText("Cada 250 horas", substring = true).performClick()
        next()
        // The summary adds 250 to the 980.5 reading. The stored target is 1230.5, while this line
        // shows 1230 hs.
        rule.onNodeWithText("• Próximo Service: a las 1230 hs (+250 hs)").assertExists()
        rule.onNodeWithText("Comenzar en el Campo").performClick()
        rule.waitForText("Tablero de Control")

        val repo = appRepository()
        val machine = runBlocking { repo.getAllEquipment() }.single()
        // TRACTOR is stored even though no type was chosen in the steps.
        assertEquals(listOf("Tractor Norte", "TRACTOR", "TN-7", "hours"), listOf(machine.nombre, machine.tipo, machine.identificador, machine.odometerType))
        assertEquals(980.5, machine.horaActual, 0.0)
        assertEquals(980.5 + 250.0, machine.proxServicioHora!!, 0.0)
        // A machine measured in hours gets no km target.
        assertNull(machine.proxServicioKm)
        val tank = runBlocking { repo.getAllTanquesFlow().first() }.single()
        assertEquals("Cisterna Sur", tank.nombre)
        assertEquals(listOf(4000.0, 1500.0, 1100.25), listOf(tank.capacidad, tank.nivelActual, tank.costoPromedioPorLitro))
        val settings = runBlocking { repo.getSettings() }
        assertTrue(settings.onboardingCompleted)
        assertEquals("tambo", settings.operationType)
    }

    @Test
    fun blankNameReturnsToStepTwoWithErrorAndStoresNothing() {
        rule.waitForText("Configuración Inicial (Paso 1 de 5)")
        next()
        // Spaces only, which counts as a blank name.
        rule.onNodeWithText("Nombre / Modelo del equipo").performTextReplacement("   ")
        // Three more taps reach step 5. A blank name does not stop Continuar; only the final
        // button checks it.
        repeat(3) { next() }
        rule.onNodeWithText("Comenzar en el Campo").performClick()
        rule.waitForText("Por favor ingresa un nombre para el equipo principal")
        rule.onNodeWithText("Configuración Inicial (Paso 2 de 5)").assertExists()
        // The screen is back on step 2 with no finish button, and the repository checks below
        // confirm that no machine, tank or completed flag was saved.
        rule.onNodeWithText("Comenzar en el Campo").assertDoesNotExist()

        val repo = appRepository()
        assertTrue(runBlocking { repo.getAllEquipment() }.isEmpty())
        assertTrue(runBlocking { repo.getAllTanquesFlow().first() }.isEmpty())
        assertFalse(runBlocking { repo.getSettings() }.onboardingCompleted)
    }
}
