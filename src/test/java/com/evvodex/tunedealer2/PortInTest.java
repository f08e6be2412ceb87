/*
 * Drives the prepaid port-in flow against the stubbed backend: a card read and a photo open the
 * number screen, a scanned or typed SIM is checked, and a tariff plan and a number lead to the
 * review screen, whose submit makes the stub record PORT_IN transactions that the tests read back
 * from api.state. Before each test signIn resets the static isEsim and isPostpaid flags and clears
 * PortInSingleton, so no value left by an earlier test carries over. The helpers run in a fixed
 * order: startNumberScreen, scanSim, enterNumber, then submitReview; addNumber repeats the middle
 * steps on a screen that returns a result. Camera, scanner and list answers are fed back through
 * Robolectric shadows, and further tests cover status lookups and a top-up paid with the
 * transaction password.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvodex.tunedealer2.Activity.FullScreenDialogAc;
import com.evvodex.tunedealer2.Activity.Prepaid.PortInAc;
import com.evvodex.tunedealer2.Activity.Prepaid.PortInNumberAc;
import com.evvodex.tunedealer2.Activity.Prepaid.PortInStatusAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.evvodex.tunedealer2.Model.SimPortIn;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortInTest extends StubBackend {

    /**
     * The ID number on the card read; the review screen's NRIC field and the recorded port-in must
     * both carry it unchanged.
     */
    static final String NRIC = "900101145678";

    @Before
    public void signIn() {
        // With camera and location granted up front, the screens proceed without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        signInAs("D1001");
        URL.setSelectedHOST(RuntimeEnvironment.getApplication());
        // Resets the dialog choices to a physical prepaid SIM; these static fields would otherwise
        // keep whatever an earlier test left in them.
        SimEsimTypeDialogBoxHelper.isEsim = false;
        PostpaidPrepaidDialog.isPostpaid = false;
        PortInSingleton.getInstance().clearSingleton();
    }

    /** What the card reader stand-in hands over for a MyKad (CardReaderHelper.mapData). */
    static ScanResultItemEntity myKad() {
        // Sent as the number screen's "data" extra; portInOneNumber checks that its NRIC reaches
        // the review screen.
        ScanResultItemEntity e = new ScanResultItemEntity();
        e.setDocumentType(ScanResultItemEntity.DocumentType.MYKAD);
        e.setNric(NRIC);
        e.setFullName("SITI AMINAH BINTI ALI");
        e.setAddress("1, JALAN MERAH, TAMAN SERI");
        e.setPoscode("80000");
        e.setCity("Johor Bahru");
        return e;
    }

    /** A photo as the camera screen (MySurfaceView) returns it. */
    static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 60 by 40 bitmap compressed to JPEG at quality 80 gives small, decodable image bytes
        // for the "ImageBuffer" extra.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** The home screen caches the donor telco list (AccountAc → GeneralAPI.getDonorTelcoAPI). */
    private void cacheDonorTelcos() {
        // Waits until the list is stored in the default shared preferences under
        // URL.DonorTelcoURL; tests that submit a review call this first, so the telco spinner has
        // entries to match.
        GeneralAPI.getDonorTelcoAPI(RuntimeEnvironment.getApplication(), true);
        await(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains(URL.DonorTelcoURL));
    }

    /** RegistrationDialogHelper(PORTIN) after a card read: the number screen with "Type" MyKadReader and "data". */
    private PortInNumberAc startNumberScreen() {
        // Answers only the first result request, the card photo, then waits for the simRegCount
        // request the screen makes afterwards; the scanner request stays queued for scanSim or for
        // the caller to take.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortInNumberAc.class);
        intent.putExtra("Type", "MyKadReader");
        intent.putExtra("data", myKad());
        PortInNumberAc screen = Robolectric.buildActivity(PortInNumberAc.class, intent).setup().get();
        // The photo of the card (request 94), then the SIM barcode scanner (request 96).
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BaseActivity.CAPTURE_REQUEST_CODE, camera.requestCode);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("ImageBuffer", photo()));
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/selfReg/simRegCount/")));
        return screen;
    }

    private static void scanSim(PortInNumberAc screen, String simNumber) {
        // Must follow startNumberScreen, or a freshly built screen in addNumber, because it takes
        // the next queued result request and expects it to be the barcode scanner.
        ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BaseActivity.BARCODE_REQUEST_CODE, scanner.requestCode);
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", simNumber));
    }

    /** After the SIM checks: picks the first tariff plan, types the number to bring in and continues. */
    private static Intent enterNumber(PortInNumberAc screen, String msisdn) {
        // setSelection(1) picks the entry after index 0, so the wait requires at least two adapter
        // entries.
        Spinner plans = screen.findViewById(R.id.spnTariffPlan);
        await(() -> plans.getAdapter() != null && plans.getAdapter().getCount() > 1);
        plans.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText(msisdn);
        // The two idle seconds after typing let the screen's delayed work run before Continue is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btnSubmitSimContinue).performClick();
        // Returns the PortInAc intent, or null when the screen started none.
        return started(screen, PortInAc.class);
    }

    /** The review screen: e-mail, telco, then submit (5 s after the last submit, by the screen's clock). */
    private static void submitReview(PortInAc review, String telco) {
        ((TextView) review.findViewById(R.id.etEmailAddress)).setText("siti@mail.example");
        Spinner telcos = review.findViewById(R.id.spnTelco);
        // Every entry equal to the telco is selected in turn, so the last match wins; when none
        // matches the selection stays as it was.
        for (int i = 0; i < telcos.getAdapter().getCount(); i++) {
            if (telco.equals(telcos.getAdapter().getItem(i))) telcos.setSelection(i);
        }
        // Six seconds is more than the 5 s the submit button waits for after the last submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        review.findViewById(R.id.btnSubmit).performClick();
    }

    /** The next started screen of this class, skipping others started before it (camera, scanner); or null. */
    static Intent started(Activity from, Class<?> screen) {
        Intent i;
        // Each intent read here is removed from the queue, so the starts it skips are gone for
        // later callers; returns null once the queue is empty.
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    static Intent awaitStarted(Activity from, Class<?> screen) {
        // The one-element array lets the lambda store the intent it finds while await polls.
        Intent[] found = new Intent[1];
        await(() -> (found[0] = started(from, screen)) != null);
        return found[0];
    }

    /** The review screen's "add" button: another number screen for a result (66), its answer handed back. */
    private static void addNumber(PortInAc review, String simNumber, String msisdn) {
        // The number screen is built from the for-result intent, goes through the scan and number
        // steps, and must finish itself; its result code and intent are then handed to the review
        // screen as the answer to the MOBILE_NUMBER_REGISTRATION request.
        review.findViewById(R.id.btnNewPortIn).performClick();
        ShadowActivity.IntentForResult add = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(KEY.MOBILE_NUMBER_REGISTRATION, add.requestCode);
        PortInNumberAc screen = Robolectric.buildActivity(PortInNumberAc.class, add.intent).setup().get();
        scanSim(screen, simNumber);
        enterNumber(screen, msisdn);
        assertTrue(screen.isFinishing());
        shadowOf(review).receiveResult(add.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private List<JsonObject> transactions(String type) {
        List<JsonObject> list = new ArrayList<>();
        // Keeps the matching transactions in the stub's array order.
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The stub's latest port-in record of this number (the seed may hold older ones of other numbers). */
    private JsonObject portInOf(String msisdn) {
        JsonObject found = null;
        for (JsonObject t : transactions("PORT_IN")) {
            // The last match is kept, so the record added latest to the array is the one returned;
            // null when the number has none.
            if (msisdn.equals(t.get("msisdn").getAsString())) found = t;
        }
        return found;
    }

    /**
     * Returns the live SIM object, so tests see and can change stub state through it; null when
     * absent.
     */
    private JsonObject sim(String simNumber) {
        for (JsonElement e : api.state.getAsJsonArray("postpaidSims")) {
            if (e.getAsJsonObject().get("simNumber").getAsString().equals(simNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void portInOneNumber() {
        cacheDonorTelcos();
        PortInNumberAc screen = startNumberScreen();
        scanSim(screen, "896019990080000102");
        Intent next = enterNumber(screen, "0167001234");
        // The review intent passes the card's "Type" on unchanged.
        assertEquals(PortInAc.class.getName(), next.getComponent().getClassName());
        assertEquals("MyKadReader", next.getStringExtra("Type"));

        PortInAc review = Robolectric.buildActivity(PortInAc.class, next).setup().get();
        assertEquals(NRIC, ((TextView) review.findViewById(R.id.etNric)).getText().toString());
        submitReview(review, "Digi");
        Intent result = awaitStarted(review, FullScreenDialogAc.class);
        assertEquals(FullScreenDialogAc.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isSuccessful", false));
        // The result screen's first row stands for the single number entered.
        SimPortIn row = ((InvoiceDetail.PortIn) result.getSerializableExtra("portInDetailList")).getSimPortIns().get(0);
        assertEquals("0167001234", row.getMsisdn());
        assertEquals("Digi", row.getDonorTelco());

        // The stub opened the envelope, recorded the port-in and put the number on the dealer's SIM.
        JsonObject t = portInOf("0167001234");
        assertEquals("Digi", t.get("donor").getAsString());
        assertEquals("896019990080000102", t.get("simNumber").getAsString());
        assertEquals(NRIC, t.get("idNumber").getAsString());
        // "Prepaid Basic" is the plan at index 1, the one enterNumber selects.
        assertEquals("Prepaid Basic", t.get("tariffPlan").getAsString());
        assertEquals("0167001234", sim("896019990080000102").get("msisdn").getAsString());

        // Its status, asked for on the status screen (PortInDialogBoxHelper's second option).
        PortInStatusAc status = Robolectric.buildActivity(PortInStatusAc.class).setup().get();
        ((TextView) status.findViewById(R.id.etMobileNo)).setText("0167001234");
        tap(status.findViewById(R.id.btnCheck));
        // The status arrives asynchronously, so the test waits for text before comparing it.
        await(() -> text(status, R.id.tvstatus).length() > 0);
        assertEquals("Acknowledged", text(status, R.id.tvstatus));
    }

    @Test
    public void typedSimOfAnotherDealerIsRefused() {
        PortInNumberAc screen = startNumberScreen();
        // Taking the scanner request here leaves the typed digits in etSimCard as the only SIM
        // input.
        shadowOf(screen).getNextStartedActivityForResult(); // the barcode scanner, left unanswered
        // D2001's SIM, typed in full.
        ((TextView) screen.findViewById(R.id.etSimCard)).setText("896019990080000104");
        await(() -> customDialogMessage() != null);
        // A SIM of another dealer must be refused with api_dealer_id_not_matched after the
        // checkDealerID request.
        assertEquals(screen.getString(R.string.api_dealer_id_not_matched), customDialogMessage());
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/checkDealerID/simNumber/896019990080000104")));
    }

    @Test
    public void numbersAlreadyPortingOrRepeatedAreRefusedOneByOne() {
        cacheDonorTelcos();
        // An earlier port-in of 0167005555 is still under way.
        JsonObject earlier = new JsonObject();
        // Seeded with status Acknowledged, this record counts as a port-in still under way.
        earlier.addProperty("msisdn", "0167005555");
        earlier.addProperty("status", "Acknowledged");
        api.record(api.dealer("D1001"), "PORT_IN", earlier);

        // Counted after the seed, so the final check sees only records this test adds.
        int before = transactions("PORT_IN").size();
        PortInNumberAc screen = startNumberScreen();
        scanSim(screen, "896019990080000102");
        PortInAc review = Robolectric.buildActivity(PortInAc.class, enterNumber(screen, "0167005555")).setup().get();
        // Two more numbers on the dealer's SIMs: a new one, then the first one again (not next to it).
        addNumber(review, "896019990080000103", "0167006666");
        addNumber(review, "896019990080000105", "0167005555");
        // And a number that is already a line, on a fourth SIM of the dealer.
        JsonObject spare = sim("896019990080000105").deepCopy();
        spare.addProperty("simNumber", "896019990080000106");
        api.state.getAsJsonArray("postpaidSims").add(spare);
        addNumber(review, "896019990080000106", "0123000001");
        submitReview(review, "Maxis");
        Intent result = awaitStarted(review, FullScreenDialogAc.class);
        List<SimPortIn> rows = ((InvoiceDetail.PortIn) result.getSerializableExtra("portInDetailList")).getSimPortIns();
        // Rows follow entry order: the number under way, the accepted new number, the repeat of
        // the first number and the existing line.
        assertEquals("api.portin.in.progress", rows.get(0).getMessage());
        assertEquals("200", rows.get(1).getCode());
        assertEquals("api.portin.duplicate.msisdn", rows.get(2).getMessage());
        assertEquals("This number is already a line of our network and cannot be ported in.", rows.get(3).getRemarks());
        // Exactly one PORT_IN is added, for 0167006666 on SIM ...103, so one accepted row among
        // refused ones does not pull the others through.
        assertEquals(before + 1, transactions("PORT_IN").size());
        assertEquals("896019990080000103", portInOf("0167006666").get("simNumber").getAsString());
        // The first SIM, whose number was refused, keeps its STOCK status.
        assertEquals("STOCK", sim("896019990080000102").get("status").getAsString());
    }

    @Test
    public void portInStatusOfANumber() {
        // A port-in the donor telco refused.
        JsonObject t = new JsonObject();
        t.addProperty("msisdn", "0167007777");
        t.addProperty("status", "Rejected");
        t.addProperty("errorDesc", "Donor telco refused: account in arrears");
        // Its errorDesc is what the status screen must show as the description.
        api.record(api.dealer("D1001"), "PORT_IN", t);

        // PortInDialogBoxHelper's second option starts the screen without extras.
        PortInStatusAc screen = Robolectric.buildActivity(PortInStatusAc.class).setup().get();
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText("0167007777");
        screen.findViewById(R.id.btnCheck).performClick();
        await(() -> ((TextView) screen.findViewById(R.id.tvstatus)).getText().length() > 0);
        // A found record shows the status block and the date line.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.llPortInStatus).getVisibility());
        assertEquals("Rejected", ((TextView) screen.findViewById(R.id.tvstatus)).getText().toString());
        assertEquals("Donor telco refused: account in arrears", ((TextView) screen.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.llDate).getVisibility());
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/simPortInStatus/0167007777")));

        // A number never ported in.
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText("0167008888");
        screen.findViewById(R.id.btnCheck).performClick();
        await(() -> customDialogMessage() != null);
        assertEquals(screen.getString(R.string.api_portInId_not_found), customDialogMessage());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.llPortInStatus).getVisibility());
    }

    @Test
    public void portInWithATopUpIsPaidWithTheTransactionPassword() {
        cacheDonorTelcos();
        PortInNumberAc screen = startNumberScreen();
        scanSim(screen, "896019990080000102");
        Spinner plans = screen.findViewById(R.id.spnTariffPlan);
        await(() -> plans.getAdapter() != null && plans.getAdapter().getCount() > 1);
        plans.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The top-up card opens the top-up list for a result (92); the chosen value comes back as result 12.
        screen.findViewById(R.id.cvTopUp).performClick();
        ShadowActivity.IntentForResult topUps = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(KEY.TOP_UP_REQUEST_CODE, topUps.requestCode);
        // Turns the first seeded top-up value into the bean the top-up list returns, so its id and
        // amount can be compared afterwards.
        com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity.TopupValuesMosBean value = new Gson().fromJson(
                api.state.getAsJsonArray("topupValues").get(0), com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity.TopupValuesMosBean.class);
        shadowOf(screen).receiveResult(topUps.intent, KEY.TOP_UP_SUCCESS_CODE, new Intent().putExtra("topup", value));
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText("0167001234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btnSubmitSimContinue).performClick();
        PortInAc review = Robolectric.buildActivity(PortInAc.class, started(screen, PortInAc.class)).setup().get();
        submitReview(review, "Celcom");

        // Something to pay: the purchase summary, then the transaction password.
        Intent summaryIntent = started(review, com.evvodex.tunedealer2.Activity.PurchaseSummaryAc.class);
        com.evvodex.tunedealer2.Activity.PurchaseSummaryAc summary = Robolectric.buildActivity(
                com.evvodex.tunedealer2.Activity.PurchaseSummaryAc.class, summaryIntent).setup().get();
        summary.findViewById(R.id.btnSubmit).performClick();
        ShadowActivity.IntentForResult forPassword = shadowOf(summary).getNextStartedActivityForResult();
        com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc enter = Robolectric.buildActivity(
                com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc.class, forPassword.intent).setup().get();
        // The balance is read before both password attempts, so the final check covers only the
        // successful charge.
        double before = api.dealer("D1001").get("eReloadBalance").getAsDouble();

        // A wrong password must bring api_topup_password_fail and record no port-in for the
        // number.
        submitPassword(enter, "000000");
        await(() -> customDialogMessage() != null);
        assertEquals(enter.getString(R.string.api_topup_password_fail), customDialogMessage());
        assertEquals(null, portInOf("0167001234"));
        // The failure dialog is dismissed before retrying on the same password screen.
        ShadowDialog.getLatestDialog().dismiss();

        submitPassword(enter, "123456");
        Intent result = awaitStarted(enter, FullScreenDialogAc.class);
        assertTrue(result.getBooleanExtra("isSuccessful", false));
        assertEquals(value.getId(), portInOf("0167001234").get("topupId").getAsString());
        // The top-up id is stored on the port-in record, and the dealer's balance drops by exactly
        // the top-up amount.
        assertEquals(before - value.getAmount(), api.dealer("D1001").get("eReloadBalance").getAsDouble(), 0.001);
    }
}
