/*
 * Robolectric tests of ID capture and SIM scanning on the dealer sign-up and prepaid SIM screens.
 * Some tests run the capture SDK's real activity up to its licence refusal or its close button.
 * Others skip the camera and return an OK result, with shadows answering the native result calls
 * from the static captured bitmap that returnCaptured sets first. The shadowed tests need
 * instrumentedPackages so the SDK's result classes can be shadowed. Assertions cover the
 * verification POST, the filled fields, the error dialog shown for each failure, the rescan path
 * and the SIM barcode scan.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Looper;
import android.widget.TextView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.evvodex.tunedealer2.Activity.LocationDetailsAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.microblink.capture.result.AnalyzerResult;
import com.microblink.capture.result.ImageResult;
import com.microblink.capture.result.SideCaptureResult;
import com.microblink.capture.result.contract.CaptureResultHolder;
import com.microblink.capture.ux.secured.CameraOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

/**
 * ID capture: the calling screen (dealer sign-up's LocationDetailsAc, which starts capture in onCreate for the
 * document type it is given) → OCRHelper → MbCapture → the capture SDK's CaptureActivity. The camera is a
 * device: under Robolectric no frame arrives, so the test hands a YUV frame to the analyzer CameraFragment binds
 * to the camera (the overlay's resolution selection). No licence key is set, so that first frame is refused;
 * what lies behind the gate starts from the result the contract returns for a captured document.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends StubBackend {

    // ---- helpers: the device's part (a camera frame, a captured document image) and screen steps ----

    /** The calling screen, reached from the sign-up document sheet with the document type picked. */
    private static LocationDetailsAc signUpScreen(String type) {
        DealerSignUpEntity entity = new DealerSignUpEntity();
        // The category is set so the sign-up screen has the entity it expects when it is built.
        entity.setCategory("Individual");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationDetailsAc.class)
                .putExtra("entity", entity).putExtra("type", type);
        return Robolectric.buildActivity(LocationDetailsAc.class, intent).setup().get();
    }

    /** The capture activity the screen started for a result. */
    private static ShadowActivity.IntentForResult captureRequest(Activity screen) {
        // The screen is expected to start capture during setup(), so the request is already
        // pending.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("capture not started", request);
        assertEquals(com.microblink.capture.CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /** One camera frame as CameraX hands it to an ImageAnalysis.Analyzer: a YUV_420_888 image. */
    private static ImageProxy frame(int width, int height) {
        // In YUV 4:2:0 the Y plane is full size with row stride width, while U and V each hold a
        // quarter of the samples at stride width/2; for 640×480 that is 307,200 bytes for Y and
        // 76,800 bytes each for U and V.
        Image.Plane[] planes = {plane(width, width * height), plane(width / 2, width * height / 4), plane(width / 2, width * height / 4)};
        Image image = new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return planes; }
            @Override public void close() { }
        };
        // The answers are boxed to each method's own return type (Integer 0 for rotation, Long 0
        // for timestamp), because a proxy returning the wrong wrapper type throws
        // ClassCastException; every other method returns null.
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(), new Class<?>[]{ImageInfo.class},
                (p, m, a) -> m.getName().equals("getRotationDegrees") ? (Object) 0 : m.getName().equals("getTimestamp") ? (Object) 0L : null);
        // The crop covers the whole frame.
        Rect crop = new Rect(0, 0, width, height);
        // Only the calls listed below get answers; anything else, close included, returns null.
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[]{ImageProxy.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getWidth": return width;
                case "getHeight": return height;
                case "getFormat": return ImageFormat.YUV_420_888;
                case "getCropRect": return crop;
                case "getImage": return image;
                case "getImageInfo": return info;
                default: return null;
            }
        });
    }

    private static Image.Plane plane(int rowStride, int size) {
        // A direct buffer starts zero-filled, so every plane holds zeros; pixel stride 1 means
        // planar, unpacked samples.
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        return new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 1; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }

    /** The front of an ID card as the analyzer would crop it: white, with the document number printed as a QR code. */
    static Bitmap document(String number) throws Exception {
        // The card is 600×380 and the QR code is 200×200, drawn at x 380 to 579 and y 90 to 289;
        // every other pixel is white.
        int w = 600, h = 380;
        BitMatrix code = new QRCodeWriter().encode(number, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Shifts card coordinates into the code's own grid, so card pixel (380, 90) reads
                // module (0, 0).
                boolean dark = x >= 380 && x < 580 && y >= 90 && y < 290 && code.get(x - 380, y - 90);
                pixels[y * w + x] = dark ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** The document image the native analyzer holds for its first captured side. */
    static Bitmap captured;

    /**
     * Static because Robolectric creates the shadow instances; null means the analyzer has no
     * first capture.
     */
    @Implements(AnalyzerResult.class)
    public static class ShadowAnalyzerResult {
        @Implementation
        protected long nativeGetFirstCapture(long result) {
            // A non-zero handle reports that a first side was captured, and 0 reports that none
            // was.
            return captured == null ? 0 : 1;
        }
    }

    @Implements(SideCaptureResult.class)
    public static class ShadowSideCaptureResult {
        @Implementation
        protected ImageResult nativeGetTransformedImageResult(long side) {
            // Builds an ImageResult through its static createFromNative with handle 1, so the Java
            // side gets an object it can convert.
            return ReflectionHelpers.callStaticMethod(ImageResult.class, "createFromNative",
                    ClassParameter.from(long.class, 1L), ClassParameter.from(Object.class, null), ClassParameter.from(int.class, 0));
        }
    }

    @Implements(com.microblink.capture.result.Image.class)
    public static class ShadowCapturedImage {
        @Implementation
        protected Bitmap convertToBitmap() {
            // Every captured image converts to the bitmap the test supplied.
            return captured;
        }
    }

    /** Behind the gate: the capture activity returns a captured document, as the contract hands it to OCRHelper. */
    private static void returnCaptured(Activity screen, ShadowActivity.IntentForResult request, Bitmap document) {
        // Set before the result arrives, because the shadows read it while the result is handled.
        captured = document;
        // The holder is where the result contract reads from when the OK result arrives, with
        // handle 1 here.
        CaptureResultHolder.INSTANCE.setAnalyzerResult(new AnalyzerResult(1L, null));
        // The data intent is null, so the screen gets the capture only from the holder.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Runs the work onActivityResult posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- jobs ----

    @Test
    public void licenceRefusalReachesTheCallingScreen() {
        // The camera is allowed, as the launcher asks: CameraX starts before the licence gate is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LocationDetailsAc screen = signUpScreen("MyKad");
        ShadowActivity.IntentForResult request = captureRequest(screen);
        com.microblink.capture.CaptureActivity camera =
                Robolectric.buildActivity(com.microblink.capture.CaptureActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first frame reaches the analyzer's licence gate: no key was ever set, so it is refused.
        ImageAnalysis.Analyzer analyzer = ((CameraOverlayView) camera.getScanningOverlay()).getResolutionSelection().getAnalyzer();
        // The frame is 640×480.
        analyzer.analyze(frame(640, 480));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The refusal dialog uses the SDK's own scanning-unavailable message.
        assertEquals(camera.getString(com.microblink.capture.ux.R.string.mb_capture_error_dialog_message_scanning_unavailable),
                ((TextView) alert.findViewById(com.microblink.capture.ux.R.id.alertMessage)).getText().toString());
        // Confirming the dialog finishes the capture activity with its result set.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());

        // Hands the camera's result code and intent back to the calling screen, as the system does
        // when an activity finishes.
        shadowOf(screen).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The screen fills the document type into its licence message.
        assertEquals(String.format(screen.getString(R.string.capture_incorrect_license), "MyKad"), customDialogMessage());
        // No frame passed the gate, so nothing was sent for verification.
        assertTrue(api.requests.stream().noneMatch(r -> r.contains("/microblink/docver")));
    }

    @Test
    @Config(instrumentedPackages = "com.microblink.capture.result",
            shadows = {ShadowAnalyzerResult.class, ShadowSideCaptureResult.class, ShadowCapturedImage.class})
    public void capturedDocumentIsVerifiedAndFillsTheScreen() throws Exception {
        LocationDetailsAc screen = signUpScreen("MyKad");
        returnCaptured(screen, captureRequest(screen), document("880412105123"));
        // The postcode appears only after the verification answer has come back, so it is the
        // signal to continue.
        await(() -> text(screen, R.id.etPostcode).equals("50450"));

        // Request log entries are the method, then the path, then a space and the JSON body, so
        // the body is cut from its first brace.
        String sent = api.requests.stream().filter(r -> r.startsWith("POST /api/selfReg/microblink/docver ")).findFirst().orElse(null);
        assertNotNull(sent);
        JsonObject body = JsonParser.parseString(sent.substring(sent.indexOf('{'))).getAsJsonObject();
        // More than 100 characters shows that an encoded image was sent, not an empty field.
        assertTrue(body.get("imageFrontBase64").getAsString().length() > 100);
        assertEquals("NO 5 JALAN AMPANG KUALA LUMPUR", text(screen, R.id.etAddress).trim());
        assertEquals("Kuala Lumpur", text(screen, R.id.etCity));
        // Null means no error dialog was shown.
        assertNull(customDialogMessage());
    }

    @Test
    @Config(instrumentedPackages = "com.microblink.capture.result",
            shadows = {ShadowAnalyzerResult.class, ShadowSideCaptureResult.class, ShadowCapturedImage.class})
    public void failureFlagsAndUnverifiedImagesShowTheirMessage() throws Exception {
        // Each pair is a document number encoded in the QR code and the name of the string
        // resource whose message that number is expected to produce.
        String[][] cases = {
                {"790623145001", "doc_fraud"},
                {"810715105002", "doc_blur"},
                {"830919085003", "doc_not_live"},
                {"860101145004", "doc_all_fail"},
                {"991231145999", "there_was_a_problem_reading_your_doc_please_try_again"},
        };
        for (String[] c : cases) {
            LocationDetailsAc screen = signUpScreen("MyKad");
            returnCaptured(screen, captureRequest(screen), document(c[0]));
            // The resource is looked up by name at run time, so the table can name it as plain
            // text.
            int id = screen.getResources().getIdentifier(c[1], "string", screen.getPackageName());
            String expected = String.format(screen.getString(id), "MyKad");
            await(() -> expected.equals(customDialogMessage()));
            // The case's number is the assertion message; a failed check must leave the address
            // fields empty.
            assertEquals(c[0], "", text(screen, R.id.etPostcode));
        }
        // Without a first capture nothing is sent and the front-image message is shown.
        LocationDetailsAc screen = signUpScreen("MyKad");
        int before = api.requests.size();
        // Null leaves the first-capture shadow at 0, so OCRHelper reports no front image.
        returnCaptured(screen, captureRequest(screen), null);
        assertEquals(String.format(screen.getString(R.string.cannot_capture_front_image), "MyKad"), customDialogMessage());
        // An unchanged request count shows that nothing was sent.
        assertEquals(before, api.requests.size());
    }

    @Test
    public void closingTheCaptureCancelsAndClosesTheScreen() {
        LocationDetailsAc screen = signUpScreen("Passport");
        ShadowActivity.IntentForResult request = captureRequest(screen);
        com.microblink.capture.CaptureActivity camera =
                Robolectric.buildActivity(com.microblink.capture.CaptureActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The SDK's close button cancels the capture.
        camera.findViewById(com.microblink.capture.ux.R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // On a cancelled capture the sign-up screen closes itself.
        assertTrue(screen.isFinishing());
    }

    /** The prepaid SIM capture screen for a customer with this document type, signed in as D1001. */
    private SimRegistrationNumberAc simScreen(String type) {
        signInAs("D1001");
        // The singleton and the two static flags are reset, so state left by earlier tests cannot
        // change the flow; this gives a prepaid physical SIM.
        SimRegistrationSingleton.getInstance().clearSImRegistrationSIngleton();
        SimEsimTypeDialogBoxHelper.isEsim = false;
        PostpaidPrepaidDialog.isPostpaid = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimRegistrationNumberAc.class).putExtra("Type", type);
        return Robolectric.buildActivity(SimRegistrationNumberAc.class, intent).setup().get();
    }

    @Test
    @Config(instrumentedPackages = "com.microblink.capture.result",
            shadows = {ShadowAnalyzerResult.class, ShadowSideCaptureResult.class, ShadowCapturedImage.class})
    public void rescanFromTheMismatchDialogLaunchesCaptureAgain() throws Exception {
        SimRegistrationNumberAc screen = simScreen("Passport");
        // A MyKad captured where a passport was asked for: the screen offers a rescan while it runs.
        returnCaptured(screen, captureRequest(screen), document("880412105123"));
        await(() -> customDialogMessage() != null);
        // The dialog's okay button is the rescan; the idle runs the relaunch it posts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Asserts that a second capture activity was started for a result.
        captureRequest(screen);
    }

    @Test
    @Config(instrumentedPackages = "com.microblink.capture.result",
            shadows = {ShadowAnalyzerResult.class, ShadowSideCaptureResult.class, ShadowCapturedImage.class})
    public void verifiedIdFillsTheSimRegistration() throws Exception {
        SimRegistrationNumberAc screen = simScreen("MyKad");
        returnCaptured(screen, captureRequest(screen), document("880412105123"));
        // The ID is checked (okayDoc), then the SIM is scanned: the form holds the document's holder.
        SimRegistrationTest.scanSimAndPickPlan(screen, "896019990080000001", "0118000001");
        SimRegistrationAc review = SimRegistrationTest.next(screen, SimRegistrationAc.class);
        // The NRIC field holds the number read from the captured card.
        assertEquals("880412105123", text(review, R.id.etNric));
        // The ID is validated with idType MYKAD in the request body.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/okayDoc/validateID ") && r.contains("\"idType\":\"MYKAD\"")));
    }

    @Test
    public void simBarcodeFillsTheSimNumber() {
        SimRegistrationNumberAc screen = simScreen("Passport");
        // Takes the initial capture request off the queue, so pendingRequest later finds the
        // barcode scanner.
        captureRequest(screen);
        // Rescan opens the sheet, where the SIM card row starts the barcode scanner.
        screen.findViewById(R.id.btnRescan).performClick();
        SimRegistrationTest.clickInSheet(screen, "SimRegistrationDialog", R.id.llsimcard);
        ShadowActivity.IntentForResult scanner = SimRegistrationTest.pendingRequest(screen);
        assertEquals(BaseActivity.BARCODE_REQUEST_CODE, scanner.requestCode);
        assertEquals(com.journeyapps.barcodescanner.CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // SIM barcodes can be PDF_417, so that format must be among those requested.
        assertTrue(scanner.intent.getStringExtra("SCAN_FORMATS").contains("PDF_417"));
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "896019990080000001"));
        await(() -> text(screen, R.id.etMobileNo).equals("0118000001"));
        // The field shows the last eight digits of the scanned number, "80000001" from
        // 896019990080000001, and the mobile number above is filled from that SIM.
        assertEquals("80000001", text(screen, R.id.etSimCard));
    }
}
