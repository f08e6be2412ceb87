/*
 * Runs a face liveness check through MegLiveManager, sends the captured data to a server for
 * verification and stores the outcome in KonnectedScanSDK.ekycResult. startMegLive copies the
 * bundled model file to the app's external files directory and records its path in modelPath. It
 * then sets the shared megLiveManager and calls megLivePredetect once camera permission is held.
 * megLivePredetect picks a UI language from the device locale, runs preDetect and then
 * startDetect. On a 1000 code it posts the sign, the biz token and the detection data as a
 * multipart request through HttpRequestManager, whose callback parses the JSON reply with
 * Converter, saves the best image as a JPEG and reports success, cancel or failure to the
 * ActionListenerCallback.
 */
package com.talbefen.meglive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.talbefen.konnectedscansdk.ActionListenerCallback;
import com.talbefen.konnectedscansdk.KonnectedScanSDK;
import com.talbefen.konnectedscansdk.entity.LivenessResult;
import com.talbefen.konnectedscansdk.entity.LivenessResultData;
import com.talbefen.konnectedscansdk.entity.MatchingResult;
import com.talbefen.konnectedscansdk.entity.MatchingResultData;
import com.talbefen.meglive.entity.Images;
import com.talbefen.meglive.entity.MegliveResponse;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds static state shared by both methods, so megLivePredetect must run after startMegLive has
 * set megLiveManager and modelPath.
 */
public abstract class MegliveHelper {
    /**
     * Set by startMegLive and read inside megLivePredetect and its callbacks; it is null until
     * startMegLive has run.
     */
    public static MegLiveManager megLiveManager;
    /**
     * Absolute path of the copied model file, or null when the directory can't be made or the copy
     * fails; it is passed to preDetect.
     */
    public static String modelPath = "";

    /**
     * Prepares the model and starts detection only when camera permission is already granted; when
     * it must be requested, the method returns after the request and starts nothing, so detection
     * has to be started again once the grant arrives.
     */
    public static void startMegLive(Activity activity, String bizToken, String sign, ActionListenerCallback callback) {
        try {
            // getExternalFilesDir can return null when external storage is unavailable, and
            // java.io.File then resolves "model" relative to the working directory.
            final File outputDirectory = new File(activity.getExternalFilesDir("megvii"), "model");
            String path = null;
            // Copy the bundled model out of the assets so the SDK can load it from a file path
            if (outputDirectory.exists() || outputDirectory.mkdirs()) {
                // Each call overwrites any earlier copy with the bundled asset.
                final File outputFile = new File(outputDirectory, "faceidmodel.bin");
                FileOutputStream fileOutputStream = null;
                InputStream inputStream = null;
                try {
                    // The copy runs in 1 KB chunks, and write uses bytesRead so a short last chunk
                    // adds no stale bytes; e.g. a 2500-byte model is written as 1024, 1024 and 452
                    // bytes.
                    final byte[] buffer = new byte[1024];
                    fileOutputStream = new FileOutputStream(outputFile);
                    inputStream = activity.getAssets().open("faceidmodel.bin");
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
                    // Only reached when the copy finished, so path stays null on any copy error
                    // and modelPath becomes null.
                    path = outputFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Either stream can still be null when opening it failed, hence the null
                    // checks before closing.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            modelPath = path;

            // megLivePredetect reads this static rather than fetching the instance itself.
            megLiveManager = MegLiveManager.getInstance();

            // Runtime camera permission exists from API 23; earlier versions grant it at install,
            // so detection starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.getApplication().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives in the activity's onRequestPermissionsResult with request
                    // code 100.
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    megLivePredetect(activity, bizToken, sign, callback);
                }
            } else {
                megLivePredetect(activity, bizToken, sign, callback);
            }

        } catch (Throwable e) {
            // Rethrows unchanged, so any error reaches the caller.
            throw e;
        }

    }

