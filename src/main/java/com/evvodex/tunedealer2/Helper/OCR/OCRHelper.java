/*
 * Starts document and barcode scans and turns their results into callbacks. barcodeScan launches a
 * barcode scanner for several linear formats plus PDF417 and QR, and its result comes back through
 * the activity's onActivityResult. setupCapture registers a Microblink capture launcher on a
 * BaseActivity. On capture it JPEG-encodes and Base64-encodes the image, sends it to
 * GeneralAPI.postMicroblinkDocVer, and turns the verification flags into a CaptureCallback result
 * or failure message. captureScan and launchCaptureCallback use the static launcher and settings,
 * so setupCapture has to run before a launch. populateAddress splits OCR text into an address and
 * a postcode.
 */
package com.evvodex.tunedealer2.Helper.OCR;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.microblink.capture.result.CaptureResult;
import com.microblink.capture.result.contract.MbCapture;
import com.microblink.capture.settings.AnalyzerSettings;
import com.microblink.capture.settings.CaptureSettings;
import com.evvodex.tunedealer2.Encryption.Base64;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.DocVerResp;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.R;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.WebServices.ParameterHelper;

import java.io.ByteArrayOutputStream;

public class OCRHelper {

    /**
     * Created lazily by get(). The launcher and settings are static, so all callers share them and
     * the latest setupCapture call replaces earlier ones.
     */
    public static OCRHelper mInstance = null;
    private static ActivityResultLauncher<CaptureSettings> captureLauncher;
    private static CaptureSettings settings;

    /**
     * synchronized ensures concurrent first calls create only one instance.
     */
    public static synchronized OCRHelper get() {
        if (mInstance == null)
            mInstance = new OCRHelper();
        return mInstance;
    }

    /**
     * The scan result arrives under BaseActivity.BARCODE_REQUEST_CODE in the activity's
     * onActivityResult, not through a callback here. Orientation is left unlocked so the scanner
     * can rotate.
     */
    public void barcodeScan(Activity activity) {
        ScanOptions options = new ScanOptions();
        options.setOrientationLocked(false);
        options.setDesiredBarcodeFormats(ScanOptions.CODE_128, ScanOptions.EAN_13, ScanOptions.EAN_8, ScanOptions.ITF, ScanOptions.PDF_417, ScanOptions.QR_CODE);
        activity.startActivityForResult(new ScanContract().createIntent(activity, options), BaseActivity.BARCODE_REQUEST_CODE);
    }
    /**
     * Receives a capture outcome: a verified document, a localized failure message, or a user
     * cancellation. Capture statuses not handled below trigger no call.
     */
    public interface CaptureCallback {
        void onScanResult(DocVerResp docVerResp);

        void onScanFailure(String reason);

        void onScanCancelled();
    }

