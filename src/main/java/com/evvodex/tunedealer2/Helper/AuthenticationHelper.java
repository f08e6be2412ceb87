/*
 * Wraps the androidx BiometricPrompt for a login check. setup stores the caller's callback and
 * then builds the prompt and its info, so it must run before prompt(). prompt() asks
 * BiometricManager whether the same authenticator set is usable. If it is, the system prompt is
 * shown. For the listed failure statuses, the code is logged to Crashlytics with the username and
 * the callback gets ERROR_NO_BIOMETRICS. Up to API level Q, weak biometrics or the device
 * credential are allowed; above it, only strong biometrics or the device credential.
 */
package com.evvodex.tunedealer2.Helper;

import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.R;

import java.util.concurrent.Executor;

public class AuthenticationHelper {

    FragmentActivity mActivity;
    BiometricPrompt biometricPrompt;
    BiometricPrompt.PromptInfo promptInfo;
    Executor executor;
    BiometricPrompt.AuthenticationCallback mCallback;

    public AuthenticationHelper(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The callback must be stored before setupBio, because the BiometricPrompt is built with it.
     */
    public void setup(BiometricPrompt.AuthenticationCallback callback) {
        mCallback = callback;

        setupBio();
    }

    public void setupBio() {
        // The main executor makes authentication callbacks run on the UI thread.
        executor = ContextCompat.getMainExecutor(mActivity);
        biometricPrompt = new BiometricPrompt(mActivity, executor, mCallback);
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(mActivity.getString(R.string.biometric_login))
                .setSubtitle(mActivity.getString(R.string.login_with_biometric_credential))
                .setAllowedAuthenticators(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q ?
                        BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL
                        : BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build();
    }

    public void prompt() {
        // This uses the same authenticator mask as setupBio, so the check matches what the prompt
        // will allow.
        int canBio = BiometricManager.from(mActivity).canAuthenticate(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q?
                BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL
                : BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        // A status that is neither success nor one of the listed errors leads to no prompt and no
        // callback.
        if (canBio == BiometricManager.BIOMETRIC_SUCCESS) {
            // continue process
            biometricPrompt.authenticate(promptInfo);
        } else if (canBio == BiometricManager.BIOMETRIC_STATUS_UNKNOWN ||
                canBio == BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED ||
                canBio == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ||
                canBio == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ||
                canBio == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ||
                canBio == BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED)
        {

            // canAuthenticate is queried again for the message, so the logged code comes from a
            // second call, not from canBio.
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    EvvoDexDealer.getInstance().getUsername(mActivity) + ":" +
                            String.format("BiometricManager authentication error code: %s",
                                    BiometricManager.from(mActivity).canAuthenticate(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q?
                                            BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL
                                            : BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL))
            ));

            // from mCallback, return that authentication has failed
            mCallback.onAuthenticationError(BiometricPrompt.ERROR_NO_BIOMETRICS, "");
        }
    }

}
