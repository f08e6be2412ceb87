package com.microblink.capture.licence

import android.content.Context
import android.util.Base64
import com.microblink.capture.core.secured.NativeLibraryLoader
import com.microblink.capture.licence.exception.InvalidLicenceKeyException

/**
 * Hands a licence to native code, which checks it against the application package. A refused
 * licence throws [InvalidLicenceKeyException] and leaves the previous state unchanged.
 */
object LicenceManager {

    @Volatile
    private var offlineLicence = false

    /**
     * True once an accepted licence is an offline one; false while no licence was accepted.
     */
    fun isOfflineLicence(): Boolean = offlineLicence

    fun setLicenseBuffer(licenseBuffer: ByteArray, context: Context) =
        setLicence(licenseBuffer, null, context)

    /**
     * The path is relative to the application's assets.
     */
    fun setLicenseFile(licenseFilePath: String, context: Context) =
        setLicence(readLicenceFile(licenseFilePath, context), null, context)

    fun setLicenseKey(base64LicenseKey: String, context: Context) =
        setLicence(Base64.decode(base64LicenseKey, Base64.DEFAULT), null, context)

    fun setLicenseBuffer(licenseBuffer: ByteArray, licensee: String, context: Context) =
        setLicence(licenseBuffer, licensee, context)

    fun setLicenseFile(licenseFilePath: String, licensee: String, context: Context) =
        setLicence(readLicenceFile(licenseFilePath, context), licensee, context)

    fun setLicenseKey(base64LicenseKey: String, licensee: String, context: Context) =
        setLicence(Base64.decode(base64LicenseKey, Base64.DEFAULT), licensee, context)

    private fun readLicenceFile(path: String, context: Context): ByteArray =
        context.assets.open(path).use { it.readBytes() }

    private fun setLicence(licence: ByteArray, licensee: String?, context: Context) {
        NativeLibraryLoader.ensureLoaded()
        // 1 = accepted online licence, 2 = accepted offline licence, anything else = refused.
        when (nativeSetLicense(licence, licensee, context.packageName)) {
            1 -> offlineLicence = false
            2 -> offlineLicence = true
            else -> throw InvalidLicenceKeyException("Invalid license key.")
        }
    }

    private external fun nativeSetLicense(licence: ByteArray, licensee: String?, packageName: String): Int
}
