/*
 * Renders a five-step setup wizard whose content, title, progress bar and buttons all follow the
 * view model's uiState. The screen chooses one step composable from uiState.step and shows any
 * error below it. A bottom bar asks the view model for step - 1 or step + 1, and on the last step
 * hands onFinished to finishOnboarding. Each editable step reads its values from the state and
 * sends every edit back through a view-model setter, passing the unchanged fields along with the
 * changed one. The only local state is the text of some numeric fields, kept so partial input
 * survives recomposition. The summary step only reads.
 */
package com.alvibex.bitacoramaq.ui.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alvibex.bitacoramaq.core.designsystem.AgroEmerald
import com.alvibex.bitacoramaq.core.designsystem.DieselAmber
import com.alvibex.bitacoramaq.core.designsystem.components.AgroCard
import com.alvibex.bitacoramaq.core.designsystem.components.plainNumber
import com.alvibex.bitacoramaq.data.model.EquipmentType
import com.alvibex.bitacoramaq.data.model.OdometerType

/**
 * This screen never calls onFinished itself: it is passed to finishOnboarding, so the view model
 * decides when the wizard ends, and every step change and error message also comes from the view
 * model.
 */
@Composable
fun OnboardingWizardScreen(
    viewModel: OnboardingViewModel,
    onFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState subscribes to uiState and recomposes on each new value, so a setter call
    // below redraws the step, fields, error and loading flag.
    val uiState by viewModel.uiState.collectAsState()

    // The count of five steps is written into the title, the progress fraction, the when below and
    // both button conditions. Progress is step / 5, so step 1 already fills 0.2 of the bar and
    // step 5 fills all of it.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { 
                    Text(
                        text = "Configuración Inicial (Paso ${uiState.step} de 5)",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    ) 
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                )
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Indicador visual de progreso
            LinearProgressIndicator(
                progress = { uiState.step / 5.0f },
                modifier = Modifier.fillMaxWidth(),
                color = AgroEmerald,
                trackColor = MaterialTheme.colorScheme.surfaceVariant,
            )

            // weight(1f) gives this scrolling column all the height left after the progress bar
            // and the button bar, so the buttons stay at the bottom while a long step scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
            ) {
                // There is no else branch: a step outside 1..5 shows no step content, only the
                // error text and the buttons.
                when (uiState.step) {
                    // Step 1 gets only a callback because it just picks a profile id; the other
                    // editable steps take the whole view model to call several setters.
                    1 -> Step1Profile(uiState) { viewModel.setProfile(it) }
                    2 -> Step2Equipment(uiState, viewModel)
                    3 -> Step3Tank(uiState, viewModel)
                    4 -> Step4Service(uiState, viewModel)
                    5 -> Step5Summary(uiState)
                }

                // The error sits inside the scrolling column after the step body, so on a long
                // step it can be below the visible area. Nothing on this screen clears it; it
                // shows whatever message the state holds.
                uiState.error?.let {
                    Spacer(Modifier.height(14.dp))
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                }
            }

            // Botonera de navegación inferior
            Surface(
                tonalElevation = 3.dp,
                border = androidx.compose.foundation.BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
                ),
            ) {
                // SpaceBetween puts the back control at the left edge and the forward control at
                // the right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Step 1 has no back button. Otherwise it asks for step - 1, and whether the
                    // step actually changes is left to setStep.
                    if (uiState.step > 1) {
                        OutlinedButton(
                            onClick = { viewModel.setStep(uiState.step - 1) },
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            Text("Atrás")
                        }
                    } else {
                        // The 1 dp spacer keeps two children in the row, so SpaceBetween still
                        // pushes Continuar to the right edge on step 1.
                        Spacer(Modifier.width(1.dp))
                    }

                    // Steps 1 to 4 request step + 1; on step 5 the finish button takes its place.
                    if (uiState.step < 5) {
                        Button(
                            onClick = { viewModel.setStep(uiState.step + 1) },
                            colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald),
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            Text("Continuar")
                        }
                    } else {
                        // Disabled while isLoading, so taps during the save cannot call
                        // finishOnboarding again.
                        Button(
                            onClick = { viewModel.finishOnboarding(onFinished) },
                            enabled = !uiState.isLoading,
                            colors = ButtonDefaults.buttonColors(containerColor = AgroEmerald),
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            // The 18 dp spinner replaces the icon and label at the icon's own
                            // size, so the button keeps a similar height while loading.
                            if (uiState.isLoading) {
                                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White)
                            } else {
                                Icon(Icons.Default.Check, contentDescription = null, modifier = Modifier.size(18.dp))
                                Spacer(Modifier.width(6.dp))
                                Text("Comenzar en el Campo", fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The card and its radio button both call onSelect with the same id, so a tap anywhere on the card
 * selects it. The selected look comes from comparing uiState.profile with that id, not from local
 * state.
 */
@Composable
private fun Step1Profile(uiState: OnboardingUiState, onSelect: (String) -> Unit) {
    Text("¿Qué tipo de operación gestionas?", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(6.dp))
    Text(
        "Adaptaremos los indicadores, frecuencias de servicio y tipos de insumos a tu actividad rural.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(20.dp))

    // Each entry is id, title, description. The id is what onSelect stores and what the summary
    // shows capitalised, so "tambo" appears there as "Tambo"; the title is shown only on this
    // step.
    val profiles = listOf(
        Triple("agricola", "Productor Agrícola / Mixto", "Siembra, pulverización, cosecha de granos y laboreo."),
        Triple("tambo", "Establecimiento Lechero (Tambo)", "Mixers de ración diaria, corte/picado de pasturas y forrajes."),
        Triple("contratista", "Contratista Rural de Maquinaria", "Prestación de servicios por hectárea a terceros."),
        Triple("servicios", "Empresa de Servicios / Movimiento de Suelo", "Flota mixta, retroexcavadoras, transporte y logística."),
    )

    profiles.forEach { (id, title, desc) ->
        val isSelected = uiState.profile == id
        // A selected card gets a 12% emerald tint and a 2 dp emerald border; the others keep the
        // surface colour and a 1 dp outline.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp)
                .clickable { onSelect(id) },
            shape = RoundedCornerShape(16.dp),
            color = if (isSelected) AgroEmerald.copy(alpha = 0.12f) else MaterialTheme.colorScheme.surface,
            border = androidx.compose.foundation.BorderStroke(
                width = if (isSelected) 2.dp else 1.dp,
                color = if (isSelected) AgroEmerald else MaterialTheme.colorScheme.outline,
            ),
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                androidx.compose.material3.RadioButton(
                    selected = isSelected,
                    onClick = { onSelect(id) }
                )
                Spacer(Modifier.width(10.dp))
                Column {
                    Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(2.dp))
                    Text(desc, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/**
 * Every edit calls setEquipment with all five equipment values, taking the ones not being edited
 * from the current state, so changing one field keeps the others.
 */
@Composable
private fun Step2Equipment(uiState: OnboardingUiState, viewModel: OnboardingViewModel) {
    Text("Registra tu Equipo Principal", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(6.dp))
    Text(
        "Agrega tu tractor o cosechadora central. Luego podrás agregar más máquinas desde la sección Flota.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(16.dp))

    // Selector de tipo de equipo
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Only these four types are offered. A chip tap also resets the odometer kind: CAMIONETA
        // gets KM and the other three get HOURS. Name, identifier and reading are carried over.
        // The label lowercases the enum name and capitalises the first letter, so COSECHADORA
        // shows as "Cosechadora".
        listOf(
            EquipmentType.TRACTOR,
            EquipmentType.COSECHADORA,
            EquipmentType.PULVERIZADORA,
            EquipmentType.CAMIONETA,
        ).forEach { type ->
            FilterChip(
                selected = uiState.eqTipo == type,
                onClick = { 
                    val defaultOdom = if (type == EquipmentType.CAMIONETA) OdometerType.KM else OdometerType.HOURS
                    viewModel.setEquipment(type, uiState.eqNombre, uiState.eqIdentificador, uiState.eqHorometro, defaultOdom) 
                },
                label = { Text(type.name.lowercase().replaceFirstChar { it.uppercase() }) },
            )
        }
    }

    Spacer(Modifier.height(14.dp))
    Text("Modelos habituales:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    Spacer(Modifier.height(4.dp))
    // The suggestions follow eqTipo, so they change as soon as a type chip is picked.
    // PULVERIZADORA and any type without its own list get the single generic entry.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Sugerencias de modelos según tipo (Chips clickeables rápidos)
        val suggestions = when (uiState.eqTipo) {
            EquipmentType.TRACTOR -> listOf("John Deere 6110J", "New Holland T7.240", "Case Puma 185", "Pauny Bravo 500")
            EquipmentType.COSECHADORA -> listOf("Case 7230", "John Deere S770", "New Holland CR 7.90", "Claas Lexion 760")
            EquipmentType.CAMIONETA -> listOf("Toyota Hilux 4x4", "Ford Ranger 3.2", "VW Amarok V6")
            else -> listOf("Equipo Standard 150 HP")
        }
        // A chip only hands its text to selectModelChip; whatever that does to the name field
        // happens in the view model.
        suggestions.forEach { s ->
            SuggestionChip(
                onClick = { viewModel.selectModelChip(s) },
                label = { Text(s) },
            )
        }
    }

    Spacer(Modifier.height(14.dp))
    // The field's value is read back from uiState, so it shows whatever the view model stored
    // after the call.
    OutlinedTextField(
        value = uiState.eqNombre,
        onValueChange = { viewModel.setEquipment(uiState.eqTipo, it, uiState.eqIdentificador, uiState.eqHorometro, uiState.eqOdometerType) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Nombre / Modelo del equipo") },
        shape = RoundedCornerShape(12.dp),
    )

    Spacer(Modifier.height(10.dp))
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Same pattern as the name; the summary shows this value in parentheses after the name.
        OutlinedTextField(
            value = uiState.eqIdentificador,
            onValueChange = { viewModel.setEquipment(uiState.eqTipo, uiState.eqNombre, it, uiState.eqHorometro, uiState.eqOdometerType) },
            modifier = Modifier.weight(1f),
            label = { Text("Identificador") },
            shape = RoundedCornerShape(12.dp),
        )
        // The field keeps the text as typed, so a decimal point stays while its digits come. An
        // empty or non-numeric entry stores 0.0. The label switches between hours and kilometres
        // from eqOdometerType, which the type chips set.
        var horometroText by remember { mutableStateOf(plainNumber(uiState.eqHorometro)) }
        // horometroText is remembered without a key, so it is seeded from eqHorometro only when
        // this step enters composition. Leaving the step and coming back reseeds it from the
        // stored number: text like "12a" returns as the text for the stored 0.0.
        OutlinedTextField(
            value = horometroText,
            onValueChange = { horometroText = it; val h = it.toDoubleOrNull() ?: 0.0; viewModel.setEquipment(uiState.eqTipo, uiState.eqNombre, uiState.eqIdentificador, h, uiState.eqOdometerType) },
            modifier = Modifier.weight(1f),
            label = { Text(if (uiState.eqOdometerType == OdometerType.HOURS) "Horómetro Actual (hs)" else "Kilometraje Actual (km)") },
            shape = RoundedCornerShape(12.dp),
        )
    }
}

/**
 * complementType is a plain string, "tanque" or "ninguno", set by the two chips. setTanqueData
 * always receives all four tank values, with the untouched ones taken from state.
 */
@Composable
private fun Step3Tank(uiState: OnboardingUiState, viewModel: OnboardingViewModel) {
    Text("¿Cuentas con Cisterna o Tanque propio?", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(6.dp))
    Text(
        "Permite registrar compras mayoristas de gasoil y despachos con costo promedio ponderado automático.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(16.dp))

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        FilterChip(
            selected = uiState.complementType == "tanque",
            onClick = { viewModel.setComplementType("tanque") },
            label = { Text("Tanque") },
        )
        FilterChip(
            selected = uiState.complementType == "ninguno",
            onClick = { viewModel.setComplementType("ninguno") },
            label = { Text("Ninguno") },
        )
    }

    // The tank fields appear only for "tanque"; for any other value they leave composition, and
    // nivelText and costoText are seeded again from state when they return.
    if (uiState.complementType == "tanque") {
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value = uiState.tanqueNombre,
            onValueChange = { viewModel.setTanqueData(it, uiState.tanqueCapacidad, uiState.tanqueNivel, uiState.tanqueCostoLitro) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Nombre de la cisterna") },
            shape = RoundedCornerShape(12.dp),
        )

        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Capacity is shown as tanqueCapacidad.toInt(), so 4500.7 displays as "4500". An empty
            // or non-numeric entry stores 5000.0, not 0.0, and because the value comes back from
            // state the box then reads "5000".
            OutlinedTextField(
                value = uiState.tanqueCapacidad.toInt().toString(),
                onValueChange = { val cap = it.toDoubleOrNull() ?: 5000.0; viewModel.setTanqueData(uiState.tanqueNombre, cap, uiState.tanqueNivel, uiState.tanqueCostoLitro) },
                modifier = Modifier.weight(1f),
                label = { Text("Capacidad (L)") },
                shape = RoundedCornerShape(12.dp),
            )
            // Like the reading field: local text seeded from tanqueNivel when it enters
            // composition, with 0.0 stored for empty or non-numeric input.
            var nivelText by remember { mutableStateOf(plainNumber(uiState.tanqueNivel)) }
            OutlinedTextField(
                value = nivelText,
                onValueChange = { nivelText = it; val niv = it.toDoubleOrNull() ?: 0.0; viewModel.setTanqueData(uiState.tanqueNombre, uiState.tanqueCapacidad, niv, uiState.tanqueCostoLitro) },
                modifier = Modifier.weight(1f),
                label = { Text("Nivel Actual (L)") },
                shape = RoundedCornerShape(12.dp),
            )
        }

        Spacer(Modifier.height(10.dp))
        // The cost keeps the text as typed, so 1.25 per litre can be entered. An empty or
        // non-numeric entry stores 0.0.
        var costoText by remember { mutableStateOf(plainNumber(uiState.tanqueCostoLitro)) }
        OutlinedTextField(
            value = costoText,
            onValueChange = { costoText = it; val cost = it.toDoubleOrNull() ?: 0.0; viewModel.setTanqueData(uiState.tanqueNombre, uiState.tanqueCapacidad, uiState.tanqueNivel, cost) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Costo por Litro") },
            shape = RoundedCornerShape(12.dp),
        )
    }
}

/**
 * The interval chosen here is the only service setting; the summary turns it into kilometres for a
 * KM machine.
 */
@Composable
private fun Step4Service(uiState: OnboardingUiState, viewModel: OnboardingViewModel) {
    Text("Mantenimiento Preventivo", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(6.dp))
    Text(
        "Configura cada cuántas horas de trabajo deseas recibir alertas para el service de tu máquina.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(20.dp))

    // 0.0 means no scheduled alert, and the summary hides the next-service line for it. Exact
    // Double comparison selects a card because the stored value is one of these same constants
    // when chosen here.
    val intervals = listOf(
        250.0 to "Cada 250 horas (Recomendado estándar para tractores y cosechadoras)",
        500.0 to "Cada 500 horas (Intervalo extendido con aceites sintéticos)",
        0.0 to "Sin alerta programada por el momento",
    )

    // As in step 1, the card and its radio button call the same setter, so a tap anywhere on the
    // card selects it.
    intervals.forEach { (hs, text) ->
        val isSelected = uiState.serviceIntervalHours == hs
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp)
                .clickable { viewModel.setServiceInterval(hs) },
            shape = RoundedCornerShape(14.dp),
            color = if (isSelected) AgroEmerald.copy(alpha = 0.12f) else MaterialTheme.colorScheme.surface,
            border = androidx.compose.foundation.BorderStroke(
                width = if (isSelected) 2.dp else 1.dp,
                color = if (isSelected) AgroEmerald else MaterialTheme.colorScheme.outline,
            ),
        ) {
            Row(
                modifier = Modifier.padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                androidx.compose.material3.RadioButton(
                    selected = isSelected,
                    onClick = { viewModel.setServiceInterval(hs) }
                )
                Spacer(Modifier.width(8.dp))
                Text(text = text, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * Read-only: nothing here changes state, so a correction means going back with Atrás.
 */
@Composable
private fun Step5Summary(uiState: OnboardingUiState) {
    Text("¡Todo Listo para el Campo!", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
    Spacer(Modifier.height(6.dp))
    Text(
        "Revisa los datos iniciales. Ya podrás registrar cargas de combustible offline y llevar la bitácora técnica.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(20.dp))

    AgroCard {
        Text("Resumen de Configuración Inicial", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(10.dp))
        // The profile is shown as its stored id with the first letter capitalised, not the title
        // from step 1.
        Text("• Perfil: ${uiState.profile.replaceFirstChar { it.uppercase() }}", style = MaterialTheme.typography.bodyMedium)
        Text("• Equipo: ${uiState.eqNombre} (${uiState.eqIdentificador})", color = AgroEmerald, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        // A km machine's next service lies 20 km for each hour of the interval, as finishOnboarding stores it.
        val isHours = uiState.eqOdometerType == OdometerType.HOURS
        // isHours drives the unit label, the reading's name and the interval scale.
        val unit = if (isHours) "hs" else "km"
        // HOURS with 250 gives 250; KM with 250 gives 5000; 0 stays 0 in both cases.
        val interval = if (isHours) uiState.serviceIntervalHours else uiState.serviceIntervalHours * 20
        // toInt truncates, so a reading of 1234.9 shows as 1234.
        Text("• ${if (isHours) "Horómetro" else "Kilometraje"} Inicial: ${uiState.eqHorometro.toInt()} $unit", style = MaterialTheme.typography.bodyMedium)
        
        if (uiState.complementType == "tanque") {
            // Level and capacity are also truncated, so 3200.5 of 5000.0 shows as "3200 / 5000 L".
            Text("• Cisterna: ${uiState.tanqueNombre} (${uiState.tanqueNivel.toInt()} / ${uiState.tanqueCapacidad.toInt()} L)", color = DieselAmber, style = MaterialTheme.typography.bodyMedium)
        }
        
        // Shown only for a positive interval. With HOURS, a reading of 1200 and 250 it reads "a
        // las 1450 hs (+250 hs)"; with KM, 80000 and 500 the interval becomes 10000 and it reads
        // "a las 90000 km (+10000 km)".
        if (uiState.serviceIntervalHours > 0) {
            Text("• Próximo Service: a las ${(uiState.eqHorometro + interval).toInt()} $unit (+${interval.toInt()} $unit)", style = MaterialTheme.typography.bodyMedium)
        }
    }
}
