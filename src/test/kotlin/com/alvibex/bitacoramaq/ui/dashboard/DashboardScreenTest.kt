/*
 * Drives the dashboard of MainActivity on a tall Robolectric screen and checks its cards against
 * figures computed from the repository. Each test starts from an emptied database with onboarding
 * skipped. The first test loads the demo fleet and compares the equipment, low-stock, tank and
 * 30-day cost cards with sums taken straight from the repository flows. It then clears everything
 * and checks the free-plan refusal. The second test stores three machines built to sit on the
 * edges of the service windows and counts the alerts. waitForCard is the shared wait that both
 * tests rely on.
 */
package com.alvibex.bitacoramaq.ui.dashboard

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.MainActivity
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.util.NumberFormatters
import com.alvibex.bitacoramaq.resetDatabase
import com.alvibex.bitacoramaq.showsText
import com.alvibex.bitacoramaq.skipOnboarding
import com.alvibex.bitacoramaq.waitForText
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1600dp")
class DashboardScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    init {
        resetDatabase()
        skipOnboarding()
    }

    @After
    fun tearDown() = resetDatabase()

    /** Waits for one merged card showing every one of [texts]. */
    private fun waitForCard(vararg texts: String) {
        // The matchers are joined with and, so a node matches only when its merged text holds
        // every string. reduce throws if no text is given.
        val matcher = texts.map { hasText(it) }.reduce(SemanticsMatcher::and)
        // Polls for up to 10 seconds and fails the test if no such node appears.
        rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun demoFleetFillsTheFiguresAndClearingZeroesThem() {
        rule.waitForText("Sin services próximos ni vencidos.")
        rule.onNodeWithText("Cargar flota demo").performClick()
        rule.waitForText("MODO DEMO")

        val repo = appRepository()
        val equipment = runBlocking { repo.getAllEquipment() }
        val tanks = runBlocking { repo.getAllTanquesFlow().first() }
        val insumos = runBlocking { repo.getAllInsumosFlow().first() }
        // ISO date strings sort in the same order as the dates, so comparing fecha as text against
        // the cutoff keeps the last 30 days, the cutoff day included.
        val cutoff = LocalDate.now().minusDays(30).toString()
        val fuel30d = runBlocking { repo.getAllCargasFlow().first() }.filter { it.fecha >= cutoff }.sumOf { it.costo }
        val service30d = runBlocking { repo.getAllServiciosFlow().first() }.filter { it.fecha >= cutoff }.sumOf { it.costo }
        assertEquals(3, equipment.size)
        assertEquals(listOf("Filtro Gasoil Primario"), insumos.filter { it.stockActual < it.stockMinimo }.map { it.nombre })
        // Both tanks: the central one less the three loads drawn from it, plus the mobile one.
        assertEquals(6400.0 - 180 - 160 - 320 + 950, tanks.sumOf { it.nivelActual }, 0.001)
        assertEquals(11500.0, tanks.sumOf { it.capacidad }, 0.001)
        // Both sums must be above zero; otherwise the cost card could show the same figures before
        // and after clearing.
        assertTrue(fuel30d > 0 && service30d > 0)

        waitForCard("Equipos", "3")
        waitForCard("Insumos bajo mínimo", "1")
        waitForCard(
            "Gasoil en tanques",
            "${NumberFormatters.formatLiters(tanks.sumOf { it.nivelActual })} / ${NumberFormatters.formatLiters(tanks.sumOf { it.capacidad })}"
        )
        // Amounts are formatted with the app's own NumberFormatters, so the expected text follows
        // whatever format the app uses.
        waitForCard(NumberFormatters.formatCurrency(fuel30d), NumberFormatters.formatCurrency(service30d))

        rule.onNodeWithText("Borrar datos").performClick()
        waitForCard("Equipos", "0")
        waitForCard("Insumos bajo mínimo", "0")
        waitForCard("Gasoil en tanques", "0 L / 0 L")
        // Both amounts are now zero, so one formatted zero matches either of them.
        waitForCard("Combustible", "Services", NumberFormatters.formatCurrency(0.0))
        rule.waitUntil(10_000) { !rule.showsText("MODO DEMO") }
        assertTrue(runBlocking { repo.getAllEquipment().isEmpty() && repo.getAllTanquesFlow().first().isEmpty() })
        assertFalse(runBlocking { repo.getSettings().isDemoMode })

        // With one machine stored the free limit refuses the demo's third: the app keeps running and says why.
        runBlocking { repo.addEquipment(equipment.first()) }
        rule.onNodeWithText("Cargar flota demo").performClick()
        rule.waitForText("Límite alcanzado: El Plan Gratuito permite hasta 3 equipos", substring = true)
        waitForCard("Equipos", "3")
        // Waits until no progress indicator is left, then checks that the refusal is still on
        // screen after loading has ended.
        rule.waitUntil(10_000) { rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }
        assertTrue(rule.showsText("Límite alcanzado", substring = true))

        // Opening settings afterwards shows that the screen still responds after the refusal.
        rule.onNodeWithContentDescription("Configuración").performClick()
        rule.waitForText("Configuración")
    }

    @Test
    fun alertsShowHourKmWindowsAndDatesDueOrPast() {
        rule.waitForText("Sin services próximos ni vencidos.")
        val today = LocalDate.now()
        // A local builder in which the initial and current readings are equal and the identifier
        // is the first three letters of the name. Only the targets and the date differ between
        // machines.
        fun machine(nombre: String, type: String, hora: Double, km: Double, proxHora: Double?, proxKm: Double?, fecha: LocalDate) =
            EquipmentEntity(
                nombre = nombre, tipo = "TRACTOR", identificador = nombre.take(3), odometerType = type,
                horaInicial = hora, kmInicial = km, horaActual = hora, kmActual = km,
                proxServicioHora = proxHora, proxServicioFecha = fecha.toString(), proxServicioKm = proxKm, notas = null
            )
        runBlocking {
            val repo = appRepository()
            // Hours exactly 50 short and a date exactly 7 days ahead: both inside their windows.
            repo.addEquipment(machine("Tractor Ventana", "hours", 950.0, 0.0, 1000.0, null, today.plusDays(7)))
            // Hours past the target and a date already gone: both overdue.
            repo.addEquipment(machine("Cosechadora Vencida", "hours", 1010.0, 0.0, 1000.0, null, today.minusDays(1)))
            // Km exactly 500 short: inside; a date 8 days ahead: outside; its hour target is not read for a km machine.
            repo.addEquipment(machine("Camioneta Ruta", "km", 0.0, 79500.0, 10.0, 80000.0, today.plusDays(8)))
        }

        // Five alerts in all: hours and date for Tractor Ventana, hours and date for Cosechadora
        // Vencida, and km alone for Camioneta Ruta.
        waitForCard("Alertas de service", "5")
        waitForCard("Tractor Ventana", "Próximo", "Service por fecha en 7 días")
        // The hour alert is matched as a substring, so only its leading words are fixed.
        rule.onNode(hasText("Tractor Ventana") and hasText("Service por horas en 50", substring = true) and hasText("Próximo"))
            .assertExists()
        waitForCard("Cosechadora Vencida", "Vencido", "Service por horas VENCIDO (1000 hs)")
        waitForCard("Cosechadora Vencida", "Vencido", "Service por fecha VENCIDO (${today.minusDays(1)})")
        waitForCard("Camioneta Ruta", "Próximo", "Service por KM en 500 km")
        // Only one node names Camioneta Ruta, so it has a single alert: there is no date alert at
        // 8 days and none from its hour target.
        assertEquals(1, rule.onAllNodes(hasText("Camioneta Ruta")).fetchSemanticsNodes().size)
    }
}
