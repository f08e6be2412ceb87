/*
 * Reads the CPU core count and the highest maximum CPU frequency from sysfs once, when the object
 * is first initialized, and caches them in two fields. The init block throws any stored native
 * library load error before reading anything, so a failed load makes the object unusable.
 * readCpuInfo calls readFrequency for each matching cpu directory. initDeviceInfo forwards the
 * cached values with Build properties to native code, where -1 for the frequency means it could
 * not be read.
 */
package com.microblink.capture.hardware

import android.os.Build
import android.util.Log
import com.microblink.capture.core.secured.CpuInfo
import com.microblink.capture.core.secured.NativeLibraryLoader
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.io.RandomAccessFile
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Collects information about the device and passes it to native code.
 */
object DeviceInfo {

    private const val TAG = "DeviceInfo"

    // CPU info
    private val numCores: Int
    private val maxFreqMhz: Int

    /**
     * Exactly one digit is required, so entries such as cpufreq, cpuidle or cpu10 are not matched
     * or counted.
     */
    private val cpuDirectoryFilter = FileFilter { pathname ->
        // Check if filename is "cpu", followed by a single digit number
        Pattern.matches("cpu[0-9]", pathname.name)
    }

    init {
        // This object cannot be initialized if the native library failed to load
        NativeLibraryLoader.loadError?.let { throw it }
        // CPU info is read only after the load check passes, so it is never collected for an
        // object that cannot be used.
        val cpu = this.readCpuInfo()
        numCores = cpu.numberOfCores
        maxFreqMhz = cpu.maxCpuFrequency
    }

    /**
     * The core count is the number of matched directories, and the frequency is the largest value
     * read. Availability of processors from the runtime and -1 are the fallback when listing
     * returns null or anything throws.
     */
    private fun readCpuInfo(): CpuInfo {
        try {
            val cpuInfoDir = File("/sys/devices/system/cpu/")
            val files: Array<File>? = cpuInfoDir.listFiles(cpuDirectoryFilter)
            if (files != null) {
                // -1 is the sentinel; readFrequency also returns -1 on failure, so unreadable
                // files never raise the maximum.
                var maxMhz = -1
                for (file in files) {
                    val maxFreqFile = file.absolutePath + "/cpufreq/cpuinfo_max_freq"
                    val freq = readFrequency(maxFreqFile)
                    if (freq > maxMhz) {
                        maxMhz = freq
                    }
                }
                // The sysfs value is in kHz; 2265600 becomes 2265.6 and rounds to 2266. The -1
                // sentinel is left unscaled.
                if (maxMhz != -1) {
                    // scale the frequency down by 1000, rounded to the nearest integer
                    maxMhz = (maxMhz / 1000.0f).roundToInt()
                }

                return CpuInfo(files.size, maxMhz)
            }
        } catch (e: Exception) {
            // ignored
        }

        return CpuInfo(Runtime.getRuntime().availableProcessors(), -1)
    }

    fun initDeviceInfo() {
        nativeInitDeviceInfo(
            Build.VERSION.RELEASE,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.DEVICE,
            numCores,
            maxFreqMhz
        )
    }

    /**
     * The first line of the file is parsed as an Int. Every failure (an empty file, a non-numeric
     * line or an IOException) yields -1 rather than throwing.
     */
    private fun readFrequency(frequencyFile: String): Int {
        var reader: RandomAccessFile? = null
        try {
            reader = RandomAccessFile(frequencyFile, "r")
            // readLine returns null at end of file, so an empty file gives -1.
            val line = reader.readLine() ?: return -1

            return try {
                line.toInt()
            } catch (e: NumberFormatException) {
                Log.e(TAG, "Failed to parse CPU frequency: $line")
                -1 // invalid
            }
        } catch (e: IOException) {
            Log.i(TAG, "Failed to open $frequencyFile for reading")
            return -1
        } finally {
            // A failure while closing is swallowed so it cannot replace the value already being
            // returned.
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: IOException) {
                // swallow
            }
        }
    }

    private external fun nativeInitDeviceInfo(
        androidVersion: String, manufacturer: String, model: String, device: String,
        numCores: Int, maxFreq: Int
    )
}
