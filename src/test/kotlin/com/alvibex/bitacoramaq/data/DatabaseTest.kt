/*
 * These tests check the data layer directly, with no screen involved. They cover the repository's
 * three-machine cap, round trips through the workshop DAO, and two threads making their first
 * `BitacoraDatabase.getInstance` call at once. All tests share the application-context database,
 * and `tearDown` resets it after each one, so counts such as the three-machine limit always start
 * from empty.
 */
package com.alvibex.bitacoramaq.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvibex.bitacoramaq.appRepository
import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoPlanEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.database.entity.TareaPlanEntity
import com.alvibex.bitacoramaq.resetDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DatabaseTest {
    @After
    fun tearDown() = resetDatabase()

    /**
     * Only `nombre` and `identificador` vary between rows, so a stored row equals a freshly built
     * one once the generated id is copied in.
     */
    private fun machine(name: String) = EquipmentEntity(
        nombre = name, tipo = "TRACTOR", identificador = "ID-$name", odometerType = "HOURS",
        horaInicial = 100.0, kmInicial = 0.0, horaActual = 100.0, kmActual = 0.0,
        proxServicioHora = 350.0, proxServicioFecha = null, proxServicioKm = null, notas = null
    )

    @Test
    fun repositoryStoresThreeMachinesAndRefusesAFreeUsersFourth() = runBlocking {
        val repository = appRepository()
        listOf("A", "B", "C").forEach { repository.addEquipment(machine(it)) }
        assertEquals(listOf("A", "B", "C"), repository.getAllEquipment().map { it.nombre }.sorted())
        val stored = repository.getAllEquipment().first { it.nombre == "B" }
        // Comparing after `copy(id = ...)` proves that every other column was written and read
        // back unchanged.
        assertEquals(machine("B").copy(id = stored.id), stored)

        // `runCatching` turns the refusal into a value instead of failing the test. If the fourth
        // insert succeeded, `exceptionOrNull` is null and `orEmpty()` makes the `startsWith` check
        // fail rather than throw.
        val refused = runCatching { repository.addEquipment(machine("D")) }.exceptionOrNull()
        assertTrue(refused?.message.orEmpty().startsWith("Límite alcanzado: El Plan Gratuito permite hasta 3 equipos."))
        // The refused insert must leave no row behind.
        assertEquals(3, repository.getAllEquipment().size)
    }

    @Test
    fun workshopRowsGoThroughTheWorkshopDao() = runBlocking {
        val dao = BitacoraDatabase.getInstance(ApplicationProvider.getApplicationContext()).workshopDao()
        val insumoId = dao.insertInsumo(InsumoEntity(nombre = "Aceite 15W40", unidad = "LITROS", stockActual = 20.0, stockMinimo = 5.0))
        // The positional arguments follow the field order used by the named call above: id,
        // nombre, unidad, stockActual, stockMinimo.
        assertEquals(InsumoEntity(insumoId, "Aceite 15W40", "LITROS", 20.0, 5.0), dao.getInsumoById(insumoId))

        val planId = dao.insertPlan(PlanMantenimientoEntity(nombre = "Service 250", frecuenciaHoras = 250.0, frecuenciaKm = null, frecuenciaMeses = 6))
        dao.insertTareaPlan(TareaPlanEntity(planId = planId, descripcion = "Cambiar aceite"))
        dao.insertTareaPlan(TareaPlanEntity(planId = planId, descripcion = "Filtro de aire"))
        dao.insertInsumoPlan(InsumoPlanEntity(planId = planId, descripcion = "Filtro de aceite"))
        assertEquals(PlanMantenimientoEntity(planId, "Service 250", 250.0, null, 6), dao.getAllPlanes().single())
        // Tasks are expected back in the order they were inserted.
        assertEquals(listOf("Cambiar aceite", "Filtro de aire"), dao.getTareasByPlan(planId).map { it.descripcion })
        assertEquals(listOf("Filtro de aceite"), dao.getInsumosPlanByPlan(planId).map { it.descripcion })

        val operarioId = dao.insertOperario(OperarioEntity(nombre = "Juan Pérez", legajo = "L-12"))
        assertEquals(listOf(OperarioEntity(operarioId, "Juan Pérez", "L-12")), dao.getAllOperarios())
    }

    @Test
    fun firstCallsFromTwoThreadsShareOneDatabase() {
        // The reset comes first so that both threads find no instance; with an existing instance
        // the lock would never come into play.
        resetDatabase()
        // Each thread writes only its own slot, so the two writes never collide.
        val found = arrayOfNulls<BitacoraDatabase>(2)
        val threads = (0..1).map { i -> Thread { found[i] = BitacoraDatabase.getInstance(ApplicationProvider.getApplicationContext()) } }
        // Both threads find no instance and wait at the lock, then take it one after the other.
        synchronized(BitacoraDatabase) {
            threads.forEach { it.start() }
            // This polls every 5 ms until both threads are `BLOCKED` on the monitor held here.
            // Leaving the `synchronized` block then releases them one at a time.
            while (threads.any { it.state != Thread.State.BLOCKED }) Thread.sleep(5)
        }
        // `join` waits for both threads and makes their writes to `found` visible to this thread.
        threads.forEach { it.join() }
        // `assertSame` checks identity, so two separately built databases would fail even if they
        // were equal.
        assertSame(found[0], found[1])
    }
}
