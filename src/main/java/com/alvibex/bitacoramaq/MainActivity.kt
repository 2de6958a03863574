/*
 * Creates one BitacoraRepository over the database instance and reads the onboarding flag from the
 * stored settings. Only after that read does it set the Compose content, starting at the wizard or
 * at the dashboard. BitacoraApp owns the navigation controller and maps each NavDestination type
 * to its screen. It shows the bottom bar of BottomBarTab entries only while the current
 * destination is a tab's destination. Each screen gets a view model built from that same
 * repository, and screens reach other screens only through the callbacks passed to them here.
 */
package com.alvibex.bitacoramaq

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.alvibex.bitacoramaq.core.database.BitacoraDatabase
import com.alvibex.bitacoramaq.core.designsystem.BitacoraMaqTheme
import com.alvibex.bitacoramaq.data.repository.BitacoraRepository
import com.alvibex.bitacoramaq.ui.dashboard.DashboardScreen
import com.alvibex.bitacoramaq.ui.dashboard.DashboardViewModel
import com.alvibex.bitacoramaq.ui.fleet.EquipmentDetailScreen
import com.alvibex.bitacoramaq.ui.fleet.FleetScreen
import com.alvibex.bitacoramaq.ui.fleet.FleetViewModel
import com.alvibex.bitacoramaq.ui.fuel.FuelScreen
import com.alvibex.bitacoramaq.ui.fuel.FuelViewModel
import com.alvibex.bitacoramaq.ui.navigation.BottomBarTab
import com.alvibex.bitacoramaq.ui.navigation.NavDestination
import com.alvibex.bitacoramaq.ui.onboarding.OnboardingViewModel
import com.alvibex.bitacoramaq.ui.onboarding.OnboardingWizardScreen
import com.alvibex.bitacoramaq.ui.reports.ReportsScreen
import com.alvibex.bitacoramaq.ui.reports.ReportsViewModel
import com.alvibex.bitacoramaq.ui.settings.SettingsScreen
import com.alvibex.bitacoramaq.ui.settings.SettingsViewModel
import com.alvibex.bitacoramaq.ui.workshop.WorkshopScreen
import com.alvibex.bitacoramaq.ui.workshop.WorkshopViewModel
import kotlinx.coroutines.launch

/** Start of the app: opens the database, hands its repository to every view model and hosts the navigation. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository is built once per onCreate and captured by every view model factory
        // below, so a recreated activity builds a new one.
        val repository = BitacoraRepository(BitacoraDatabase.getInstance(this))
        // getSettings suspends, so it runs in lifecycleScope and is cancelled with the activity.
        // setContent runs only after the read returns, and until then the window has no Compose
        // content.
        lifecycleScope.launch {
            val done = repository.getSettings().onboardingCompleted
            setContent {
                BitacoraMaqTheme {
                    // done picks the start destination once: true starts at Dashboard, false at
                    // Onboarding.
                    BitacoraApp(repository, if (done) NavDestination.Dashboard else NavDestination.Onboarding)
                }
            }
        }
    }
}

/**
 * Hosts the whole UI. start is handed straight to NavHost, so it must be one of the destination
 * types registered in the graph below.
 */
@Composable
private fun BitacoraApp(repository: BitacoraRepository, start: NavDestination) {
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // hasRoute compares the route class, so a tab counts as current for any entry of its type.
    // When no tab matches, currentTab is null and the bottom bar is not drawn.
    val currentTab = BottomBarTab.entries.firstOrNull { backStackEntry?.destination?.hasRoute(it.destination::class) == true }
    Scaffold(
        bottomBar = {
            if (currentTab != null) {
                NavigationBar {
                    BottomBarTab.entries.forEach { tab ->
                        NavigationBarItem(
                            selected = tab == currentTab,
                            onClick = {
                                navController.navigate(tab.destination) {
                                    // When Dashboard is on the back stack, switching tabs pops
                                    // back to it, keeping it, before pushing the tab, so Back from
                                    // a tab returns to Dashboard. launchSingleTop stops a repeated
                                    // tap on the current tab from adding a copy.
                                    popUpTo(NavDestination.Dashboard)
                                    launchSingleTop = true
                                }
                            },
                            icon = { Icon(tab.icon, contentDescription = null) },
                            label = { Text(tab.title) }
                        )
                    }
                }
            }
        }
    ) { padding ->
        NavHost(navController, startDestination = start, modifier = Modifier.padding(padding)) {
            composable<NavDestination.Onboarding> {
                OnboardingWizardScreen(viewModel { OnboardingViewModel(repository) }, onFinished = {
                    navController.navigate(NavDestination.Dashboard) {
                        // inclusive also removes the wizard, so Back from the dashboard does not
                        // reopen onboarding.
                        popUpTo(NavDestination.Onboarding) { inclusive = true }
                    }
                })
            }
            composable<NavDestination.Dashboard> {
                DashboardScreen(viewModel { DashboardViewModel(repository) }, onOpenSettings = {
                    navController.navigate(NavDestination.Settings)
                })
            }
            composable<NavDestination.Fleet> {
                FleetScreen(viewModel { FleetViewModel(repository) }, onOpenDetail = { id ->
                    navController.navigate(NavDestination.EquipmentDetail(id))
                })
            }
            // toRoute rebuilds EquipmentDetail from the entry's arguments to get equipmentId.
            // viewModel is scoped to this back stack entry, so the detail screen gets its own
            // FleetViewModel, not the one the Fleet screen holds.
            composable<NavDestination.EquipmentDetail> { entry ->
                val route = entry.toRoute<NavDestination.EquipmentDetail>()
                EquipmentDetailScreen(route.equipmentId, viewModel { FleetViewModel(repository) })
            }
            composable<NavDestination.Fuel> { FuelScreen(viewModel { FuelViewModel(repository) }) }
            composable<NavDestination.Workshop> { WorkshopScreen(viewModel { WorkshopViewModel(repository) }) }
            composable<NavDestination.Reports> { ReportsScreen(viewModel { ReportsViewModel(repository) }) }
            composable<NavDestination.Settings> { SettingsScreen(viewModel { SettingsViewModel(repository) }) }
        }
    }
}
