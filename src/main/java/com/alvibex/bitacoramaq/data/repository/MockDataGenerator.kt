/*
 * Seeds a repository with a linked set of demo records: three machines, two fuel tanks, two
 * operators, four supplies, one maintenance plan, four fuel loads, one service, one open fault,
 * and the app settings. The insert calls return ids, and later records use those ids to refer to
 * earlier ones, so the order of the calls matters. Every date is computed from today's date and
 * stored as a string. The settings written last turn on demo mode, set the operation type to
 * agricultural and mark onboarding as completed.
 */
package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.entity.AppSettingsEntity
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.InsumoEntity
import com.alvibex.bitacoramaq.core.database.entity.OperarioEntity
import com.alvibex.bitacoramaq.core.database.entity.PlanMantenimientoEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import com.alvibex.bitacoramaq.core.database.entity.TanqueEntity
import com.alvibex.bitacoramaq.data.model.InsumoConsumido
import com.alvibex.bitacoramaq.data.model.InsumoUnidad
import java.time.LocalDate

/**
 * Holds no state of its own, and populateDemo must be called from a coroutine because every
 * repository call suspends. Nothing here checks for existing data before inserting, so whether a
 * second call duplicates rows depends on the repository's add methods.
 */
object MockDataGenerator {

    /**
     * Genera un set completo de datos de demostración / campo.
     */
    suspend fun populateDemo(repo: BitacoraRepository) {
        // Today's date is read once, so every relative date below uses the same base even if the
        // suspending calls run past midnight.
        val hoy = LocalDate.now()
        // LocalDate.toString gives the ISO year-month-day form, and these strings go straight into
        // the fecha fields. hace2 is used for the tractor's latest fuel load and for the fault,
        // and hace12 for the tractor's earlier load and for the service.
        val hace2 = hoy.minusDays(2).toString()
        // hace5 is used only by the harvester's fuel load.
        val hace5 = hoy.minusDays(5).toString()
        val hace12 = hoy.minusDays(12).toString()
        // hace20 is used only by the pickup's load, so it is the oldest load in the set.
        val hace20 = hoy.minusDays(20).toString()

        // Equipos
        val eq1Id = repo.addEquipment(
            EquipmentEntity(
                nombre = "John Deere 6110J",
                tipo = "TRACTOR",
                identificador = "T-01",
                odometerType = "hours",
                horaActual = 1200.0,
                horaInicial = 0.0,
                kmActual = 1350.0,
                kmInicial = 0.0,
                proxServicioHora = 1450.0,
                proxServicioFecha = hoy.plusDays(15).toString(),
                proxServicioKm = null,
                notas = "Tractor principal para siembra y mixer."
            )
        )
        // The harvester is 200 hours from its next service (2300 - 2100). The tractor above is 250
        // hours away (1450 - 1200), which matches the 250-hour interval of the plan seeded below.
        val eq2Id = repo.addEquipment(
            EquipmentEntity(
                nombre = "Case IH Axial-Flow 7230",
                tipo = "COSECHADORA",
                identificador = "COS-02",
                odometerType = "hours",
                horaActual = 2100.0,
                horaInicial = 0.0,
                kmActual = 2240.0,
                kmInicial = 0.0,
                proxServicioHora = 2300.0,
                proxServicioFecha = hoy.plusDays(40).toString(),
                proxServicioKm = null,
                notas = "Cosechadora rotor con plataforma de 35 pies."
            )
        )
        // The service threshold is 7600 km past the current mileage (80000 - 72400).
        // proxServicioHora is null, so this equipment has no next service by hours.
        val eq3Id = repo.addEquipment(
            EquipmentEntity(
                nombre = "Toyota Hilux 4x4",
                tipo = "CAMIONETA",
                identificador = "AF 582 XY",
                odometerType = "km",
                horaActual = 0.0,
                horaInicial = 64000.0,
                kmActual = 72400.0,
                kmInicial = 72400.0,
                proxServicioHora = null,
                proxServicioFecha = hoy.plusMonths(3).toString(),
                proxServicioKm = 80000.0,
                notas = "Camioneta de apoyo de taller y supervisión."
            )
        )

        // Tanques
        val t1Id = repo.addTanque(
            TanqueEntity(
                nombre = "Tanque Central Galpón",
                capacidad = 10000.0,
                nivelActual = 6400.0,
                costoPromedioPorLitro = 1180.0
            )
        )
        // This tank's returned id is discarded, so no fuel load refers to it; only t1Id is used as
        // a load's source.
        repo.addTanque(
            TanqueEntity(
                nombre = "Cisterna Móvil 1500L",
                capacidad = 1500.0,
                nivelActual = 950.0,
                costoPromedioPorLitro = 1200.0
            )
        )

        // Operarios
        val op1Id = repo.addOperario(
            OperarioEntity(
                nombre = "Juan Pérez",
                legajo = "OP-101"
            )
        )
        // This operator is used only for the harvester's fuel load and for the fault; op1Id is
        // used for every other record that names an operator.
        val op2Id = repo.addOperario(
            OperarioEntity(
                nombre = "Diego Romero",
                legajo = "OP-104"
            )
        )

        // Insumos
        val ins1Id = repo.addInsumo(
            InsumoEntity(
                nombre = "Aceite Motor 15W-40",
                unidad = InsumoUnidad.LITRO.displayName,
                stockActual = 120.0,
                stockMinimo = 40.0
            )
        )
        // The oil and filter ids are kept because the service below consumes 20.0 of the oil and
        // 1.0 of the filter.
        val ins2Id = repo.addInsumo(
            InsumoEntity(
                nombre = "Filtro Aceite JD RE504836",
                unidad = InsumoUnidad.UNIDAD.displayName,
                stockActual = 4.0,
                stockMinimo = 2.0
            )
        )
        // This supply starts below its minimum (stock 1.0 against a minimum of 3.0), and it is the
        // only seeded supply in that state. The others sit above their minimums, for example 120
        // against 40 for the oil.
        repo.addInsumo(
            InsumoEntity(
                nombre = "Filtro Gasoil Primario",
                unidad = InsumoUnidad.UNIDAD.displayName,
                stockActual = 1.0,
                stockMinimo = 3.0
            )
        )
        // The grease is the only supply measured in kilos, and no service record consumes it.
        repo.addInsumo(
            InsumoEntity(
                nombre = "Grasa de Litio EP-2",
                unidad = InsumoUnidad.KILO.displayName,
                stockActual = 18.0,
                stockMinimo = 10.0
            )
        )

        // Plan de mantenimiento
        repo.savePlanCompleto(
            plan = PlanMantenimientoEntity(
                nombre = "Service Preventivo 250 hs",
                frecuenciaHoras = 250.0,
                frecuenciaKm = null,
                frecuenciaMeses = 6
            ),
            tareas = listOf(
                "Cambio de aceite de motor",
                "Cambio de filtro de aceite",
                "Purga trampa de agua gasoil",
                "Engrase general"
            ),
            insumos = listOf(
                "Aceite 15W-40 (20 L)",
                "Filtro de aceite JD",
                "Grasa EP-2 (1 kg)"
            )
        )

        // Cargas de combustible
        repo.addCarga(
            CargaEntity(
                equipoId = eq1Id,
                fecha = hace2,
                litros = 180.0,
                costo = 180.0 * 1180.0,
                horaOdom = 1350.0,
                tanqueId = t1Id,
                operarioId = op1Id
            )
        )
        // Each load's cost is its litres times 1180, the central tank's average price per litre:
        // 180 × 1180 = 212400 for the latest load and 160 × 1180 = 188800 for this one. The
        // tractor's readings rise with the dates, 1320 at twelve days ago and 1350 at two days
        // ago. These loads, the service and the fault all use ids returned by the earlier inserts,
        // so they must stay after those calls.
        repo.addCarga(
            CargaEntity(
                equipoId = eq1Id,
                fecha = hace12,
                litros = 160.0,
                costo = 160.0 * 1180.0,
                horaOdom = 1320.0,
                tanqueId = t1Id,
                operarioId = op1Id
            )
        )
        // 320 × 1180 = 377600. The harvester's reading of 2240 equals the kmActual it was created
        // with, not its horaActual of 2100.
        repo.addCarga(
            CargaEntity(
                equipoId = eq2Id,
                fecha = hace5,
                litros = 320.0,
                costo = 320.0 * 1180.0,
                horaOdom = 2240.0,
                tanqueId = t1Id,
                operarioId = op2Id
            )
        )
        // This load has no source tank (tanqueId null), yet its cost still uses 1180 per
        // litre: 75 * 1180 = 88500.
        repo.addCarga(
            CargaEntity(
                equipoId = eq3Id,
                fecha = hace20,
                litros = 75.0,
                costo = 75.0 * 1180.0,
                horaOdom = 72400.0,
                tanqueId = null,
                operarioId = op1Id
            )
        )

        // Servicio realizado en galpón
        repo.addServicio(
            ServicioEntity(
                equipoId = eq1Id,
                fecha = hace12,
                tipo = "Cambio de Aceite y Filtros",
                insumos = "Aceite 15W-40 + Filtro primario",
                costo = 145000.0,
                hora = 1200.0,
                operarioId = op1Id,
                insumosConsumidosJson = null,
                notas = "Mantenimiento realizado en galpón central.",
                planId = null
            ),
            insumosConsumidos = listOf(
                InsumoConsumido(ins1Id, 20.0),
                InsumoConsumido(ins2Id, 1.0)
            )
        )

        // Fallas
        repo.addFalla(
            FallaEntity(
                equipoId = eq2Id,
                fecha = hace2,
                descripcion = "Pérdida leve de fluido en manguera hidráulica del cilindro de embocador.",
                resuelto = false,
                fechaResolucion = null,
                operarioId = op2Id
            )
        )

        // Configuración de la app (modo agrícola por defecto)
        repo.updateSettings(
            AppSettingsEntity(
                id = 1L,
                onboardingCompleted = true,
                notificationsEnabled = true,
                isDemoMode = true,
                operationType = "agricola"
            )
        )
    }
}
