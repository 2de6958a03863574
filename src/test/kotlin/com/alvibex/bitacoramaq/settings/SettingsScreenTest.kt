/*
 * Drives the settings screen of MainActivity through the Compose test rule under Robolectric. The
 * tests cover refusing a bad licence code, exporting and importing the JSON backup through the
 * system picker, loading the demo fleet and erasing all data. Each test starts from an emptied
 * database with onboarding skipped, and reaches the screen with openSettings before tapping
 * anything. Assertions check both what the screen shows and what the repository stored. The tables
 * helper snapshots every DAO table so that the state before and after an operation can be compared
 * row for row, and its keys double as the top-level field names of the exported backup.
 */
package com.alvibex.bitacoramaq.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.MainActivity
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.core.database.entity.NotificacionEntity
import com.alvibex.bitacoramaq.core.database.entity.RecargaTanqueEntity
import com.alvibex.bitacoramaq.data.model.BitacoraBackupJson
import com.alvibex.bitacoramaq.data.repository.MockDataGenerator
import com.alvibex.bitacoramaq.resetDatabase
import com.alvibex.bitacoramaq.skipOnboarding
import com.alvibex.bitacoramaq.waitForText
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    init {
        resetDatabase()
        skipOnboarding()
    }

    /**
     * Clearing again after each test keeps one test's rows out of the next, whatever order JUnit
     * runs them in.
     */
    @After
    fun tearDown() = resetDatabase()

    /**
     * Starts from the dashboard title, opens settings through the icon's content description, then
     * waits for the settings title. Every test calls this before it touches the screen.
     */
    private fun openSettings() {
        rule.waitForText("Tablero de Control")
        rule.onNodeWithContentDescription("Configuración").performClick()
        rule.waitForText("Configuración")
    }

    /** Clicks a button of the settings screen, scrolled into view; a snackbar may lie over it on the small screen. */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    /** Every table's rows, read straight from the DAOs. */
    private fun tables(): Map<String, List<Any>> = runBlocking {
        // The keys must match the backup's top-level field names. The export test looks each one
        // up in the JSON with getValue, which throws if a name is missing.
        val db = appRepository().db
        mapOf(
            "equipment" to db.equipmentDao().getAllEquipment(),
            "cargas" to db.fuelDao().getAllCargas(),
            "tanques" to db.fuelDao().getAllTanques(),
            "recargasTanque" to db.fuelDao().getAllRecargas(),
            "preciosCombustible" to db.fuelDao().getAllPrecios(),
            "servicios" to db.serviceDao().getAllServicios(),
            "fallas" to db.serviceDao().getAllFallas(),
            "insumos" to db.workshopDao().getAllInsumos(),
            "movimientosInsumo" to db.workshopDao().getAllMovimientos(),
            "planesMantenimiento" to db.workshopDao().getAllPlanes(),
            "tareasPlan" to db.workshopDao().getAllTareas(),
            "insumosPlan" to db.workshopDao().getAllInsumosPlan(),
            "operarios" to db.workshopDao().getAllOperarios(),
            "notifications" to db.settingsDao().getAllNotifications(),
        )
    }

    /** Taps the import button and answers the system document picker with [file]. */
    private fun importThroughPicker(file: File) {
        tap("Importar respaldo JSON")
        val activity = rule.activity
        // Robolectric records activities started for result instead of launching them. Taking the
        // next one and checking its action confirms that the button opened the document picker.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun badLicenceCodeIsRefusedAndThePlanStaysFree() {
        openSettings()
        // "ABC" has 3 characters, short of the 8 that the error message asks for.
        tap("Activar licencia Pro")
        rule.onNodeWithText("Código de licencia").performTextReplacement("ABC")
        rule.onNodeWithText("Activar").performClick()
        rule.waitForText("Código de licencia inválido. Debe contener al menos 8 caracteres.")
        rule.onNodeWithText("Gratuito").assertExists()
        rule.onNodeWithText("Licencia: sin licencia").assertExists()
        // The stored settings are checked too, so a refusal that only changed the screen would not
        // pass.
        val settings = runBlocking { appRepository().getSettings() }
        assertFalse(settings.isPro)
        assertNull(settings.proLicenseKey)
    }

    @Test
    fun exportedBackupHoldsEveryTableAndImportThroughThePickerRestoresIt() {
        // The demo fleet leaves the tank refill table empty. One refill (1000 L at 1100 each,
        // 1,100,000 in total) and one notification are added so that every table holds rows for
        // the checks below.
        runBlocking {
            val repo = appRepository()
            MockDataGenerator.populateDemo(repo)
            val tanque = repo.db.fuelDao().getAllTanques().first { it.nombre == "Tanque Central Galpón" }
            repo.addRecargaTanque(RecargaTanqueEntity(tanqueId = tanque.id, fecha = "2024-05-01", litros = 1000.0,
                costoPorLitro = 1100.0, costoTotal = 1_100_000.0))
            repo.db.settingsDao().insertNotification(NotificacionEntity(title = "Service", description = "T-01", createdAt = "2024-05-02"))
        }
        // This snapshot is taken before the screen opens, to be compared later with the backup
        // file and with the restored database.
        val before = tables()
        openSettings()
        // The demo loads three machines, against a free limit of three.
        rule.waitForText("Equipos: 3 / 3")

        tap("Exportar respaldo JSON")
        // The backup's file name and the last-backup date both use today's date in ISO
        // year-month-day form.
        val today = LocalDate.now().toString()
        rule.waitForText("Respaldo guardado: BitacoraMaq_Backup_$today.json")
        rule.waitForText("Último respaldo: $today")
        assertEquals(today, runBlocking { appRepository().getSettings().lastCloudBackupAt })
        // The export is read back from the activity's cache directory, under the name that the
        // snackbar announced.
        val backup = File(rule.activity.cacheDir, "BitacoraMaq_Backup_$today.json")
        val json = Json.parseToJsonElement(backup.readText()).jsonObject
        // Each table's row count must equal the length of the JSON array under the same key. The
        // table name is the assertion message, so a failure names the table.
        before.forEach { (table, rows) -> assertEquals(table, rows.size, json.getValue(table).jsonArray.size) }
        assertEquals(3, before.getValue("equipment").size)
        assertTrue(json.getValue("appSettings").jsonObject.isNotEmpty())

        // A damaged file is refused with the decoder's message and leaves every table as it was.
        val damaged = File(rule.activity.cacheDir, "damaged.json").apply { writeText(backup.readText().take(400)) }
        // The expected error is whatever the default Json decoder says for the same text. Only its
        // first line is matched on screen, and only as a substring.
        val decoderMessage = runCatching { Json.decodeFromString<BitacoraBackupJson>(damaged.readText()) }.exceptionOrNull()!!.message!!
        importThroughPicker(damaged)
        rule.waitForText(decoderMessage.lines().first(), substring = true)
        // Map equality compares every table's rows with equals, so a partial import would fail
        // here.
        assertEquals(before, tables())

        // Erasing is confirmed through the dialog's Borrar button. Afterwards the count reads 0 of
        // 3 and every table is empty, so the restore below must rebuild everything from the file.
        tap("Borrar todos los datos")
        rule.onNodeWithText("Borrar").performClick()
        rule.waitForText("Equipos: 0 / 3")
        assertTrue(tables().values.all { it.isEmpty() })

        importThroughPicker(backup)
        rule.waitForText("Datos restaurados con éxito")
        rule.waitForText("Equipos: 3 / 3")
        // Every row comes back as it was: tank levels and costs, stock, readings and next-service targets too.
        val after = tables()
        // Rows are compared list against list in DAO order, so ids and every column must come back
        // unchanged.
        before.forEach { (table, rows) -> assertEquals(table, rows, after.getValue(table)) }
        // The restored settings must keep onboarding marked as complete.
        assertTrue(runBlocking { appRepository().getSettings().onboardingCompleted })
    }

    @Test
    fun demoFleetOnAnEmptyDatabaseMeetsTheFreeLimitAndClearingEmptiesEveryTable() {
        openSettings()
        // The database starts empty: 0 machines against the free limit of 3.
        rule.waitForText("Equipos: 0 / 3")
        tap("Cargar flota demo")
        rule.waitForText("¡Flota de demostración cargada!")
        rule.waitForText("Equipos: 3 / 3")
        assertEquals(3, runBlocking { appRepository().getAllEquipment() }.size)
        // A notification is added by hand so that, of all the tables, only the tank refills stay
        // empty after the demo. The set comparison below fails if the demo leaves any other table
        // empty or fills that one.
        runBlocking {
            appRepository().db.settingsDao().insertNotification(NotificacionEntity(title = "Aviso", description = "x", createdAt = "2024-05-02"))
        }
        assertEquals(setOf("recargasTanque"), tables().filterValues { it.isEmpty() }.keys)

        // The demo again, on top of its own machines: the free limit refuses it and the screen says so.
        tap("Cargar flota demo")
        // The message is matched as a substring because more text may follow the limit. The count
        // staying at 3 shows that nothing from the second demo was kept.
        rule.waitForText("Límite alcanzado: El Plan Gratuito permite hasta 3 equipos", substring = true)
        rule.waitForText("Equipos: 3 / 3")
        assertEquals(3, runBlocking { appRepository().getAllEquipment() }.size)

        tap("Borrar todos los datos")
        rule.onNodeWithText("Borrar").performClick()
        rule.waitForText("Base de datos restablecida")
        rule.waitForText("Equipos: 0 / 3")
        // Every table is checked with its name as the failure message, including the one the demo
        // never filled.
        tables().forEach { (table, rows) -> assertTrue(table, rows.isEmpty()) }
    }
}
