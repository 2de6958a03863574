/*
 * Instrumented Compose tests drive the workshop tab of the main activity through its UI and then
 * read the app repository and workshop DAO directly to check what was stored. Each test starts
 * from a reset database with onboarding skipped, opens the tab with openWorkshop, fills dialogs
 * via fill, and confirms them with save, which blocks until the dialog has closed. Persistence
 * checks run only after the screen shows the expected result, so the stored rows are read once the
 * write has finished. Deletion goes through deleteCard, which targets the delete icon of one
 * specific card.
 */
package com.alvibex.bitacoramaq.ui.workshop

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.MainActivity
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.openTab
import com.alvibex.bitacoramaq.resetDatabase
import com.alvibex.bitacoramaq.showsText
import com.alvibex.bitacoramaq.skipOnboarding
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
class WorkshopScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * JUnit builds the test class before applying its rules, so this reset and onboarding skip
     * happen before the compose rule launches MainActivity.
     */
    init {
        resetDatabase()
        skipOnboarding()
    }

    @After
    fun tearDown() = resetDatabase()

    /**
     * A getter, not a stored value, so appRepository() is called again on every access.
     */
    private val repo get() = appRepository()

    private fun openWorkshop() {
        rule.waitForText("Tablero de Control")
        rule.openTab("Taller")
        rule.waitForText("Taller & Pañol")
    }

    /**
     * Replaces the field's whole text rather than appending, so a prefilled value such as a
     * default stock is overwritten.
     */
    private fun fill(label: String, value: String) = rule.onNodeWithText(label).performTextReplacement(value)

    /** Saves the open dialog and waits until it has closed (it closes only once the view model reports success). */
    private fun save() {
        rule.onNodeWithText("Guardar").performClick()
        // waitUntil throws if "Guardar" is still shown after 10 seconds, which fails the test when
        // a save is rejected.
        rule.waitUntil(10_000) { !rule.showsText("Guardar") }
    }

    private fun addInsumo(nombre: String, unidad: String, stock: String, minimo: String) {
        rule.onNodeWithText("Nuevo insumo").performClick()
        rule.waitForText("Nombre del insumo")
        fill("Nombre del insumo", nombre)
        // The unit is chosen by tapping the option whose visible text is the unit name.
        rule.onNodeWithText(unidad).performClick()
        fill("Stock inicial", stock)
        fill("Stock mínimo", minimo)
        save()
    }

    /**
     * onNode needs exactly one match, so this assumes the screen has a single scrollable
     * container.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    /** Taps the delete icon of the card that shows [name] (and not [other], another card's name). */
    private fun deleteCard(name: String, other: String? = null) {
        var card = hasAnyDescendant(hasText(name))
        // Without this exclusion the list container, which holds both cards' names, also matches,
        // and every delete icon would have it as an ancestor.
        if (other != null) card = card and !hasAnyDescendant(hasText(other))
        rule.onNode(hasContentDescription("Eliminar") and hasAnyAncestor(card)).performClick()
    }

    @Test
    fun suppliesAreAddedStockedFlaggedAndDeletedOnlyWithoutMovements() {
        openWorkshop()
        addInsumo("Aceite 15W-40", "Litro", "10", "4")
        rule.waitForText("Stock: 10 Litro")
        assertTrue(rule.showsText("OK"))
        assertFalse(rule.showsText("alertas", substring = true))
        // single() also asserts that exactly one supply exists.
        val aceite = runBlocking { repo.getAllInsumosFlow().first() }.single()
        assertEquals(listOf("Litro", 10.0, 4.0), listOf(aceite.unidad, aceite.stockActual, aceite.stockMinimo))

        rule.onNodeWithText("Entrada de stock").performClick()
        rule.waitForText("Cantidad")
        // The amount is typed with a decimal comma; 10 + 5.5 gives the 15.5 stored and shown as
        // "15,5".
        fill("Cantidad", "5,5")
        fill("Costo total (opcional)", "12000")
        save()
        rule.waitForText("Stock: 15,5 Litro")
        val movs = runBlocking { repo.db.workshopDao().getMovimientosByInsumo(aceite.id) }
        assertEquals(listOf(Triple("Entrada", 5.5, 12000.0)), movs.map { Triple(it.tipo, it.cantidad, it.costo) })
        // A delta of 0.0 demands an exact match.
        assertEquals(15.5, runBlocking { repo.db.workshopDao().getInsumoById(aceite.id) }!!.stockActual, 0.0)

        // A supply exactly at its minimum counts as low.
        addInsumo("Filtro Gasoil", "Unidad", "3", "3")
        // Stock 3 with a minimum of 3 gives one low-stock supply, and the oil at 15.5 over 4 is
        // not counted.
        rule.waitForText("Atención: 1 insumos por debajo del mínimo")
        assertTrue(rule.showsText("1 alertas"))
        // Scrolling keeps the cards composed and on screen so their delete icons can be found and
        // clicked.
        scrollTo("STOCK BAJO")

        // The oil has a movement: its delete is refused. The filter has none: it goes.
        deleteCard("Aceite 15W-40", other = "Filtro Gasoil")
        deleteCard("Filtro Gasoil", other = "Aceite 15W-40")
        // Waiting on the filter alone proves the second delete finished; the assertions after it
        // show the oil's delete was refused.
        rule.waitUntil(10_000) { !rule.showsText("Filtro Gasoil") }
        assertFalse(rule.showsText("Atención", substring = true))
        assertTrue(rule.showsText("Aceite 15W-40"))
        assertEquals(listOf("Aceite 15W-40"), runBlocking { repo.getAllInsumosFlow().first() }.map { it.nombre })
    }

    @Test
    fun planIsSavedWholeWithoutBlankTasksAndDeletedWithItsChildren() {
        openWorkshop()
        rule.onNodeWithText("Planes (0)", substring = true).performClick()
        rule.onNodeWithText("Nuevo plan").performClick()
        rule.waitForText("Nuevo plan de mantenimiento")
        fill("Nombre del plan", "Service 500 hs")
        fill("Cada cuántas horas", "500")
        fill("Cada cuántos km", "10000")
        fill("Cada cuántos meses", "12")
        // Two of the four lines are blank or only spaces; the stored tasks below keep just the two
        // with text.
        fill("Tareas (una por línea)", "Cambiar aceite\n\n   \nRevisar filtros")
        fill("Insumos requeridos (uno por línea)", "Aceite 15W-40 (20 L)")
        save()
        rule.waitForText("Service 500 hs")
        // 10000 km is shown with a dot as thousands separator.
        assertTrue(rule.showsText("Cada 500 hs • 10.000 km • 12 meses"))
        assertTrue(rule.showsText("Planes (1)", substring = true))

        val id = runBlocking { repo.getAllPlanesFlow().first() }.single().id
        val plan = runBlocking { repo.getPlanCompleto(id) }!!
        // Months are compared as an Int while hours and km are Doubles, so a type change in the
        // plan fails this check.
        assertEquals(listOf(500.0, 10000.0, 12), listOf(plan.frecuenciaHoras, plan.frecuenciaKm, plan.frecuenciaMeses))
        assertEquals(listOf("Cambiar aceite", "Revisar filtros"), plan.tareas.map { it.descripcion })
        assertEquals(listOf("Aceite 15W-40 (20 L)"), plan.insumos.map { it.descripcion })

        deleteCard("Service 500 hs")
        rule.waitUntil(10_000) { !rule.showsText("Service 500 hs") }
        assertTrue(rule.showsText("Sin planes de mantenimiento"))
        assertNull(runBlocking { repo.getPlanCompleto(id) })
        // The plan's tasks and required supplies must be gone too, not only the plan row.
        assertTrue(runBlocking { repo.db.workshopDao().getAllTareas() }.isEmpty())
        assertTrue(runBlocking { repo.db.workshopDao().getAllInsumosPlan() }.isEmpty())
    }

    @Test
    fun operatorIsAddedAndDeleted() {
        openWorkshop()
        rule.onNodeWithText("Operarios (0)", substring = true).performClick()
        rule.onNodeWithText("Nuevo operario").performClick()
        rule.waitForText("Nombre y apellido")
        // The name is typed with surrounding spaces; both the card and the stored row are expected
        // to hold it trimmed.
        fill("Nombre y apellido", "  Juan Pérez ")
        fill("Legajo", "L-12")
        save()
        rule.waitForText("Juan Pérez")
        assertTrue(rule.showsText("Legajo: L-12"))
        val op = runBlocking { repo.getAllOperariosFlow().first() }.single()
        assertEquals("Juan Pérez" to "L-12", op.nombre to op.legajo)

        deleteCard("Juan Pérez")
        rule.waitUntil(10_000) { !rule.showsText("Juan Pérez") }
        assertTrue(rule.showsText("Sin operarios"))
        assertTrue(runBlocking { repo.getAllOperariosFlow().first() }.isEmpty())
    }
}
