/*
 * These tests drive `MainActivity`'s Flota tab and the machine detail screen through the Compose
 * test rule. They seed rows through the repository and check both the visible text and the stored
 * rows. `init` runs when JUnit builds the test instance, before the rule launches the activity, so
 * the app opens on an empty database past onboarding. `openFleet` and `openDetail` navigate and
 * wait, `fill` replaces a field's text by its label, and `save` clicks Guardar and waits for the
 * form to close. Reading a QR back needs real pixels, so that test alone uses native graphics.
 */
package com.alvibex.bitacoramaq.fleet

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.MainActivity
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.data.model.EquipmentType
import com.alvibex.bitacoramaq.openTab
import com.alvibex.bitacoramaq.resetDatabase
import com.alvibex.bitacoramaq.showsText
import com.alvibex.bitacoramaq.skipOnboarding
import com.alvibex.bitacoramaq.waitForText
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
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
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h1600dp")
class FleetScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    init {
        resetDatabase()
        skipOnboarding()
    }

    @After
    fun tearDown() = resetDatabase()

    /**
     * This is a getter, so every use calls `appRepository()` again instead of holding one
     * instance.
     */
    private val repo get() = appRepository()

    /**
     * Initial and current hours are equal and no service is due; the id returned by `addEquipment`
     * is passed back.
     */
    private fun seed(nombre: String, tipo: EquipmentType, identificador: String, horas: Double = 100.0): Long = runBlocking {
        repo.addEquipment(
            EquipmentEntity(
                nombre = nombre, tipo = tipo.name, identificador = identificador, odometerType = "hours",
                horaInicial = horas, kmInicial = 0.0, horaActual = horas, kmActual = 0.0,
                proxServicioHora = null, proxServicioFecha = null, proxServicioKm = null, notas = null
            )
        )
    }

    /**
     * A load with a fixed date, linked to no tank and no operator.
     */
    private fun carga(equipoId: Long, litros: Double, odom: Double, costo: Double = 0.0) =
        CargaEntity(equipoId = equipoId, fecha = "2025-03-01", litros = litros, costo = costo, horaOdom = odom, tanqueId = null, operarioId = null)

    private fun openFleet() {
        rule.waitForText("Tablero de Control")
        rule.openTab("Flota")
        rule.waitForText("Mi Flota")
    }

    /**
     * It also waits for "Lectura actual:" so that the machine's reading has loaded before the
     * caller asserts anything.
     */
    private fun openDetail(nombre: String) {
        openFleet()
        rule.waitForText(nombre)
        rule.onNodeWithText(nombre).performClick()
        rule.waitForText("Detalle del Equipo")
        rule.waitForText("Lectura actual:", substring = true)
    }

    /**
     * `performTextReplacement` replaces the whole content, so passing "" clears the field.
     */
    private fun fill(label: String, value: String) = rule.onNodeWithText(label).performTextReplacement(value)

    /**
     * If the text is still shown after 10 s, `waitUntil` throws and the test fails.
     */
    private fun waitGone(text: String) = rule.waitUntil(10_000) { !rule.showsText(text) }

    /** Taps the form's Guardar and waits until the form closes, as it does only on success. */
    private fun save() {
        rule.onNodeWithText("Guardar").performClick()
        waitGone("Guardar")
    }

    /**
     * `!!` fails the test if the row no longer exists.
     */
    private fun equipment(id: Long) = runBlocking { repo.getEquipmentById(id)!! }

    @Test
    fun j4SearchByNameOrIdentifierAndTypeFilterNarrowTheList() {
        // The three seeds fill every free-plan slot, which the counter at "3 / 3" confirms.
        seed("Tractor Norte", EquipmentType.TRACTOR, "AB123CD")
        seed("Cosechadora Sur", EquipmentType.COSECHADORA, "CS-900")
        seed("Hilux Campo", EquipmentType.CAMIONETA, "AA777ZZ")
        openFleet()
        rule.waitForText("Hilux Campo")
        rule.waitForText("Plan Gratuito: 3 / 3 equipos")

        // Surrounding spaces and upper case still match "Tractor Norte", so the search is expected
        // to trim and ignore case.
        fill("Buscar por nombre o identificador", "  NORTE ")
        waitGone("Cosechadora Sur")
        assertTrue(rule.showsText("Tractor Norte"))
        assertFalse(rule.showsText("Hilux Campo"))

        // "cs-9" appears only in the identifier CS-900, so this shows that identifiers are
        // searched too.
        fill("Buscar por nombre o identificador", "cs-9")
        rule.waitForText("Cosechadora Sur")
        waitGone("Tractor Norte")
        assertFalse(rule.showsText("Hilux Campo"))

        fill("Buscar por nombre o identificador", "")
        // The type chips can lie outside the visible area, so the node is scrolled into view
        // before the click.
        rule.onNodeWithText("Camioneta / Utilitario").performScrollTo().performClick()
        rule.waitForText("Hilux Campo")
        waitGone("Tractor Norte")
        assertFalse(rule.showsText("Cosechadora Sur"))

        // The query and the type filter hold together; "Todos" lifts the filter.
        fill("Buscar por nombre o identificador", "norte")
        // "norte" with the Camioneta filter still on matches no machine, which brings up the
        // empty-result text.
        rule.waitForText("Ningún equipo coincide")
        rule.onNodeWithText("Todos").performScrollTo().performClick()
        rule.waitForText("Tractor Norte")
        // Filtering only narrows the list; all three rows stay stored.
        assertEquals(3, runBlocking { repo.getAllEquipment() }.size)
    }

    @Test
    fun j5FormAddsThreeRefusesTheFourthAndEditingKeepsTheId() {
        openFleet()
        // The index `i` gives identifiers ID-0 to ID-3, and the fourth pass is the one the plan
        // refuses.
        listOf("Equipo 1", "Equipo 2", "Hilux 3", "Equipo 4").forEachIndexed { i, nombre ->
            rule.onNodeWithText("Nuevo equipo").performClick()
            fill("Nombre del equipo", nombre)
            fill("Identificador (patente / serie)", "ID-$i")
            if (nombre == "Hilux 3") {
                // The same label is also a filter chip on the list behind the dialog, so
                // `filterToOne` keeps only the form's option.
                rule.onAllNodesWithText("Camioneta / Utilitario").filterToOne(hasAnyAncestor(isDialog()))
                    .performScrollTo().performClick()
                // With km chosen, a reading of 80000 plus an interval of 10000 gives
                // `proxServicioKm` = 90000, checked below.
                rule.onNodeWithText("Kilómetros (km)").performClick()
                fill("Lectura actual", "80000")
                fill("Intervalo de service (opcional)", "10000")
            } else {
                fill("Lectura actual", "100")
                fill("Intervalo de service (opcional)", "250")
            }
            fill("Fecha de service (AAAA-MM-DD, opcional)", "2025-06-01")
            // A refused save keeps the form open, so `save()` would time out waiting for "Guardar"
            // to disappear; the fourth pass only clicks.
            if (i < 3) save() else rule.onNodeWithText("Guardar").performClick()
        }
        rule.waitForText("El Plan Gratuito permite hasta 3 equipos", substring = true)
        // The limit message must sit inside a dialog, not only in the list counter.
        rule.onNode(hasText("Límite alcanzado", substring = true) and hasAnyAncestor(isDialog())).assertExists()
        rule.onNodeWithText("Cancelar").performClick()

        val saved = runBlocking { repo.getAllEquipment() }
        assertEquals(listOf("Equipo 1", "Equipo 2", "Hilux 3"), saved.map { it.nombre }.sorted())
        val hilux = saved.single { it.nombre == "Hilux 3" }
        // The type is stored as the enum name, and the odometer type as "km".
        assertEquals(listOf("CAMIONETA", "km"), listOf(hilux.tipo, hilux.odometerType))
        assertEquals(listOf(80000.0, 90000.0), listOf(hilux.kmActual, hilux.proxServicioKm))
        // A km machine gets no hour-based due reading.
        assertEquals(null, hilux.proxServicioHora)

        val before = saved.single { it.nombre == "Equipo 2" }
        // The edit button is found by a content description that includes the machine's name.
        rule.onNodeWithContentDescription("Editar Equipo 2").performClick()
        fill("Nombre del equipo", "Equipo 2 editado")
        fill("Lectura actual", "300")
        save()
        rule.waitForText("Equipo 2 editado")
        // The row is looked up by the old id, so the edit must have updated that row rather than
        // inserted a new one.
        val after = equipment(before.id)
        assertEquals("Equipo 2 editado", after.nombre)
        // The interval the form shows (350 - 100) moves with the new reading.
        assertEquals(listOf(300.0, 550.0), listOf(after.horaActual, after.proxServicioHora))
        // Editing adds no row.
        assertEquals(3, runBlocking { repo.getAllEquipment() }.size)
    }

    @Test
    fun j6DeletingAMachineRemovesItWithItsLoadsServicesAndFaults() {
        val a = seed("Tractor Norte", EquipmentType.TRACTOR, "AB123CD")
        val b = seed("Cosechadora Sur", EquipmentType.COSECHADORA, "CS-900")
        runBlocking {
            // Both machines get a load, but only `a` gets a service, a fault, and the only load
            // with a cost. After deleting `a`, just `b`'s load may remain, and the service, fault
            // and price lists must be empty.
            repo.addCarga(carga(a, 50.0, 120.0, costo = 40000.0))
            repo.addCarga(carga(b, 30.0, 110.0))
            repo.addServicio(ServicioEntity(equipoId = a, fecha = "2025-03-02", tipo = "Cambio de aceite", insumos = "", costo = 1000.0, hora = 125.0, operarioId = null, insumosConsumidosJson = null, notas = null, planId = null))
            repo.addFalla(FallaEntity(equipoId = a, fecha = "2025-03-03", descripcion = "Pérdida hidráulica", resuelto = false, fechaResolucion = null, operarioId = null))
        }
        openFleet()
        rule.waitForText("Tractor Norte")
        rule.onNodeWithContentDescription("Eliminar Tractor Norte").performClick()
        // The first click opens the confirmation, and the exact text "Eliminar" then confirms it.
        rule.onNodeWithText("Eliminar").performClick()
        waitGone("Tractor Norte")
        assertTrue(rule.showsText("Cosechadora Sur"))
        // The plan counter drops with the deleted machine.
        rule.waitForText("Plan Gratuito: 1 / 3 equipos")

        runBlocking {
            assertEquals(listOf(b), repo.getAllEquipment().map { it.id })
            assertEquals(listOf(b), repo.getAllCargasFlow().first().map { it.equipoId })
            assertTrue(repo.getAllServiciosFlow().first().isEmpty())
            assertTrue(repo.getAllFallasFlow().first().isEmpty())
            assertTrue(repo.getAllPreciosFlow().first().isEmpty())
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun j7DetailShowsTheLogsAndAQrOfTheEquipmentUri() {
        // A second machine is seeded so the detail screen has to show only Tractor Norte's data
        // (checked below).
        seed("Otro Tractor", EquipmentType.TRACTOR, "ZZ1")
        val id = seed("Tractor Norte", EquipmentType.TRACTOR, "AB123CD")
        runBlocking {
            repo.addCarga(carga(id, 80.0, 150.0))
            repo.addServicio(ServicioEntity(equipoId = id, fecha = "2025-03-02", tipo = "Cambio de filtros", insumos = "", costo = 0.0, hora = 140.0, operarioId = null, insumosConsumidosJson = null, notas = null, planId = null))
            repo.addFalla(FallaEntity(equipoId = id, fecha = "2025-03-03", descripcion = "Ruido en caja", resuelto = false, fechaResolucion = null, operarioId = null))
        }
        openDetail("Tractor Norte")
        // The reading of 150 comes from the load's odometer, which is above the seeded 100.
        listOf("Lectura actual: 150 hs", "80 L Gasoil", "Cambio de filtros", "Ruido en caja", "PENDIENTE").forEach { rule.waitForText(it) }
        assertFalse(rule.showsText("Otro Tractor"))

        // Reads the QR back from the pixels the screen draws.
        val bounds = rule.onNodeWithContentDescription("Código QR del equipo").fetchSemanticsNode().boundsInWindow
        // `lateinit` lets the bitmap be assigned inside the UI-thread lambda and read after it
        // returns.
        lateinit var shot: Bitmap
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(shot))
        }
        // The QR node's area is cut out of the full screenshot, with the float bounds truncated to
        // whole pixels.
        val qr = Bitmap.createBitmap(shot, bounds.left.toInt(), bounds.top.toInt(), bounds.width.toInt(), bounds.height.toInt())
        // A stride equal to the width packs the rows back to back, the layout `RGBLuminanceSource`
        // reads.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // `HybridBinarizer` thresholds the pixels to black and white; `decode` throws if no QR
        // code is found.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals("BITACORAMAQ://EQUIPMENT/$id", text)
    }

    @Test
    fun j8QuickLogsFromTheDetailMoveReadingsAndTank() {
        val id = seed("Tractor Norte", EquipmentType.TRACTOR, "AB123CD")
        // The tank starts with 300 L at 1000 per litre and gets a 500 L refill at 900. The form is
        // expected to list it as 800 L.
        val tanqueId = runBlocking {
            repo.addTanque(TanqueEntity(nombre = "Tanque Principal", capacidad = 1000.0, nivelActual = 300.0, costoPromedioPorLitro = 1000.0))
                .also { repo.addRecargaTanque(RecargaTanqueEntity(tanqueId = it, fecha = "2025-03-01", litros = 500.0, costoPorLitro = 900.0, costoTotal = 450000.0)) }
        }
        // These local helpers read the tank row again on every call, so each check sees the
        // current values.
        fun tank() = runBlocking { repo.getAllTanquesFlow().first().single { it.id == tanqueId } }
        fun tankLevel() = tank().nivelActual
        openDetail("Tractor Norte")

        // Fuel load from the tank.
        rule.onNodeWithText("Cargar gasoil").performClick()
        fill("Litros", "100")
        fill("Costo total", "90000")
        fill("Lectura (hs)", "120")
        // The tank option shows its level, so its label changes after each load.
        rule.waitForText("Tanque Principal (800 L)")
        rule.onNodeWithText("Tanque Principal (800 L)").performClick()
        save()
        rule.waitForText("Lectura actual: 120 hs")
        rule.waitForText("100 L Gasoil")
        assertEquals(120.0, equipment(id).horaActual, 0.0)
        // 800 L minus the 100 L load leaves 700 L.
        assertEquals(700.0, tankLevel(), 0.0)

        // A load larger than what the tank holds is refused and changes nothing.
        rule.onNodeWithText("Cargar gasoil").performClick()
        // 1000 L is more than the 700 L left, so the load has to be refused.
        fill("Litros", "1000")
        fill("Lectura (hs)", "200")
        rule.onNodeWithText("Tanque Principal (700 L)").performClick()
        // Only a click here, since the refused form stays open and `save()` would wait for it to
        // close.
        rule.onNodeWithText("Guardar").performClick()
        rule.waitForText("Nivel de combustible insuficiente", substring = true)
        rule.onNodeWithText("Cancelar").performClick()
        assertTrue(rule.showsText("Lectura actual: 120 hs"))
        assertEquals(120.0, equipment(id).horaActual, 0.0)
        assertEquals(700.0, tankLevel(), 0.0)
        // The refused load wrote no row.
        assertEquals(1, runBlocking { repo.getAllCargasFlow().first() }.size)

        // Quick service below the reading and a fault.
        rule.onNodeWithText("Registrar service").performClick()
        fill("Tipo de service", "Cambio de aceite")
        // A service logged at 110 h, below the current 120 h, leaves the reading at 120 (checked
        // below).
        fill("Lectura (hs)", "110")
        save()
        rule.waitForText("Cambio de aceite")
        rule.onNodeWithText("Reportar falla").performClick()
        fill("Descripción de la falla", "Pérdida hidráulica")
        save()
        rule.waitForText("Pérdida hidráulica")
        assertEquals(120.0, equipment(id).horaActual, 0.0)

        // Deleting the load: the reading comes from the remaining service, the tank gets its 100 L back at
        // the average cost of its starting 300 L at 1000 and the 500 L refill at 900.
        rule.onNodeWithContentDescription("Eliminar carga").performClick()
        rule.waitForText("Lectura actual: 110 hs")
        waitGone("100 L Gasoil")
        assertEquals(110.0, equipment(id).horaActual, 0.0)
        // The tank's 700 L plus the returned 100 L give 800 L.
        assertEquals(800.0, tankLevel(), 0.0)
        // The expected average is (300 × 1000 + 500 × 900) / 800 = 937.5.
        assertEquals(937.5, tank().costoPromedioPorLitro, 0.001)

        // With no logs left the reading goes back to the initial one.
        rule.onNodeWithContentDescription("Eliminar service").performClick()
        // With no loads or services left, the reading is the seeded `horaInicial` of 100.
        rule.waitForText("Lectura actual: 100 hs")
        waitGone("Cambio de aceite")
        assertEquals(100.0, equipment(id).horaActual, 0.0)
        assertTrue(runBlocking { repo.getAllServiciosFlow().first() }.isEmpty())

        // A manual odometer update shows at once.
        rule.onNodeWithText("Actualizar lectura").performClick()
        fill("Nueva lectura (hs)", "150")
        save()
        rule.waitForText("Lectura actual: 150 hs")
        // The manual update is stored as the new current reading.
        assertEquals(150.0, equipment(id).horaActual, 0.0)

        rule.onNodeWithContentDescription("Eliminar falla").performClick()
        waitGone("Pérdida hidráulica")
        // Deleting the fault from the detail screen removes its row.
        assertTrue(runBlocking { repo.getAllFallasFlow().first() }.isEmpty())
    }
}
