/*
 * Builds the scrolling home screen shown inside an animated visibility block. From top to bottom
 * it shows a swipe area that switches between a greeting and the best saved result, two page dots,
 * a card for picking and starting a workload, a compatibility warning, live temperature, CPU and
 * power figures with an expandable details panel, a card listing which performance modes the
 * hosting activity has applied, and a tips card. All shared state arrives as MutableState holders
 * from the caller, and the same holders are passed to HomeScreenPointerHandler,
 * HomeScreenSwipeContent, HomeScreenDropdownContent and HomeScreenDetailsContent, so a change made
 * in one of them shows up here on the next recomposition. The performance-mode values are not held
 * in these holders; they come from direct MainActivity calls during composition.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.Memory
import androidx.compose.material.icons.rounded.Thermostat
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.lorrorio.finalbenchmark2.MainActivity
import com.lorrorio.finalbenchmark2.data.database.entities.BenchmarkResultEntity
import com.lorrorio.finalbenchmark2.data.repository.HistoryRepository
import com.lorrorio.finalbenchmark2.utils.PowerUtils

/**
 * Content for an AnimatedVisibility, written as a class whose invoke takes the
 * AnimatedVisibilityScope, so the content lambda calls it with its receiver. Each field is a MutableState
 * holder rather than a plain value, so reading .value inside invoke follows the current value and
 * triggers recomposition when it changes.
 */
