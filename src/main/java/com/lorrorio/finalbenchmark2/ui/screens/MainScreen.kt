package com.lorrorio.finalbenchmark2.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Leaderboard
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import com.lorrorio.finalbenchmark2.utils.ThemePreferences
import java.net.URLEncoder

/** A top-level screen of the bottom bar. */
private class TopLevelScreen(val route: String, val label: String, val icon: ImageVector)

private val topLevelScreens = listOf(
    TopLevelScreen("home", "Home", Icons.Rounded.Home),
    TopLevelScreen("device", "Device", Icons.Rounded.PhoneAndroid),
    TopLevelScreen("rankings", "Rankings", Icons.Rounded.Leaderboard),
    TopLevelScreen("history", "History", Icons.Rounded.History),
    TopLevelScreen("settings", "Settings", Icons.Rounded.Settings),
)

/** The app's frame: the screens in a NavHost above the bottom bar. */
@Composable
fun MainScreen(historyRepository: HistoryRepository) {
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    // The theme choice comes first until a theme is saved.
    val context = LocalContext.current
    val startRoute = remember { if (ThemePreferences(context).getThemeMode() == null) "onboarding" else "home" }
    Scaffold(
        bottomBar = {
            if (topLevelScreens.any { it.route == currentRoute }) {
                NavigationBar {
                    topLevelScreens.forEach { screen ->
                        NavigationBarItem(
                            selected = currentRoute == screen.route,
                            onClick = {
                                navController.navigate(screen.route) {
                                    popUpTo("home") { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            icon = { Icon(screen.icon, contentDescription = null) },
                            label = { Text(screen.label) },
                        )
                    }
                }
            }
        },
    ) { innerPadding ->
        // Home and Device draw under the bottom bar and keep their own space for it; the others take the padding.
        NavHost(navController, startDestination = startRoute) {
            composable("home") {
                HomeScreen(historyRepository, onStartBenchmark = { workload ->
                    navController.navigate("run/${URLEncoder.encode(workload, "UTF-8")}")
                })
            }
            composable("device") { DeviceScreen() }
            composable("history") { HistoryScreen(historyRepository, navController, Modifier.padding(innerPadding)) }
            composable("run/{workload}") {
                RunScreen(it.arguments!!.getString("workload")!!, historyRepository, navController)
            }
            composable("result/{json}") {
                ResultScreen(it.arguments!!.getString("json")!!, historyRepository, navController)
            }
            composable("settings") {
                SettingsScreen(innerPadding, onNavigateToOnboarding = { navController.navigate("onboarding") })
            }
            composable("onboarding") {
                OnboardingScreen(onFinished = {
                    navController.navigate("home") { popUpTo(navController.graph.id) { inclusive = true } }
                })
            }
            composable("rankings") { RankingsScreen(historyRepository, Modifier.padding(innerPadding)) }
        }
    }
}
