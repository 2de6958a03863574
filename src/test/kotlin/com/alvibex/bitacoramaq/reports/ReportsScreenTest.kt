/*
 * These tests drive the Reportes tab over loads, services and faults dated relative to today. They
 * check totals and hourly averages per machine and period, then the CSV, JSON audit and PDF files
 * the screen writes to the cache directory. Dates are ISO strings, so string comparison orders
 * them like dates, which the CSV check relies on. `assertPdfStructure` walks the PDF's xref table
 * and stream lengths by byte offset; this works because the file is read as ISO-8859-1, one
 * character per byte.
 */
package com.alvibex.bitacoramaq.reports

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.MainActivity
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.openTab
import com.alvibex.bitacoramaq.resetDatabase
import com.alvibex.bitacoramaq.showsText
import com.alvibex.bitacoramaq.skipOnboarding
import com.alvibex.bitacoramaq.waitForText
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
class ReportsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    init {
        resetDatabase()
        skipOnboarding()
    }

    @After
    fun tearDown() = resetDatabase()

    /**
     * Today's ISO date, the same form the export file names carry.
     */
    private val today = LocalDate.now().toString()
    private val cacheDir get() = ApplicationProvider.getApplicationContext<Context>().cacheDir

    /**
     * Returns the ISO date `ago` days before today; for example, `day(3)` is three days back.
     */
    private fun day(ago: Long) = LocalDate.now().minusDays(ago).toString()

    private fun addMachine(nombre: String, odometerType: String = "hours") = runBlocking {
        appRepository().addEquipment(
            EquipmentEntity(
                nombre = nombre, tipo = "Tractor", identificador = "ID-$nombre", odometerType = odometerType,
                horaInicial = 0.0, kmInicial = 0.0, horaActual = 0.0, kmActual = 0.0,
                proxServicioHora = null, proxServicioFecha = null, proxServicioKm = null, notas = null
            )
        )
    }

    /**
     * Each load costs 1000 per litre, so 100 L cost 100000.
     */
    private fun addLoad(equipoId: Long, ago: Long, litros: Double, lectura: Double) = runBlocking {
        appRepository().addCarga(CargaEntity(equipoId = equipoId, fecha = day(ago), litros = litros, costo = litros * 1000, horaOdom = lectura, tanqueId = null, operarioId = null))
    }

    /** Tractor Norte: an old load (60 days, 30 L at 50 h) and two recent ones (40 L at 100 h, 60 L at 150 h). */
    private fun seedTractor(): Long {
        val id = addMachine("Tractor Norte")
        addLoad(id, 60, 30.0, 50.0)
        addLoad(id, 10, 40.0, 100.0)
        addLoad(id, 3, 60.0, 150.0)
        return id
    }

    private fun openReports() {
        rule.waitForText("Tablero de Control")
        rule.openTab("Reportes")
        rule.waitForText("Reportes y Exportación")
    }

    @Test
    fun machineAndPeriodFiltersGiveTotalsAndHourlyAverages() {
        seedTractor()
        val camioneta = addMachine("Camioneta", "km")
        addLoad(camioneta, 5, 25.0, 1000.0)
        addLoad(camioneta, 4, 15.0, 1000.0)
        openReports()

        // Whole fleet over the default 30 days: 40 + 60 + 25 + 15 L, and no averages.
        rule.waitForText("140 L")
        assertFalse(rule.showsText("L/h", substring = true))

        // With no machine chosen the PDF is the first machine's (by name), with its own records only.
        rule.onNodeWithText("PDF").performClick()
        // Camioneta sorts before Tractor Norte by name, so its id is in the file name.
        rule.waitForText("PDF generado: Reporte_Equipo_${camioneta}_$today.pdf")
        // ISO-8859-1 maps each byte to one character, so the text can be searched byte for byte.
        val pdf = File(cacheDir, "Reporte_Equipo_${camioneta}_$today.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf.contains("Camioneta") && pdf.contains("Cargas de combustible: 2"))

        rule.waitForText("Tractor Norte")
        rule.onNodeWithText("Tractor Norte").performClick()
        rule.waitForText("100 L")
        // 100 L over 150 − 100 = 50 h gives 2 L/h, and 100000 / 50 gives 2000 per hour.
        assertTrue(rule.showsText("2 L/h"))
        assertTrue(rule.showsText("$ 2.000,00/h"))
        assertTrue(rule.showsText("Cargas de combustible (2)"))

        // A longer period takes the old load back in: 130 L over 100 h.
        rule.onNodeWithText("90 días").performClick()
        // 30 + 40 + 60 = 130 L over 150 − 50 = 100 h gives 1.3 L/h.
        rule.waitForText("130 L")
        assertTrue(rule.showsText("1,3 L/h"))
        rule.onNodeWithText("30 días").performClick()
        rule.waitForText("100 L")

        // Two loads at one reading leave no span, so no average is shown.
        rule.onNodeWithText("Camioneta").performClick()
        // 25 + 15 = 40 L, both at 1000 km.
        rule.waitForText("40 L")
        assertFalse(rule.showsText("L/h", substring = true))
        // Changing filters deletes no rows.
        assertEquals(5, runBlocking { appRepository().getAllCargasFlow().first() }.size)
    }

    @Test
    fun exportsWriteCsvJsonAndPdfOfTheFilteredRecords() {
        val id = seedTractor()
        runBlocking {
            val repo = appRepository()
            // The comma and quotes in `tipo` test CSV quoting. The 100-day-old Engrase falls
            // outside the 30-day window.
            repo.addServicio(ServicioEntity(equipoId = id, fecha = day(5), tipo = "Cambio de aceite, \"full\"", insumos = "Aceite 15W40", costo = 15000.0, hora = 140.0, operarioId = null, insumosConsumidosJson = null, notas = null, planId = null))
            repo.addServicio(ServicioEntity(equipoId = id, fecha = day(100), tipo = "Engrase", insumos = "", costo = 5000.0, hora = 40.0, operarioId = null, insumosConsumidosJson = null, notas = null, planId = null))
            repo.addFalla(FallaEntity(equipoId = id, fecha = day(2), descripcion = "Pérdida hidráulica", resuelto = false, fechaResolucion = null, operarioId = null))
        }
        openReports()
        rule.waitForText("Tractor Norte")
        rule.onNodeWithText("Tractor Norte").performClick()
        // 100000 for fuel plus 15000 for service gives 115000. Over the 50 h span that is 2300 per
        // hour.
        rule.waitForText("$ 115.000,00")
        // Service costs are spread over the same 50 h span as the fuel.
        assertTrue(rule.showsText("$ 2.300,00/h"))
        assertTrue(rule.showsText("Pérdida hidráulica"))

        rule.onNodeWithText("CSV").performClick()
        rule.waitForText("CSV exportado: BitacoraMaq_Reporte_$today.csv")
        val rows = File(cacheDir, "BitacoraMaq_Reporte_$today.csv").readLines()
        // Comparing ISO date strings keeps the two loads within the last 30 days.
        val cargas = runBlocking { appRepository().getAllCargasFlow().first() }.filter { it.fecha >= day(30) }
        assertEquals("TIPO,FECHA,EQUIPO_ID,LITROS_CANTIDAD,COSTO,ODOMETRO,DETALLES", rows[0])
        // Each load becomes a row with "Tanque 0" for its null tank. The service row has 0 litres,
        // and its detail is quoted with inner quotes doubled. No fault rows appear.
        assertEquals(
            cargas.map { "COMBUSTIBLE,${it.fecha},$id,${it.litros},${it.costo},${it.horaOdom},Tanque 0" } +
                "SERVICIO,${day(5)},$id,0,15000.0,140.0,\"Cambio de aceite, \"\"full\"\"\"",
            rows.drop(1)
        )

        rule.onNodeWithText("Auditoría JSON").performClick()
        rule.waitForText("Auditoría exportada: BitacoraMaq_Auditoria_Flota_$today.json")
        val audit = Json.parseToJsonElement(File(cacheDir, "BitacoraMaq_Auditoria_Flota_$today.json").readText()).jsonObject
        assertEquals(100.0, audit.getValue("combustible_total_litros").jsonPrimitive.double, 0.0)
        assertEquals(100000.0, audit.getValue("gasto_combustible_total").jsonPrimitive.double, 0.0)
        assertEquals(15000.0, audit.getValue("gasto_servicios_total").jsonPrimitive.double, 0.0)
        assertEquals(115000.0, audit.getValue("gasto_total_acumulado").jsonPrimitive.double, 0.0)
        // The counts are 2 loads, 1 service (the 100-day one is left out) and 1 fault.
        assertEquals(listOf(2, 1, 1), listOf("cargas_computadas", "servicios_computados", "fallas_computadas").map { audit.getValue(it).jsonPrimitive.int })

        rule.onNodeWithText("PDF").performClick()
        rule.waitForText("PDF generado: Reporte_Equipo_${id}_$today.pdf")
        val pdf = File(cacheDir, "Reporte_Equipo_${id}_$today.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-1.4"))
        // The non-ASCII letters in the fault text appear in the PDF as octal escapes.
        listOf("Tractor Norte", "Cargas de combustible: 2", "Cambio de aceite, \"full\"", "P\\351rdida hidr\\341ulica").forEach {
            assertTrue(it, pdf.contains(it))
        }
        // The old service is filtered out of the PDF as well.
        assertFalse(pdf.contains("Engrase"))
        assertPdfStructure(pdf)
    }

    @Test
    fun pdfWithNoMachinesIsRefused() {
        openReports()
        rule.onNodeWithText("PDF").performClick()
        // With no machine stored there is nothing to choose, so the PDF is refused.
        rule.waitForText("No hay equipos seleccionados para generar el PDF")
        assertTrue(runBlocking { appRepository().getAllEquipment() }.isEmpty())
        // The refusal leaves no PDF file in the cache directory.
        assertTrue(cacheDir.listFiles().orEmpty().none { it.name.endsWith(".pdf") })
    }

    /** Each xref offset points at its object, startxref at the table, and each /Length fits its stream. */
    private fun assertPdfStructure(pdf: String) {
        // The number on the line after the last "startxref" is the byte offset of the xref table.
        val xref = pdf.substringAfterLast("startxref\n").lines().first().toInt()
        assertTrue(pdf.startsWith("xref\n", xref))
        // `drop(3)` skips "xref", the subsection header and the free entry for object 0; in-use
        // entries end in " n ".
        val entries = pdf.substring(xref).lines().drop(3).takeWhile { it.endsWith(" n ") }
        assertTrue(entries.isNotEmpty())
        // The first 10 characters of each entry are its offset, and entry `i` must point at object
        // `i + 1`.
        entries.forEachIndexed { i, e -> assertTrue(pdf.startsWith("${i + 1} 0 obj\n", e.take(10).toInt())) }
        // `/Size` also counts object 0, hence the + 1.
        assertTrue(pdf.contains("/Size ${entries.size + 1} "))
        // The offset just past "stream\n" plus `/Length` bytes must land on "\nendstream".
        Regex("<< /Length (\\d+) >>\nstream\n").findAll(pdf).forEach { m ->
            assertTrue(pdf.startsWith("\nendstream", m.range.last + 1 + m.groupValues[1].toInt()))
        }
    }
}