internal class HomeScreenVisibilityContent(
    private val highestScoreEntity: MutableState<BenchmarkResultEntity?>,
    private val showHighScoreCard: MutableState<Boolean>,
    private val historyRepository: HistoryRepository,
    private val context: Context,
    private val onStartBenchmark: (String) -> Unit,
    private val isDropdownExpanded: MutableState<Boolean>,
    private val selectedWorkload: MutableState<String>,
    private val workloadOptions: List<String>,
    private val isDataInitialized: MutableState<Boolean>,
    private val cpuTemp: MutableState<Float>,
    private val cpuUtilization: MutableState<Float>,
    private val powerInfo: MutableState<PowerUtils.PowerConsumptionInfo>,
    private val batteryTemp: MutableState<Float>,
    private val coreUtilizations: MutableState<Map<Int, Float>>,
    private val allCoreFrequencies: MutableState<Map<Int, Pair<Long, Long>>>
) {
    /**
     * Reading each holder's .value in this body subscribes the composition to that holder, so a
     * change to any of them recomposes this whole column.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
                            // The two padding calls stack, giving 24dp on the sides and bottom but
                            // 84dp (24 + 60) at the top. Because verticalScroll comes before them,
                            // the padding scrolls with the content instead of staying fixed.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState())
                                    .padding(24.dp)
                                // Add padding for top spacing
                                    .padding(top = 60.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                            // Custom Swipeable Container
                            val swipeThreshold = with(LocalDensity.current) { 100.dp.toPx() }
                            // The 100dp threshold is converted to pixels with the current density,
                            // so the swipe distance feels the same on every screen (at density
                            // 2.75 it is 275 px). Keying remember on the threshold means a new
                            // handler is built only when that pixel value changes.
                            val swipeHandler = remember(swipeThreshold) {
                                // The handler receives the same highest-score and visibility
                                // holders, so any change it makes to showHighScoreCard re-targets
                                // the AnimatedContent below and recolours the page dots.
                                HomeScreenPointerHandler(swipeThreshold, highestScoreEntity, showHighScoreCard)
                            }
                            
                            // The AnimatedContent target is true only when the flag is set and a
                            // result exists. With a null entity the greeting side is shown even if
                            // showHighScoreCard is true, so the content never has to draw a
                            // missing result.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .pointerInput(Unit, swipeHandler),
                                contentAlignment = Alignment.Center
                            ) {
                                // Animated Swap between Score Card and Greeting
                                AnimatedContent(
                                    targetState = showHighScoreCard.value && highestScoreEntity.value != null,
                                    label = "swipe_animation",
                                    content = HomeScreenSwipeContent(highestScoreEntity, historyRepository)
                                )
                            }
                            
                            // Swipe Indicator (Only show if High Score exists)
                            if (highestScoreEntity.value != null) {
                                // The dots appear only when a result exists. Inside this branch
                                // the entity is non-null, so checking showHighScoreCard alone
                                // matches the combined condition that drives the animation.
                                Spacer(modifier = Modifier.height(12.dp))
                                // The first dot marks the greeting and is highlighted when the
                                // flag is false. The second marks the score and is highlighted
                                // when it is true. The inactive dot uses onSurfaceVariant at 30%
                                // alpha.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Dot 1 (Greeting)
                                    Box(
                                        modifier = Modifier
                                            .size(8.dp)
                                            .clip(CircleShape)
                                            .background(
                                                if (!showHighScoreCard.value) MaterialTheme.colorScheme.primary
                                                else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
                                            )
                                    )
                                    // An 8dp gap separates the two 8dp dots, so the indicator is
                                    // 24dp wide in total.
                                    Spacer(modifier = Modifier.width(8.dp))
                                    // Dot 2 (Score)
                                    Box(
                                        modifier = Modifier
                                            .size(8.dp)
                                            .clip(CircleShape)
                                            .background(
                                                if (showHighScoreCard.value) MaterialTheme.colorScheme.primary
                                                else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
                                            )
                                    )
                                }
                            }
                            
                            // This card is half-transparent, has no elevation and has a faint
                            // border at 10% of onSurface. Its body is HomeScreenDropdownContent,
                            // which gets the dropdown and workload holders plus onStartBenchmark,
                            // so the workload choice and the start action are handled there.
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 16.dp),
                                shape = RoundedCornerShape(24.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.5f)
                                ),
                                elevation = CardDefaults.cardElevation(
                                    defaultElevation = 0.dp
                                ),
                                border = BorderStroke(
                                    1.dp,
                                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
                                ),
                                content = HomeScreenDropdownContent(context, onStartBenchmark, isDropdownExpanded, selectedWorkload, workloadOptions)
                            )
                            
                            // This spacer separates the workload card, which already has 16dp of
                            // vertical padding, from the warning card.
                            Spacer(modifier = Modifier.height(16.dp))
                            
                            // ROM Compatibility Warning
                            RomCompatibilityWarningCard()
                            
                            // The stats section below is emitted only once isDataInitialized is
                            // true; until then the column goes straight from the warning card to
                            // the optimizations card.
                            Spacer(modifier = Modifier.height(16.dp))

                            // Live System Stats - only show when data is available
                            if (isDataInitialized.value) {
                                // Toggle state for details view
                                val showDetails = remember { mutableStateOf(false) }
                                
                                // 1. Icons Row
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 8.dp),
                                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // showDetails is remembered inside the isDataInitialized
                                    // branch, so if that flag turns false the state leaves
                                    // composition and comes back collapsed. All three cards flip
                                    // the same flag, so tapping any of them opens or closes one
                                    // shared details panel. The temperature shows "--°C" for
                                    // values of zero or below; otherwise it prints the raw float,
                                    // so 42.537 appears unrounded as "42.537°C".
                                    SmallStatCard(
                                        modifier = Modifier.weight(1f),
                                        icon = Icons.Rounded.Thermostat,
                                        label = "TEMP",
                                        value = if (cpuTemp.value > 0) "${cpuTemp.value}°C" else "--°C",
                                        color = MaterialTheme.colorScheme.error,
                                        onClick = {
                                            showDetails.value = !showDetails.value
                                        }
                                    )
                                    
                                    // "%.0f" rounds to a whole number, so 37.6 shows as "38%".
                                    // String.format uses the default locale.
                                    SmallStatCard(
                                        modifier = Modifier.weight(1f),
                                        icon = Icons.Rounded.Memory,
                                        label = "CPU",
                                        value = "${String.format("%.0f", cpuUtilization.value)}%",
                                        color = MaterialTheme.colorScheme.primary,
                                        onClick = {
                                            showDetails.value = !showDetails.value
                                        }
                                    )

                                    // "%.1f" keeps one decimal, so 2.36 shows as "2.4W". Because
                                    // the default locale is used, some locales print a comma
                                    // instead ("2,4W"). The animated details panel that follows
                                    // expands and fades over 300ms and gets the same temperature,
                                    // power and per-core holders.
                                    SmallStatCard(
                                        modifier = Modifier.weight(1f),
                                        icon = Icons.Rounded.Bolt,
                                        label = "POWER",
                                        value = "${String.format("%.1f", powerInfo.value.power)}W",
                                        color = MaterialTheme.colorScheme.tertiary,
                                        onClick = {
                                            showDetails.value = !showDetails.value
                                        }
                                    )
                                }
                                
                                // 2. Expanded Details View
                                AnimatedVisibility(
                                    visible = showDetails.value,
                                    enter = expandVertically(animationSpec = tween(300)) + fadeIn(),
                                    exit = shrinkVertically(animationSpec = tween(300)) + fadeOut(),
                                    content = HomeScreenDetailsContent(cpuTemp, batteryTemp, powerInfo, coreUtilizations, allCoreFrequencies)
                                )
                            }

                            // Performance Optimizations Info Card
                            val activity = LocalContext.current as? MainActivity
                            
                            // Check actual applied modes
                            val isSustainedActive = activity?.isSustainedPerformanceModeActive() ?: false
                            // When LocalContext is not a MainActivity, the activity reference is
                            // null. Every query then falls back to false, zero or "Unknown"
                            // instead of failing, so the optimizations card still renders.
                            val isWakeLockActive = activity?.isWakeLockActive() ?: false
                            val isScreenAwake = activity?.isScreenAlwaysOnActive() ?: false
                            val isHighPriorityThreadingActive = activity?.isHighPriorityThreadingActive() ?: false
                            val isPerformanceHintActive = activity?.isPerformanceHintActive() ?: false
                            val isCpuAffinityActive = activity?.isCpuAffinityActive() ?: false
                            // Each core-count group defaults to 0 on its own, so a missing
                            // activity reports zero big, mid and little cores.
                            val bigCoreCount = activity?.getBigCoreCount() ?: 0
                            val midCoreCount = activity?.getMidCoreCount() ?: 0
                            val littleCoreCount = activity?.getLittleCoreCount() ?: 0
                            val isForegroundServiceActive = activity?.isForegroundServiceActive() ?: false
                            val isGovernorHintApplied = activity?.isGovernorHintApplied() ?: false
                            // "Unknown" here is the same text the wake-lock status uses when there
                            // is no activity.
                            val originalGovernor = activity?.getOriginalGovernor() ?: "Unknown"
                            
                            // Determine WakeLock display status
                            val wakeLockStatus = when {
                                // A null activity is handled first. After this branch the compiler
                                // smart-casts activity to non-null, so the later branches can call
                                // it without a safe call.
                                activity == null -> "Unknown"
                                // "Active" is checked before "Ready", so a lock that is both
                                // active and ready is reported as "Active".
                                activity.isWakeLockActive() -> "Active"
                                // "Ready" is shown only when the lock is not active; if neither
                                // call returns true, the status is "Disabled".
                                activity.isWakeLockReady() -> "Ready"
                                else -> "Disabled"
                            }
                            
                            // The card receives both the boolean wakeLockActive and the text
                            // wakeLockStatus. The text adds the "Ready" and "Unknown" cases that
                            // the boolean alone cannot express.
                            PerformanceOptimizationsCard(
                                sustainedPerformanceActive = isSustainedActive,
                                wakeLockActive = isWakeLockActive,
                                screenAwakeActive = isScreenAwake,
                                wakeLockStatus = wakeLockStatus,
                                highPriorityThreadingActive = isHighPriorityThreadingActive,
                                performanceHintActive = isPerformanceHintActive,
                                cpuAffinityActive = isCpuAffinityActive,
                                bigCoreCount = bigCoreCount,
                                midCoreCount = midCoreCount,
                                littleCoreCount = littleCoreCount,
                                foregroundServiceActive = isForegroundServiceActive,
                                governorHintApplied = isGovernorHintApplied,
                                originalGovernor = originalGovernor)
                            
                            // Benchmark Tips Card
                            BenchmarkTipsCard()
                            
                            // Bottom spacer for navigation bar
                            Spacer(modifier = Modifier.height(120.dp))
        }
    }
}
