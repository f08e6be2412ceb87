/*
 * Robolectric tests of the SIM replacement screen, run against the StubBackend's fake server as
 * dealer D1001 after a MyKad card read. Each test goes through start(), which answers the camera
 * request with a photo and captures the barcode-scanner intent that the screen opens next. The SIM
 * number then arrives either typed or as a scan result, and submit fills the form. Assertions read
 * the recorded request lines and the backend's JSON state through sim, line and posted. The tests
 * check that the number moves to the new SIM, and that refusals leave the stock SIM untouched.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvodex.tunedealer2.Activity.SimReplacementAc;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SimReplacementTest extends StubBackend {

    @Before
    public void signIn() {
        // Granting camera and location permissions up front means the screen's permission checks
        // see them as already granted, so no permission request comes before the camera request
        // that start() expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        signInAs("D1001");
        URL.setSelectedHOST(RuntimeEnvironment.getApplication());
        // These are static fields, so their values persist between tests in the same JVM;
        // resetting them keeps each test on a physical prepaid SIM regardless of what ran before.
        SimEsimTypeDialogBoxHelper.isEsim = false;
        PostpaidPrepaidDialog.isPostpaid = false;
    }

    /**
     * Set by start() and read by tests that feed a scan result back, so start() must run before
     * any receiveResult on it.
     */
    private Intent scanner;

    /** RegistrationDialogHelper(SIMREPLACEMENT) after a card read; the card photo is taken, the barcode scanner opens. */
    private SimReplacementAc start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimReplacementAc.class);
        intent.putExtra("Type", "MyKadReader");
        intent.putExtra("data", PortInTest.myKad());
        SimReplacementAc screen = Robolectric.buildActivity(SimReplacementAc.class, intent).setup().get();
        // The first activity started for a result must be the camera capture; answering it with a
        // photo under "ImageBuffer" is what makes the screen go on to the barcode scanner.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BaseActivity.CAPTURE_REQUEST_CODE, camera.requestCode);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("ImageBuffer", PortInTest.photo()));
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BaseActivity.BARCODE_REQUEST_CODE, scan.requestCode);
        scanner = scan.intent;
        return screen;
    }

    /** The customer's number, an e-mail, the first reason, then submit (5 s after the last one, by the screen's clock). */
    private static void submit(SimReplacementAc screen, String msisdn) {
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText(msisdn);
        ((TextView) screen.findViewById(R.id.etEmailAddress)).setText("siti@mail.example");
        ((Spinner) screen.findViewById(R.id.spnSimRepReason)).setSelection(1);
        // Idling six seconds of the main looper's clock puts the click past the five-second gap
        // after the last submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        screen.findViewById(R.id.btnSubmitSimRegis).performClick();
    }

    /**
     * Finds the backend's SIM record by its full number, or null when absent; a null result makes
     * the caller's next get throw and fail the test.
     */
    private JsonObject sim(String simNumber) {
        for (JsonElement e : api.state.getAsJsonArray("postpaidSims")) {
            if (e.getAsJsonObject().get("simNumber").getAsString().equals(simNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject line(String msisdn) {
        for (JsonElement e : api.state.getAsJsonArray("mobileLines")) {
            if (e.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * True once any POST to the replacement endpoint was recorded; the refusal tests use it to
     * prove that nothing was submitted.
     */
    private boolean posted() {
        return api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/simReplacement"));
    }

    @Test
    public void replaceWithATypedSim() {
        SimReplacementAc screen = start();
        // The dealer types the new SIM's full number instead of scanning it.
        ((TextView) screen.findViewById(R.id.etSimCard)).setText("896019990080000103");
        // Typing the full 18-digit number, 896019990080000103, triggers the dealer-ownership
        // lookup with that whole number. The next line expects the field to then hold only its
        // last eight digits, 80000103.
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/checkDealerID/simNumber/896019990080000103")));
        assertEquals("80000103", ((TextView) screen.findViewById(R.id.etSimCard)).getText().toString());
        submit(screen, "0123000001");
        await(() -> customDialogMessage() != null);
        assertEquals(screen.getString(R.string.sim_replacement_autosuccess_message), customDialogMessage());

        // The number moved to the new SIM; the old one is retired; the replacement is recorded.
        assertEquals("896019990080000103", line("0123000001").get("simNumber").getAsString());
        assertEquals("ACTIVE", sim("896019990080000103").get("status").getAsString());
        assertEquals("0123000001", sim("896019990080000103").get("msisdn").getAsString());
        // 896019990080000101 is the SIM that held the line before; after the swap it must be
        // marked REPLACED.
        assertEquals("REPLACED", sim("896019990080000101").get("status").getAsString());
        JsonObject t = null;
        // Walking the whole array leaves t on the last transaction, the one this replacement
        // should have appended.
        for (JsonElement e : api.state.getAsJsonArray("transactions")) t = e.getAsJsonObject();
        assertEquals("SIM_REPLACEMENT", t.get("type").getAsString());
        assertEquals("896019990080000103", t.get("simNumber").getAsString());
        // The reason text comes from the spinner entry at index 1 chosen in submit.
        assertEquals("Lost SIM card", t.get("userRemark").getAsString());
    }

    /** The new SIM 896019990080000103 scanned, this number submitted: the message the screen answers with. */
    private String answerWithScannedSimFor(String msisdn) {
        SimReplacementAc screen = start();
        // The scan arrives as the scanner activity's result, under the SCAN_RESULT extra, on the
        // intent that start() captured.
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "896019990080000103"));
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/checkDealerID/")));
        submit(screen, msisdn);
        await(() -> customDialogMessage() != null);
        return customDialogMessage();
    }

    @Test
    public void numberNotActivatedIsRefusedBeforePosting() {
        // The refusal comes after the account-status lookup for 0123000002, so the GET is recorded
        // but no POST is made, and the new SIM stays in STOCK.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sim_replacement_not_allowed), answerWithScannedSimFor("0123000002"));
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/accountStatus/msisdn/0123000002")));
        assertFalse(posted());
        assertEquals("STOCK", sim("896019990080000103").get("status").getAsString());
    }

    @Test
    public void aPostpaidNumberIsRefusedAsPrepaidInWords() {
        // The server's refusal (api.prepaid.msisdn.not.active) reads as a sentence, not as its key.
        assertEquals("This number is not an active prepaid line.", answerWithScannedSimFor("0123000004"));
        assertEquals("STOCK", sim("896019990080000103").get("status").getAsString());
    }

    @Test
    public void simOfAnotherDealerIsRefused() {
        SimReplacementAc screen = start();
        // 896019990080000104 fails the dealer check straight after the scan, so the refusal dialog
        // appears without any form being submitted.
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "896019990080000104"));
        await(() -> customDialogMessage() != null);
        assertEquals(screen.getString(R.string.api_dealer_id_not_matched), customDialogMessage());
        assertFalse(posted());
    }
}