    /**
     * Runs the SDK's pre-detection, then detection, then server verification, and turns the
     * outcomes into success, cancel or failure calls on callback.
     */
    public static void megLivePredetect(Activity activity, String bizToken, String sign, final ActionListenerCallback callback) {
        // Extra settings handed to preDetect: a URL path and the paths of two native libraries in
        // the app's internal files directory.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url_path", "/faceid/v3/sdk/internal/get_license_and_config");
        params.put("so_path1", activity.getFilesDir().getAbsolutePath() + "/libmegface.so");
        params.put("so_path2", activity.getFilesDir().getAbsolutePath() + "/libMegActionFmpJni.so");

        // Default used when the locale matches none of the checks below.
        String languageToLoad = "en"; //  lang : en / zh / in / ms
        Configuration configuration = activity.getResources().getConfiguration();
        Locale language = configuration.getLocales().get(0);

        Log.i("MegliveHelper","Lang : " + language.getLanguage());

        // The checks run in order on the lower-cased language code, so the first match wins; e.g.
        // ms gives ms, id or in give in, and fr falls through to en. Java can report Indonesian as
        // in, which is why both codes are tested.
        if (language.getLanguage().toLowerCase().contains("en")) {
            languageToLoad = "en";
        } else if (language.getLanguage().toLowerCase().contains("zh")) {
            languageToLoad = "zh";
        } else if (language.getLanguage().toLowerCase().contains("ms")) {
            languageToLoad = "ms";
        } else if (language.getLanguage().toLowerCase().contains("id") || language.getLanguage().toLowerCase().contains("in")) {
            languageToLoad = "in";
        }

        // Passes the token, the chosen language, the host, the model path and the params map; all
        // further steps happen in the callback.
        megLiveManager.preDetect(
                activity,
                bizToken,
                languageToLoad,
                com.evvodex.tunedealer2.Constant.URL.hostOr("https://api-sgp.megvii.com", ""),
                modelPath,
                params,
                new PreCallback() {
                    @Override
                    public void onPreStart() {
                    }

                    @Override
                    public void onPreFinish(String s, int i, String s1) {
                        // s1 is the message that is logged and placed in the failure exception.
                        Log.e("MegliveHelper", "onPreFinish: " + i + "_" + s1);
                        // Any code other than 1000 is logged and reported as a failure.
                        if (i == 1000) {
                            megLiveManager.setVerticalDetectionType(0);
                            megLiveManager.startDetect(new DetectCallback() {
                                @Override
                                public void onDetectFinish(final String bizToken, final int detectCode, final String error, final String megLiveData) {
                                    // Only a 1000 detect code sends data for verification; 6000
                                    // becomes a cancel, and any other code becomes a failure
                                    // carrying the code and the error text.
                                    if (detectCode == 1000) {
                                        // Detection data is sent as bytes in the platform default
                                        // charset.
                                        byte[] data = megLiveData.getBytes();

                                        // Creates the shared HttpRequestManager the first time any
                                        // verification is sent.
                                        if(HttpRequestManager.instance == null){
                                            HttpRequestManager.instance = new HttpRequestManager();
                                        }
                                        HttpRequestManager instance =  HttpRequestManager.instance;
                                        Application application = activity.getApplication();

                                        // Handles the verify reply: success parses it and fills
                                        // ekycResult, failure reports the status and the raw body.
                                        HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack() {
                                            @Override
                                            public void onSuccess(String response) {

                                                MegliveResponse meglive;
                                                try {
                                                    // Converter's reader is created on first use.
                                                    if (Converter.reader == null) {
                                                        Converter.instantiateMapper();
                                                    }
                                                    meglive = (MegliveResponse) Converter.reader.readValue(response);
                                                } catch (Exception e) {
                                                    // An unparsable reply ends the flow here with a
                                                    // failure, before ekycResult is touched.
                                                    Log.e("MegliveHelper", e.getMessage());
                                                    callback.onActionFailure(e);
                                                    return;
                                                }

                                                try {

                                                    // verification may be null; the matching confidence
                                                    // is only logged and stored when it is present.
                                                    if (meglive.getVerification() != null)
                                                        Log.d("Matching Result", String.valueOf(meglive.getVerification().getRef1().getConfidence()));
                                                    // Liveness is shown as a percentage: an attack score
                                                    // of 0.2 gives (1.00 - 0.2) * 100 = 80.
                                                    Log.w("Liveness Result", String.valueOf((1.00 - meglive.getAttackResult().getScore()) * 100.00));

                                                    Images images = meglive.getImages();
                                                    // imageBest holds Base64 text; decoding it yields
                                                    // the image file bytes.
                                                    byte[] decodedBytes = Base64.getDecoder().decode(images.getImageBest());

                                                    InputStream inputStream = new ByteArrayInputStream(decodedBytes);
                                                    // decodeStream returns null for bytes it can't
                                                    // decode, and compress then throws inside the inner
                                                    // try, which only logs.
                                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                                                    try {
                                                        // Overwrites selfie_photo.jpg in internal storage,
                                                        // at JPEG quality 80, on each parsed reply.
                                                        final File file = new File(activity.getFilesDir() + File.separator + "selfie_photo.jpg");
                                                        final OutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                                                        stream.close();
                                                    } catch (Exception e) {
                                                        Log.e("MegliveHelper", e.toString());
                                                    }

                                                } catch (Exception e) {
                                                    // Errors in logging or saving the image are only
                                                    // logged; the result is still stored and reported
                                                    // below.
                                                    Log.e("MegliveHelper", e.getMessage());
                                                }

                                                if (meglive.getVerification() != null) {
                                                    // Stores the confidence for reference 1 as the
                                                    // matching result.
                                                    KonnectedScanSDK.ekycResult.setMatchingResult(new MatchingResult(new MatchingResultData(meglive.getVerification().getRef1().getConfidence())));
                                                }

                                                // The liveness result keeps the Base64 image and the
                                                // same percentage that was logged above.
                                                KonnectedScanSDK.ekycResult.setLivenessResult(new LivenessResult(new LivenessResultData(meglive.getImages().getImageBest(), (1.00 - meglive.getAttackResult().getScore()) * 100.00)));

                                                // A match needs result code 1000, a verification
                                                // block, and a confidence at least equal to the
                                                // threshold stored under key "1e-5", with 0.0 used
                                                // when that key is missing; e.g. confidence 75
                                                // against threshold 62 gives true.
                                                KonnectedScanSDK.ekycResult.setFaceIsMatch((meglive.getResultCode() == 1000 && meglive.getVerification() != null && meglive.getVerification().getRef1().getConfidence() >= meglive.getVerification().getRef1().getThresholds().getOrDefault("1e-5", 0.0)));

                                                // Success is reported even when the face doesn't
                                                // match; the caller reads faceIsMatch from the
                                                // result.
                                                callback.onActionSuccess(KonnectedScanSDK.ekycResult);
                                            }

                                            @Override
                                            public void onFailure(int status, byte[] responseBody) {
                                                // Parses the error body and writes it back out only
                                                // for logging; a parse error is logged and ignored.
                                                try {

                                                    String res = new String(responseBody);
                                                    if (Converter.reader == null) {
                                                        Converter.instantiateMapper();
                                                    }
                                                    MegliveResponse meglive = (MegliveResponse) Converter.reader.readValue(res);
                                                    // The writer is made by the same instantiateMapper
                                                    // call as the reader.
                                                    if (Converter.writer == null) {
                                                        Converter.instantiateMapper();
                                                    }
                                                    Log.w("result",Converter.writer.writeValueAsString(meglive));

                                                } catch (Exception e){
                                                    Log.e("MegliveHelper",e.getMessage());
                                                }
                                                Log.e("MegliveHelper", "status code " + status + ",response " + new String(responseBody));
                                                // Failure is reported whether or not the body
                                                // parsed, carrying the HTTP status and the raw body
                                                // text.
                                                callback.onActionFailure(new Exception("status code " + status + ",response " + new String(responseBody)));
                                            }
                                        };

                                        // Four form parts are written in order: sign, sign_version
                                        // and biz_token as UTF-8 text, then the detection data as
                                        // a binary part with a file name.
                                        MultipartEntity multipartEntity = new MultipartEntity();

                                        multipartEntity.writeToOutputStream("sign", sign.getBytes(), "text/plain; charset=UTF-8", multipartEntity.BIT_ENCODING, "");

                                        // sign_version is the fixed value hmac_sha1.
                                        multipartEntity.writeToOutputStream("sign_version", "hmac_sha1".getBytes(), "text/plain; charset=UTF-8", multipartEntity.BIT_ENCODING, "");

                                        multipartEntity.writeToOutputStream("biz_token", bizToken.getBytes(), "text/plain; charset=UTF-8", multipartEntity.BIT_ENCODING, "");

                                        multipartEntity.writeToOutputStream("meglive_data", data, "application/octet-stream", multipartEntity.BINARY_ENCODING, "meglive_data");

                                        // The verify endpoint uses the same host as preDetect.
                                        String url = com.evvodex.tunedealer2.Constant.URL.hostOr("https://api-sgp.megvii.com", "") + "/faceid/v3/sdk/verify";

                                        // An empty header map is sent, and the reply goes to
                                        // httpRequestCallBack.
                                        instance.sendMultipartRequest(application, url,
                                                multipartEntity, new HashMap<String, String>(), httpRequestCallBack);

                                    } else if (detectCode == 6000) {
                                        // Code 6000 is reported as a cancel, with no exception.
                                        callback.onActionCanceled();
                                    } else {
                                        callback.onActionFailure(new Exception("status code " + detectCode + ",response " + error));
                                        Log.e("MegliveHelper", "onDetectFinish: " + detectCode + "_" + error);
                                    }
                                }
                            });
                        } else {
                            // A pre-detection failure carries its code and message, and detection
                            // never starts.
                            callback.onActionFailure(new Exception("status code " + i + ",response " + s1));
                        }
                    }
                });
    }

}
