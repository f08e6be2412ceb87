/*
 * Holds the SDK-wide application context and routes licence setup. First access to the object
 * rethrows any error recorded while loading the native library, then initializes device info.
 * There are six licence setters, for a buffer, a file path or a base64 key, each with or without a
 * licensee. Each one passes the application context to native code, stores it where
 * Analyzer.analyze looks for it, and then forwards the licence to LicenceManager.
 */
package com.microblink.capture

import android.content.Context
import com.microblink.capture.core.secured.NativeLibraryLoader
import com.microblink.capture.hardware.DeviceInfo
import com.microblink.capture.licence.LicenceManager

public object CaptureSDK {

    /**
     * Null until a licence setter runs; while it is null, Analyzer.analyze throws
     * InvalidLicenceKeyException.
     */
    @JvmField
    var applicationContext: Context? = null

    init {
        // Because the load error is rethrown from the object initializer, the first access to
        // CaptureSDK fails (the JVM wraps it in ExceptionInInitializerError) and no setter can
        // reach native code.
        NativeLibraryLoader.loadError?.let {
            throw it
        }
        DeviceInfo.initDeviceInfo()
    }

    internal fun getApplicationContext(): Context? {
        return applicationContext
    }

    public fun setLicenseBuffer(licenseBuffer: ByteArray, applicationContext: Context) {
        // Only the application context is kept, not the Activity or Service passed in, because it
        // is stored in a process-wide object.
        val appContext = applicationContext.applicationContext
        applicationContextNativeInitialize(appContext)
        this.applicationContext = appContext

        // The context is stored before LicenceManager runs, so it stays set even if the licence
        // call throws; LicenceManager receives the caller's original context.
        LicenceManager.setLicenseBuffer(licenseBuffer, applicationContext)
    }

    public fun setLicenseFile(licenseFilePath: String, applicationContext: Context) {
        val appContext = applicationContext.applicationContext

        applicationContextNativeInitialize(appContext)
        this.applicationContext = appContext

        LicenceManager.setLicenseFile(licenseFilePath, applicationContext)
    }

    public fun setLicenseKey(base64LicenseKey: String, applicationContext: Context) {
        val appContext = applicationContext.applicationContext

        applicationContextNativeInitialize(appContext)
        this.applicationContext = appContext

        LicenceManager.setLicenseKey(base64LicenseKey, applicationContext)
    }

    public fun setLicenseBuffer(
        licenseBuffer: ByteArray,
        licensee: String,
        applicationContext: Context
    ) {
        val appContext = applicationContext.applicationContext

        applicationContextNativeInitialize(appContext)
        this.applicationContext = appContext

        LicenceManager.setLicenseBuffer(licenseBuffer, licensee, applicationContext)
    }

    public fun setLicenseFile(
        licenseFilePath: String,
        licensee: String,
        applicationContext: Context
    ) {
        val appContext = applicationContext.applicationContext

        applicationContextNativeInitialize(appContext)
        this.applicationContext = appContext

        LicenceManager.setLicenseFile(licenseFilePath, licensee, applicationContext)
    }

    public fun setLicenseKey(
        base64LicenseKey: String,
        licensee: String,
        applicationContext: Context
    ) {
        val appContext = applicationContext.applicationContext

        applicationContextNativeInitialize(appContext)
        this.applicationContext = appContext

        LicenceManager.setLicenseKey(base64LicenseKey, licensee, applicationContext)
    }

    // -------------------------------------------------------------------------
    // JNI native methods
    // -------------------------------------------------------------------------

    private external fun applicationContextNativeInitialize(applicationContext: Context)
}
