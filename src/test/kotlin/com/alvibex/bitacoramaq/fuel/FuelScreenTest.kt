/*
 * These tests drive the Gasoil tab through the UI: creating and editing tanks, refills, loads to
 * machines, and tank deletion. They check the cards' text and then the rows through `fuelDao`.
 * `init` resets the database and skips onboarding before the rule starts the activity, and
 * `tearDown` resets it again. Seeding goes through the repository, while asserts read the DAO
 * directly, which also exposes refills and price rows.
 */
package com.alvibex.bitacoramaq.fuel

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.MainActivity
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.openTab
import com.alvibex.bitacoramaq.resetDatabase
import com.alvibex.bitacoramaq.showsText
import com.alvibex.bitacoramaq.skipOnboarding
import com.alvibex.bitacoramaq.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
// Tall, so every tank card is composed; 320 dp wide, because at 411 dp any AlertDialog (the first
// commit's workshop ones too) never lets Compose go idle under Robolectric.
@Config(qualifiers = "w320dp-h1600dp")
class FuelScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    init {
        resetDatabase()
        skipOnboarding()
    }

    @After
    fun tearDown() = resetDatabase()

    private val repo get() = appRepository()
    /**
     * A getter that asks the database for its fuel DAO on every use.
     */
    private val dao get() = BitacoraDatabase.getInstance(ApplicationProvider.getApplicationContext()).fuelDao()

    private fun seedTractor(): Long = runBlocking {
        repo.addEquipment(
            EquipmentEntity(
                nombre = "Tractor Norte", tipo = "Tractor", identificador = "TN-1", odometerType = "hours",
                horaInicial = 100.0, kmInicial = 0.0, horaActual = 100.0, kmActual = 0.0,
                proxServicioHora = null, proxServicioFecha = null, proxServicioKm = null, notas = null
            )
        )
    }

    /**
     * Every seeded tank holds 1000 L at 2.0 per litre; only the name and level vary.
     */
    private fun seedTank(nombre: String, nivel: Double): Long = runBlocking {
        repo.addTanque(TanqueEntity(nombre = nombre, capacidad = 1000.0, nivelActual = nivel, costoPromedioPorLitro = 2.0))
    }

    private fun openFuel() {
        rule.waitForText("Tablero de Control")
        rule.openTab("Gasoil")
        rule.waitForText("Gasoil y Tanques")
    }

    private fun fill(label: String, value: String) = rule.onNodeWithText(label).performTextReplacement(value)

    /**
     * Machine and tank names also appear on the cards behind the dialog, so the match is limited
     * to nodes inside a dialog.
     */
    private fun clickInDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()

    @Test
    fun addedTankShowsTotalsAndARefillGivesWeightedCostAndPriceRecord() {
        openFuel()
        // This is the empty state shown before any tank exists.
        rule.waitForText("Sin tanques cargados")
        rule.onNodeWithText("Nuevo tanque").performClick()
        fill("Nombre del tanque", "Cisterna")
        fill("Capacidad (L)", "1000")
        fill("Nivel actual (L)", "100")
        fill("Costo por litro", "2")
        rule.onNodeWithText("Guardar").performClick()
        // Numbers are expected in Spanish-style format: a dot for thousands and a comma for
        // decimals.
        rule.waitForText("Almacenado: 100 L de 1.000 L")
        assertTrue(rule.showsText("Nivel: 100 L de 1.000 L"))
        assertTrue(rule.showsText("Costo promedio: $ 2,00 / L"))

        // Edit: the capacity changes through updateTanque, the totals follow.
        rule.onNodeWithContentDescription("Editar Cisterna").performClick()
        fill("Capacidad (L)", "2000")
        rule.onNodeWithText("Guardar").performClick()
        rule.waitForText("Almacenado: 100 L de 2.000 L")

        // An older price (a machine load of 10 L for 20) comes first, the refill's price last.
        val tractor = seedTractor()
        // 20 for 10 L is 2.00 per litre. It is dated in the past so that it lands before the
        // refill's price.
        runBlocking { repo.addCarga(CargaEntity(equipoId = tractor, fecha = "2024-01-10", litros = 10.0, costo = 20.0, horaOdom = 100.0, tanqueId = null, operarioId = null)) }
        rule.waitForText("Último precio: $ 2,00 / L")

        rule.onNodeWithText("Compra").performClick()
        fill("Litros", "50")
        fill("Precio por litro", "3")
        rule.onNodeWithText("Guardar").performClick()
        // The level goes 100 + 50 = 150 L. The average cost becomes (100 × 2 + 50 × 3) / 150 ≈
        // 2.33, and the price average is (2 + 3) / 2 = 2.50.
        rule.waitForText("Nivel: 150 L de 2.000 L")
        assertTrue(rule.showsText("Costo promedio: $ 2,33 / L"))
        assertTrue(rule.showsText("Almacenado: 150 L de 2.000 L"))
        assertTrue(rule.showsText("Último precio: $ 3,00 / L"))
        assertTrue(rule.showsText("Precio promedio: $ 2,50 / L"))

        val tanque = runBlocking { dao.getAllTanques() }.single()
        assertEquals(150.0, tanque.nivelActual, 1e-9)
        assertEquals(2000.0, tanque.capacidad, 1e-9)
        assertEquals(350.0 / 150.0, tanque.costoPromedioPorLitro, 1e-9)
        val recarga = runBlocking { dao.getAllRecargas() }.single()
        // The refill's total is 50 L × 3 = 150.
        assertEquals(150.0, recarga.costoTotal, 1e-9)
        val precios = runBlocking { dao.getAllPrecios() }
        // The prices come back oldest first: the load's 2.0, then the refill's 3.0.
        assertEquals(listOf(2.0, 3.0), precios.map { it.precioPorLitro })
        // The newest price row points back at the refill that produced it.
        assertEquals(recarga.id, precios.last().recargaId)
    }

    @Test
    fun aLoadLowersTheTankAndOneAboveItsLevelIsRefused() {
        val tractor = seedTractor()
        val tanque = seedTank("Cisterna", 100.0)
        openFuel()
        rule.waitForText("Nivel: 100 L de 1.000 L")

        rule.onNodeWithText("Carga a equipo").performClick()
        clickInDialog("Tractor Norte")
        clickInDialog("Cisterna")
        fill("Litros", "30")
        fill("Costo total (opcional)", "60")
        fill("Lectura (hs o km)", "120")
        rule.onNodeWithText("Guardar").performClick()
        // 100 L minus the 30 L load leaves 70 L.
        rule.waitForText("Nivel: 70 L de 1.000 L")

        rule.onNodeWithText("Carga a equipo").performClick()
        // Only the tank is chosen this time; with 500 L against 70 L the refusal message quotes
        // both numbers.
        clickInDialog("Cisterna")
        fill("Litros", "500")
        rule.onNodeWithText("Guardar").performClick()
        rule.waitForText("Nivel de combustible insuficiente en el tanque (70 L disponibles vs 500 L solicitados).")

        val cargas = runBlocking { dao.getAllCargas() }
        assertEquals(1, cargas.size)
        assertEquals(tractor, cargas.single().equipoId)
        assertEquals(tanque, cargas.single().tanqueId)
        // Only the first load touched the tank and the reading: 70 L are left and the tractor is
        // at the load's 120 h.
        assertEquals(70.0, runBlocking { dao.getTanqueById(tanque) }!!.nivelActual, 1e-9)
        assertEquals(120.0, runBlocking { repo.getEquipmentById(tractor) }!!.horaActual, 1e-9)
    }

    @Test
    fun aTankThatLoadsUseIsKeptAndOneWithoutLoadsIsDeleted() {
        val tractor = seedTractor()
        val usado = seedTank("Cisterna A", 100.0)
        seedTank("Cisterna B", 50.0)
        // Only Cisterna A has a load linked to it.
        runBlocking { repo.addCarga(CargaEntity(equipoId = tractor, fecha = "2024-01-10", litros = 10.0, costo = 0.0, horaOdom = 100.0, tanqueId = usado, operarioId = null)) }
        openFuel()
        rule.waitForText("Cisterna B")

        rule.onNodeWithContentDescription("Eliminar Cisterna A").performClick()
        // Deleting a tank that loads use is refused with a message, while Cisterna B, with no
        // loads, is removed.
        rule.waitForText("No se puede eliminar el tanque porque tiene cargas de combustible asociadas.")
        rule.onNodeWithContentDescription("Eliminar Cisterna B").performClick()
        rule.waitUntil(10_000) { !rule.showsText("Cisterna B") }

        assertTrue(rule.showsText("Cisterna A"))
        // Exactly one tank row is left, and it is the one in use.
        assertEquals(listOf(usado), runBlocking { dao.getAllTanques() }.map { it.id })
    }
}
