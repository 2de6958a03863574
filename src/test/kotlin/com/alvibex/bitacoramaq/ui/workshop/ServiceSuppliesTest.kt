/*
 * Checks, through the repository alone and without any screen, how a service that follows a
 * maintenance plan and consumes supplies changes stock, supply movements and the machine's
 * next-service targets, and how deleting it undoes them. setUp stores a tractor at 1000 hours with
 * no targets, 30 litres of oil, 2 filters, and a plan of every 250 hours or 6 months. It keeps
 * their ids in fields that the tests and helpers share. Services are built by servicio, while the
 * plan and the consumed supplies are passed to addServicio separately.
 */
package com.alvibex.bitacoramaq.ui.workshop

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.data.model.InsumoConsumido
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import com.alvibex.bitacoramaq.resetDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** J15: services that consume supplies and follow a plan (reached in the app through the demo fleet, quick log and import). */
@RunWith(AndroidJUnit4::class)
class ServiceSuppliesTest {
    /**
     * These ids are set by setUp before each test and stay 0 only until it runs.
     */
    private lateinit var repo: BitacoraRepository
    private var tractor = 0L
    private var aceite = 0L
    private var filtro = 0L
    private var plan = 0L

    @Before
    fun setUp() = runBlocking {
        resetDatabase()
        repo = appRepository()
        tractor = repo.addEquipment(
            EquipmentEntity(
                nombre = "Tractor", tipo = "TRACTOR", identificador = "T-1", odometerType = "hours",
                horaInicial = 1000.0, kmInicial = 0.0, horaActual = 1000.0, kmActual = 0.0,
                proxServicioHora = null, proxServicioFecha = null, proxServicioKm = null, notas = null
            )
        )
        aceite = repo.addInsumo(InsumoEntity(nombre = "Aceite", unidad = "Litro", stockActual = 30.0, stockMinimo = 5.0))
        filtro = repo.addInsumo(InsumoEntity(nombre = "Filtro", unidad = "Unidad", stockActual = 2.0, stockMinimo = 1.0))
        // The plan's task and supply are given by name, and savePlanCompleto returns the plan's
        // id.
        plan = repo.savePlanCompleto(
            PlanMantenimientoEntity(nombre = "Plan 250", frecuenciaHoras = 250.0, frecuenciaKm = 5000.0, frecuenciaMeses = 6),
            tareas = listOf("Cambiar aceite"), insumos = listOf("Aceite")
        )
    }

    @After
    fun tearDown() = resetDatabase()

    /**
     * Every service costs 1000 and carries no plan or consumption of its own; those come through
     * addServicio's arguments.
     */
    private fun servicio(fecha: String, hora: Double) = ServicioEntity(
        equipoId = tractor, fecha = fecha, tipo = "Service", insumos = "", costo = 1000.0, hora = hora,
        operarioId = null, insumosConsumidosJson = null, notas = null, planId = null
    )

    /**
     * Reads the current stock straight from the DAO; the !! fails the test if the supply is gone.
     */
    private fun stock(id: Long) = runBlocking { repo.db.workshopDao().getInsumoById(id)!!.stockActual }
    private fun tractor() = runBlocking { repo.getEquipmentById(tractor)!! }

    @Test
    fun consumedSuppliesLeaveStockAndComeBackAndThePlanSetsTheNextService() = runBlocking {
        // A first planned service at 1100 hs with no supplies. It stays in place so that deleting
        // the second service has an earlier one to fall back on.
        repo.addServicio(servicio("2025-01-10", 1100.0), planId = plan)
        repo.addServicio(
            servicio("2025-03-10", 1200.0), planId = plan,
            insumosConsumidos = listOf(InsumoConsumido(aceite, 20.0), InsumoConsumido(filtro, 2.0))
        )
        // 30 less 20 leaves 10 litres, and 2 less 2 leaves 0 filters, so using the whole stock is
        // allowed.
        assertEquals(10.0, stock(aceite), 0.0)
        assertEquals(0.0, stock(filtro), 0.0)
        val second = repo.getAllServiciosFlow().first().single { it.hora == 1200.0 }
        val salidas = repo.db.workshopDao().getMovimientosByServicioId(second.id)
        assertEquals(
            setOf(Triple(aceite, "Salida", 20.0), Triple(filtro, "Salida", 2.0)),
            salidas.map { Triple(it.insumoId, it.tipo, it.cantidad) }.toSet()
        )
        // The plan sets the next service at 1200 + 250 = 1450 hs and six months after the service
        // date.
        assertEquals(listOf(1200.0, 1450.0), listOf(tractor().horaActual, tractor().proxServicioHora))
        assertEquals("2025-09-10", tractor().proxServicioFecha)

        repo.deleteServicio(second.id)
        // Deleting returns both amounts to stock and removes the service's Salida movements.
        assertEquals(30.0, stock(aceite), 0.0)
        assertEquals(2.0, stock(filtro), 0.0)
        assertTrue(repo.db.workshopDao().getAllMovimientos().isEmpty())
        // The next service now follows the remaining planned service at 1100 hs.
        assertEquals(listOf(1100.0, 1350.0), listOf(tractor().horaActual, tractor().proxServicioHora))
        assertEquals("2025-07-10", tractor().proxServicioFecha)

        val first = repo.getAllServiciosFlow().first().single()
        repo.deleteServicio(first.id)
        // With no service left, the tractor falls back to its 1000 hs starting reading and loses
        // both targets.
        assertEquals(1000.0, tractor().horaActual, 0.0)
        assertNull(tractor().proxServicioHora)
        assertNull(tractor().proxServicioFecha)
    }

    @Test
    fun aConsumptionLargerThanTheStockIsRefusedAndNothingIsKept() = runBlocking {
        // fail throws AssertionError, not IllegalStateException, so if the refusal does not happen
        // the error escapes the catch and fails the test.
        try {
            // 20 litres of oil fit the 30 in stock, but 3 filters exceed the 2 available, so the
            // whole service must be refused.
            repo.addServicio(
                servicio("2025-03-10", 1200.0), planId = plan,
                insumosConsumidos = listOf(InsumoConsumido(aceite, 20.0), InsumoConsumido(filtro, 3.0))
            )
            fail("a consumption over the stock must be refused")
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.startsWith("Stock insuficiente para 'Filtro'"))
        }
        // Nothing is kept: oil stays at 30 even though its own amount fit, and no movement,
        // service or reading change is left behind.
        assertEquals(30.0, stock(aceite), 0.0)
        assertEquals(2.0, stock(filtro), 0.0)
        assertTrue(repo.db.workshopDao().getAllMovimientos().isEmpty())
        assertTrue(repo.getAllServiciosFlow().first().isEmpty())
        assertEquals(1000.0, tractor().horaActual, 0.0)
        assertNull(tractor().proxServicioHora)
    }
}