        /**
         * Copies every analyzer default except the first two booleans, the 0.2f value and the
         * boolean after it, which are set explicitly. UX, camera, strings, style and theme stay at
         * their defaults.
         */
        public void setupCapture(Activity activity, CaptureCallback captureCallback) {
            CaptureSettings defaultSettings = new CaptureSettings();
            settings = new CaptureSettings(
                    new AnalyzerSettings(
                            true,
                            true,
                            defaultSettings.getAnalyzerSettings().getCaptureStrategy(),
                            defaultSettings.getAnalyzerSettings().getMinimumDocumentDpi(),
                            defaultSettings.getAnalyzerSettings().getAdjustMinimumDocumentDpi(),
                            0.2f,
                            true,
                            defaultSettings.getAnalyzerSettings().getLightingThresholds(),
                            defaultSettings.getAnalyzerSettings().getBlurPolicy(),
                            defaultSettings.getAnalyzerSettings().getGlarePolicy(),
                            defaultSettings.getAnalyzerSettings().getHandOcclusionThreshold(),
                            defaultSettings.getAnalyzerSettings().getTiltPolicy()
                    ),
                    defaultSettings.getUxSettings(),
                    defaultSettings.getCameraSettings(),
                    defaultSettings.getStrings(),
                    defaultSettings.getStyle(),
                    defaultSettings.getActivityTheme()
            );

            // AndroidX throws if registerForActivityResult is called once the activity has reached
            // STARTED, so this has to run during creation. The cast also requires a BaseActivity.
            captureLauncher = ((BaseActivity) activity).registerForActivityResult(new MbCapture(), result -> {
                // Only the DOCUMENT_CAPTURED path contacts the server; the other handled statuses
                // map straight to a callback.
                if (result.getStatus().equals(CaptureResult.Status.DOCUMENT_CAPTURED)) {

                    try {
                        ByteArrayOutputStream imgData = new ByteArrayOutputStream();

                        String imgEncoded = "";
                        // Without a first capture, imgEncoded stays empty and
                        // cannot_capture_front_image is reported instead of sending a request.
                        if (result.getAnalyzerResult().getFirstCapture() != null) {
                            result.getAnalyzerResult().getFirstCapture()
                                    .getTransformedImageResult()
                                    .getImage()
                                    .convertToBitmap()
                                    .compress(Bitmap.CompressFormat.JPEG, 100, imgData);
                            imgEncoded = Base64.encodeBytes(imgData.toByteArray());
                        }
                        if (!imgEncoded.isEmpty()) {
                            GeneralAPI.postMicroblinkDocVer(activity,
                                    ParameterHelper.getParameterForMicroblinkDocVer(imgEncoded),

                                    new GeneralAPI.postMicroblinkDocVer() {
                                        @Override
                                        public void OnSuccessCallback(boolean isSuccess, DocVerResp docVerResp, String errMessage) {
                                            // The fraud, blurred and not-live flags give eight
                                            // combinations, and each has a branch below. Only
                                            // all-false is a success; every other combination
                                            // picks a message naming the failed checks. For
                                            // example, fraud and blurred true with not-live false
                                            // gives doc_fraud_blur.
                                            if (isSuccess) {
                                                if (!docVerResp.getData().getResult().isFraud() && !docVerResp.getData().getResult().isImageBlurred() && !docVerResp.getData().getResult().isNotLiveness()) {
                                                    captureCallback.onScanResult(docVerResp);

                                                } else if (docVerResp.getData().getResult().isFraud() && !docVerResp.getData().getResult().isImageBlurred() && !docVerResp.getData().getResult().isNotLiveness()) {
                                                    captureCallback.onScanFailure(activity.getString(R.string.doc_fraud));

                                                } else if (docVerResp.getData().getResult().isImageBlurred() && !docVerResp.getData().getResult().isFraud() && !docVerResp.getData().getResult().isNotLiveness()) {
                                                    captureCallback.onScanFailure(activity.getString(R.string.doc_blur));

                                                } else if (docVerResp.getData().getResult().isNotLiveness() && !docVerResp.getData().getResult().isImageBlurred() && !docVerResp.getData().getResult().isFraud()) {
                                                    captureCallback.onScanFailure(activity.getString(R.string.doc_not_live));

                                                } else if (docVerResp.getData().getResult().isFraud() && docVerResp.getData().getResult().isImageBlurred() && !docVerResp.getData().getResult().isNotLiveness()) {
                                                    captureCallback.onScanFailure(activity.getString(R.string.doc_fraud_blur));

                                                } else if (docVerResp.getData().getResult().isFraud() && !docVerResp.getData().getResult().isImageBlurred() && docVerResp.getData().getResult().isNotLiveness()) {
                                                    captureCallback.onScanFailure(activity.getString(R.string.doc_fraud_not_live));

                                                } else if (!docVerResp.getData().getResult().isFraud() && docVerResp.getData().getResult().isImageBlurred() && docVerResp.getData().getResult().isNotLiveness()) {
                                                    captureCallback.onScanFailure(activity.getString(R.string.doc_blur_not_live));

                                                } else if (docVerResp.getData().getResult().isFraud() && docVerResp.getData().getResult().isImageBlurred() && docVerResp.getData().getResult().isNotLiveness()) {
                                                    captureCallback.onScanFailure(activity.getString(R.string.doc_all_fail));
                                                }
                                            } else {
                                                // When isSuccess is false, the supplied errMessage
                                                // is not shown; a generic retry message is reported
                                                // instead.
                                                captureCallback.onScanFailure(activity.getString(R.string.there_was_a_problem_reading_your_doc_please_try_again));
                                            }
                                        }

                                    }

                            );
                        } else {
                            captureCallback.onScanFailure(activity.getString(R.string.cannot_capture_front_image));
                        }
                    } catch (Exception e) {
                        // An exception while converting, compressing, encoding or starting the
                        // request is reported as issue_processing_image.
                        e.printStackTrace();
                        captureCallback.onScanFailure(activity.getString(R.string.issue_processing_image));
                    }


                } else if (result.getStatus().equals(CaptureResult.Status.CANCELLED)) {
                    captureCallback.onScanCancelled();
                } else if (result.getStatus().equals(CaptureResult.Status.ERROR_LICENCE_CHECK)) {
                    captureCallback.onScanFailure(activity.getString(R.string.capture_incorrect_license));
                } else if (result.getStatus().equals(CaptureResult.Status.ERROR_ANALYZER_SETTINGS_UNSUITABLE)) {
                    captureCallback.onScanFailure(activity.getString(R.string.wrong_capture_settings));
                }
            });
            // Records which launcher this call registered. A later ON_DESTROY then clears the
            // shared field only if no newer setupCapture has replaced it. If a second activity
            // registers before the first is destroyed, the first's ON_DESTROY leaves the second's
            // launcher in place.
            final ActivityResultLauncher<CaptureSettings> registered = captureLauncher;
            ((BaseActivity) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && captureLauncher == registered)
                    captureLauncher = null;
            });
        }

        /**
         * Registers a fresh launcher while the activity is being created, then launches it. Once
         * the activity has started (a rescan from a dialog) registering would throw, so the
         * launcher its setupCapture registered in onCreate is launched.
         */
        public void captureScan(Activity activity, CaptureCallback captureCallback){
            // When the activity has already started, setupCapture is skipped and the callback
            // passed here goes unused. The result then goes to the callback given to the earlier
            // setupCapture.
            if (!((BaseActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                setupCapture(activity,captureCallback);
            launchCaptureCallback();
        }

        public void launchCaptureCallback (){
            // Requires setupCapture to have run first, because captureLauncher stays null until
            // then and is cleared when its activity is destroyed.
            if (captureLauncher != null)
                captureLauncher.launch(settings);
        }

        // Takes the first five-character token that parses as a number (after fixing common OCR
        // misreads) as the postcode, and everything before it as the address.
        public void populateAddress (String item, ScanResultItemEntity resultItemEntity){
            // Splitting on single whitespace characters yields empty tokens for runs of spaces or
            // newlines, and the length check skips them.
            String[] addressItems = item.split("\\s");
            for (String address : addressItems) {
                if (address.length() == 5) {
                    try {
                        // Only O, o, l and B are corrected. For example, "4O1B0" becomes "40180"
                        // and parses, while "4O1Z0" still fails and the loop moves on.
                        String postcode = address.replaceAll("O", "0")
                                .replaceAll("o", "0")
                                .replaceAll("l", "1")
                                .replaceAll("B", "8");
                        // The parsed value is discarded; only whether parsing succeeds matters. A
                        // leading sign also parses, so "-1234" qualifies too.
                        Integer.parseInt(postcode);
                        // The search uses the original token, which always occurs in item. The
                        // first occurrence wins, so identical characters earlier in the address
                        // would cut the text short.
                        int end = item.indexOf(address);
                        // The address is the text before the token with newlines turned into
                        // spaces. For example, "12 Main St\nTown 4O1B0 X" gives address "12 Main
                        // St Town " (trailing space kept) and postcode "40180".
                        String text = item.substring(0, end).replaceAll("\n", " ");
                        // The corrected digits are stored, not the raw token.
                        resultItemEntity.setPoscode(postcode);
                        resultItemEntity.setAddress(text);
                        // Stops at the first match; if no token qualifies, the entity is left
                        // unchanged.
                        break;
                    } catch (Exception e) {
                        // A parse failure only logs a stack trace, and the loop continues with the
                        // next token.
                        e.printStackTrace();
                    }
                }
            }

        }
    }
