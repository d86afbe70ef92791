/*
 * Tests the Device screen in two ways. Some tests launch the app and open each tab from the bottom
 * bar, with Robolectric shadows supplying memory, battery, storage, features and sensors. Others
 * render single cards and sections in a bare activity with hand-built data. Permission requests
 * are answered by dispatching the result the system dialog would send. The w1280dp-h3000dp
 * qualifier gives a large window, so more rows lie inside the visible area that assertIsDisplayed
 * checks.
 */
package com.lorrorio.finalbenchmark2.ui.screens

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lorrorio.finalbenchmark2.cpuBenchmark.CpuAffinityManager.CpuCore
import com.lorrorio.finalbenchmark2.launchMainActivity
import com.lorrorio.finalbenchmark2.waitForText
import com.lorrorio.finalbenchmark2.ui.theme.FinalBenchmark2Theme
import com.lorrorio.finalbenchmark2.utils.DeviceInfo
import com.lorrorio.finalbenchmark2.utils.GpuBasicInfo
import com.lorrorio.finalbenchmark2.utils.GpuFrequencyInfo
import com.lorrorio.finalbenchmark2.utils.GpuFrequencyReader.GpuFrequencyData
import com.lorrorio.finalbenchmark2.utils.GpuFrequencyReader.GpuFrequencyState
import com.lorrorio.finalbenchmark2.utils.GpuInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h3000dp")
class DeviceScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The shadows of this application's system services are set up before the app is launched.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by show or openDevice; the permission test reads this activity's shadow to find the last
     * request.
     */
    private lateinit var activity: ComponentActivity

    /**
     * Hosts the content in a fresh ComponentActivity inside the app theme, without MainActivity's
     * navigation, so a single composable can be tested with chosen data.
     */
    private fun show(content: @Composable () -> Unit) {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FinalBenchmark2Theme { content() } }
    }

    /** Starts the app, opens the Device screen from the bottom bar and taps the tab, if one is given. */
    private fun openDevice(tab: String? = null) {
        // launchMainActivity gives the app a fresh database and a theme chosen before. The
        // activity is kept so its shadow can answer permission requests.
        launchMainActivity().onActivity { activity = it }
        compose.onNodeWithText("Device").performClick()
        tab?.let { compose.onNodeWithText(it).performClick() }
        // Lets the tab's content compose before its texts are checked.
        compose.waitForIdle()
    }

    private fun assertShown(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).assertIsDisplayed() }

    @Test
    fun opensOnInfoWithAndroidVersionAndKernel() {
        openDevice()
        // The expected texts are built at runtime from Build and the os.version property, so they
        // follow whatever SDK Robolectric runs.
        assertShown("System Information", "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})", System.getProperty("os.version")!!)
    }

    @Test
    fun cpuTabShowsCoreCountAndArchitecture() {
        openDevice("CPU")
        assertShown("CPU Details", Build.SUPPORTED_ABIS[0], Runtime.getRuntime().availableProcessors().toString())
    }

    @Test
    fun memoryTabShowsRamInMegabytesAndTheUsageGraph() {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 4096 MB total and 1024 MB available give 3072 MB used, which is 75% usage.
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4096L shl 20; availMem = 1024L shl 20 })
        openDevice("Memory")
        assertShown("4096 MB", "1024 MB", "Memory Usage (30s)", "Used RAM", "3072 MB")
        // The 75% usage appears on two nodes, so the count is checked instead of a single node.
        compose.onAllNodesWithText("75%").assertCountEquals(2)
    }

    @Test
    fun screenAndOsTabsShowTheirFacts() {
        val metrics = app.resources.displayMetrics
        openDevice("Screen")
        assertShown("${metrics.widthPixels} x ${metrics.heightPixels}", "${metrics.densityDpi} dpi")
        compose.onNodeWithText("OS").performClick()
        compose.waitForIdle()
        assertShown("Operating System", Build.ID, "Kernel")
    }

    @Test
    fun gpuOverviewExpandsToTheDetails() {
        openDevice("GPU")
        // GPU details stay hidden until the card's Expand control is clicked.
        compose.onNodeWithText("GPU Name").assertDoesNotExist()
        compose.onNodeWithContentDescription("Expand").performClick()
        assertShown("GPU Name", "Not Supported", "Current Frequency")
    }

    @Test
    fun hardwareTabShowsBatteryAndStorageAndAsksForPermissions() {
        val battery = app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 77)
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        // Arguments are path, block count, free blocks and available blocks, with Robolectric's
        // 4096-byte block: 25600 blocks make 100 MB total and 10240 blocks make 40 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 25600, 10240, 10240)
        // With camera and telephony declared present, the tab shows the two permission buttons
        // clicked below.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        openDevice("Hardware")
        // waitForText idles the main looper on each round, so values loaded in the background
        // arrive before the checks.
        listOf("77%", "Charging", "100 MB", "40 MB").forEach { compose.waitForText(it) }
        // The values must still be shown after two more seconds of clock time.
        compose.mainClock.advanceTimeBy(2_000)
        assertShown("Charging", "100 MB", "40 MB")
        for ((button, permission, card) in listOf(
            Triple("Allow camera access", Manifest.permission.CAMERA, "Cameras"),
            Triple("Allow phone state access", Manifest.permission.READ_PHONE_STATE, "Connectivity"),
        )) {
            // Each card stays absent until its permission has been granted.
            compose.onNodeWithText(card).assertDoesNotExist()
            compose.onNodeWithText(button).performClick()
            // Answered as the system's permission dialog answers.
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(permission, request.requestedPermissions.single())
            // The permission is granted in the shadow application first, so any check made after
            // the result sees it as granted.
            shadowOf(app).grantPermissions(permission)
            // The extras carry the permission names and results the way the platform packs an
            // answer to requestPermissions.
            val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED))
            // The @android:requestPermissions: key routes the result to the activity's permission
            // callback, the same path the real dialog's answer takes.
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
            assertShown(card)
        }
    }

    @Test
    fun sensorsTabListsASensorAndItsReading() {
        val sensor = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).setName("Test Accelerometer").build()
        // The vendor and string type are written by reflection onto the sensor's private fields.
        ReflectionHelpers.setField(sensor, "mVendor", "Acme")
        ReflectionHelpers.setField(sensor, "mStringType", Sensor.STRING_TYPE_ACCELEROMETER)
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensorManager).addSensor(sensor)
        openDevice("Sensors")
        // Waiting for data is shown until the first event arrives.
        assertShown("Test Accelerometer", Sensor.STRING_TYPE_ACCELEROMETER, "Acme", "Waiting for data")
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(1.5f, 0f, 9.81f)).build())
        // Each axis is shown to two decimals, separated by commas.
        assertShown("1.50, 0.00, 9.81")
    }

    @Test
    fun ramCardWithoutSwapSaysNotAvailable() {
        // Real device info with swap forced to 0 takes the no-swap branch.
        show { RamInfoColumn(DeviceInfo.read(app).copy(totalSwap = 0, usedSwap = 0)) }
        assertShown("Swap", "Not available")
        compose.onNodeWithText("Used Swap").assertDoesNotExist()
    }

    @Test
    fun cpuCardsShowOfflineCoresAndOnlyNonEmptyClusters() {
        val info = DeviceInfo.read(app)
        // Frequencies are in kHz and are shown truncated: 2,841,600 appears as 2841MHz.
        val big = listOf(CpuCore(6, 2_841_600), CpuCore(7, 2_841_600))
        val little = listOf(CpuCore(0, 1_804_800))
        // Maps a core index to its (current, max) kHz; a current of 0 is shown as Offline.
        val frequencies = mutableStateOf(mapOf(0 to (0L to 1_804_800L), 1 to (1_209_600L to 1_804_800L)))
        show {
            LazyColumn {
                item {
                    Column {
                        // Both builders take a scope and return content, which is then applied to
                        // the enclosing LazyItemScope.
                        CpuDetailsItem(this, mutableStateOf(true), info, big, emptyList(), little)(this@item)
                        with(CpuTabFrequenciesSection(this, mutableStateOf(true), info, frequencies)) { this@item.invoke() }
                    }
                }
            }
        }
        assertShown("2 cores (2841MHz)", "1 cores (1804MHz)", "Offline / 1804 MHz", "1209 MHz / 1804 MHz")
        // The empty mid list draws no Mid Cores card.
        compose.onNodeWithText("Mid Cores").assertDoesNotExist()
    }

    @Test
    fun gpuCardShowsEachFrequencyState() {
        val basic = GpuBasicInfo("Adreno 740", "Qualcomm", "V@0615.0", "OpenGL ES 3.2", null)
        val gpu = GpuInfo(basic, null, null)
        // One instance of each frequency state, so every branch of the card is drawn.
        val states = listOf(
            GpuFrequencyState.Available(GpuFrequencyData(600, 900, 220, "msm-adreno-tz", 37)),
            GpuFrequencyState.RequiresRoot,
            GpuFrequencyState.NotSupported,
            GpuFrequencyState.Error("boom"),
        )
        // Every state is drawn with the same basic info and a GpuFrequencyInfo whose 850 appears
        // as Max: 850 MHz.
        show { Column { states.forEach { GpuOverviewCardContent(basic, gpu, it, GpuFrequencyInfo(null, 850), mutableStateOf(true)) } } }
        assertShown("Max: 900 MHz", "600 MHz", "220 MHz", "msm-adreno-tz", "37%", "Max: 850 MHz", "N/A - Permission/Access Issue")
        // Both the root and error texts appear on two nodes each within their card.
        compose.onAllNodesWithText("Requires Root Access").assertCountEquals(2)
        compose.onAllNodesWithText("Error: boom").assertCountEquals(2)
    }

    @Test
    fun aCardWithoutItsSpecSaysNotAvailable() {
        // A null spec takes the Not available branch.
        show { BatteryCard(null) }
        assertShown("Battery", "Not available")
    }
}
