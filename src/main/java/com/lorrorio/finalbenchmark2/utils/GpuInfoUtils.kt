package com.lorrorio.finalbenchmark2.utils

import android.content.Context
import android.content.pm.PackageManager
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import java.io.File

sealed class GpuInfoState {
    object Loading : GpuInfoState()
    data class Success(val gpuInfo: GpuInfo) : GpuInfoState()
    data class Error(val message: String) : GpuInfoState()
}

data class GpuBasicInfo(
    val name: String,
    val vendor: String,
    val driverVersion: String,
    val openGLVersion: String,
    val vulkanVersion: String?,
)

data class VulkanInfo(val supported: Boolean, val apiVersion: String?)

/** MHz; null where the file is missing or unreadable. */
data class GpuFrequencyInfo(val currentFrequency: Long?, val maxFrequency: Long?)

/** frequencyInfo is null where the kernel has no Adreno (kgsl) GPU. */
data class GpuInfo(val basicInfo: GpuBasicInfo, val vulkanInfo: VulkanInfo?, val frequencyInfo: GpuFrequencyInfo?)

/** The GPU as the graphics stack names it, its Vulkan support, and Adreno's kgsl clock files. */
class GpuInfoUtils(private val context: Context) {
    fun getGpuInfo(): GpuInfoState = try {
        val (renderer, vendor, version) = readGlStrings()
        val packageManager = context.packageManager
        // The feature's version packs major.minor.patch as 10.10.12 bits.
        val vulkan = packageManager.systemAvailableFeatures.orEmpty()
            .firstOrNull { it.name == PackageManager.FEATURE_VULKAN_HARDWARE_VERSION }?.version
            ?.let { "${it shr 22}.${it shr 12 and 0x3ff}.${it and 0xfff}" }
        val kgsl = File("/sys/class/kgsl/kgsl-3d0")
        GpuInfoState.Success(
            GpuInfo(
                basicInfo = GpuBasicInfo(
                    name = renderer ?: "Unknown",
                    vendor = vendor ?: "Unknown",
                    // "OpenGL ES 3.2 V@0615.0 (GIT@…)": the driver follows the API version.
                    driverVersion = version?.removePrefix("OpenGL ES ")?.substringAfter(' ', "")?.ifEmpty { null } ?: "Unknown",
                    openGLVersion = version ?: "Unknown",
                    vulkanVersion = vulkan,
                ),
                vulkanInfo = VulkanInfo(packageManager.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_LEVEL), vulkan),
                frequencyInfo = if (kgsl.exists()) GpuFrequencyInfo(readMhz(File(kgsl, "gpuclk")), readMhz(File(kgsl, "max_gpuclk"))) else null,
            )
        )
    } catch (e: Exception) {
        GpuInfoState.Error(e.message ?: e.javaClass.simpleName)
    }

    /** GL_RENDERER, GL_VENDOR and GL_VERSION from a 1×1 pbuffer OpenGL ES 2 context; nulls without EGL. */
    private fun readGlStrings(): Triple<String?, String?, String?> {
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, IntArray(1), 0, IntArray(1), 0)) {
            return Triple(null, null, null)
        }
        try {
            val configs = arrayOfNulls<EGLConfig>(1)
            val attributes = intArrayOf(EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE)
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, IntArray(1), 0)
            val config = configs[0] ?: return Triple(null, null, null)
            val glContext = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
            val surface = EGL14.eglCreatePbufferSurface(display, config, intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0)
            EGL14.eglMakeCurrent(display, surface, surface, glContext)
            val strings = Triple(
                GLES20.glGetString(GLES20.GL_RENDERER), GLES20.glGetString(GLES20.GL_VENDOR), GLES20.glGetString(GLES20.GL_VERSION),
            )
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, surface)
            EGL14.eglDestroyContext(display, glContext)
            return strings
        } finally {
            EGL14.eglTerminate(display)
        }
    }
}

/** A frequency file in Hz, as MHz. */
private fun readMhz(file: File): Long? = runCatching { file.readText().trim().toLong() / 1_000_000 }.getOrNull()

/** The GPU's devfreq node: Adreno's kgsl, else the first devfreq device named after a GPU. */
object GpuFrequencyReader {
    sealed class GpuFrequencyState {
        data class Available(val data: GpuFrequencyData) : GpuFrequencyState()
        object NotSupported : GpuFrequencyState()
        object RequiresRoot : GpuFrequencyState()
        data class Error(val message: String) : GpuFrequencyState()
    }

    data class GpuFrequencyData(
        val currentFrequencyMhz: Long,
        val maxFrequencyMhz: Long?,
        val minFrequencyMhz: Long?,
        val governor: String?,
        val utilizationPercent: Int?,
    )

    fun read(): GpuFrequencyState = try {
        val devfreq = File("/sys/class/devfreq").listFiles().orEmpty()
            .filter { dir -> listOf("gpu", "mali", "kgsl").any { it in dir.name.lowercase() } }
        val dir = (listOf(File("/sys/class/kgsl/kgsl-3d0/devfreq")) + devfreq).firstOrNull { File(it, "cur_freq").exists() }
            ?: return GpuFrequencyState.NotSupported
        val current = File(dir, "cur_freq")
        if (!current.canRead()) {
            GpuFrequencyState.RequiresRoot
        } else {
            GpuFrequencyState.Available(
                GpuFrequencyData(
                    currentFrequencyMhz = current.readText().trim().toLong() / 1_000_000,
                    maxFrequencyMhz = readMhz(File(dir, "max_freq")),
                    minFrequencyMhz = readMhz(File(dir, "min_freq")),
                    governor = runCatching { File(dir, "governor").readText().trim() }.getOrNull(),
                    // Adreno's busy percentage ("37 %"); other GPUs expose none.
                    utilizationPercent = runCatching {
                        File("/sys/class/kgsl/kgsl-3d0/gpu_busy_percentage").readText().substringBefore('%').trim().toInt()
                    }.getOrNull(),
                )
            )
        }
    } catch (e: Exception) {
        GpuFrequencyState.Error(e.message ?: e.javaClass.simpleName)
    }
}
