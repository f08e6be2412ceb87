/*
 * Runs the prepaid SIM registration journey under Robolectric against the stub backend, with the
 * device's parts faked: a USB card reader built by reflection and registered with the shadow
 * UsbManager, a card file named through the acs.card.file system property, and camera and barcode
 * answers delivered through the shadow activity's result queue. A journey goes home card, SIM-type
 * sheets, document reader, SimRegistrationNumberAc (photo, barcode, tariff plan),
 * SimRegistrationAc review and FullScreenDialogAc result, each step built from the intent the last
 * one started. Static flags on dialog and activity classes outlive a test, so @Before resets them
 * and records how many transactions the seed holds, and @After removes the card property. Outcomes
 * are read from stub state: new SIM_REGISTRATION transactions, SIM status and stock.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.FullScreenDialogAc;
import com.evvodex.tunedealer2.Activity.MobileNumberAc;
import com.evvodex.tunedealer2.Activity.OKURegistrationAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimRegistrationTest extends StubBackend {

    /**
     * Card image the reader is pointed at; only readCard sets it, so a test that skips readCard
     * has no card in the slot.
     */
    static final String CARD = "stubs/acs-smartcard/cards/mykad.card";

    /**
     * The static isEsim and isPostpaid flags and the registration singleton survive between tests
     * in one JVM, so they are reset here; seeded marks where this test's transactions begin, and
     * camera and location are granted so no permission prompt breaks into the flow.
     */
    @Before
    public void signIn() {
        signInAs("D1001");
        SimRegistrationSingleton.getInstance().clearSImRegistrationSIngleton();
        SimEsimTypeDialogBoxHelper.isEsim = false;
        PostpaidPrepaidDialog.isPostpaid = false;
        seeded = api.state.getAsJsonArray("transactions").size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void removeCard() {
        // Clears the card file so a later test's reader starts with no card.
        System.clearProperty("acs.card.file");
    }

    // ---- helpers: the device's part (USB reader, camera, barcode scanner) and screen steps ----

    /** Plugs in an ACS reader (vendor 0x072F) as the USB service would list it. */
    static UsbDevice plugInReader() {
        // IUsbSerialReader is not in the public SDK, so it is loaded by name and stubbed with a
        // proxy whose every method returns null; the device is built by reflection with vendor
        // 0x072F, the strings ACS and ACR39U, and no configurations.
        Class<?> serialReader;
        try {
            serialReader = Class.forName("android.hardware.usb.IUsbSerialReader");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        UsbDevice reader = ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, "/dev/bus/usb/001/002"), ClassParameter.from(int.class, 0x072F),
                ClassParameter.from(int.class, 37068), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "ACS"), ClassParameter.from(String.class, "ACR39U"),
                ClassParameter.from(String.class, "1.0"), ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[0]),
                ClassParameter.from(serialReader, java.lang.reflect.Proxy.newProxyInstance(serialReader.getClassLoader(),
                        new Class<?>[]{serialReader}, (proxy, method, args) -> null)), ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false));
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Passing true makes the shadow UsbManager list the device with permission held.
        shadowOf(usb).addOrUpdateUsbDevice(reader, true);
        return reader;
    }

    /** The system's answer to the reader's permission request: granted. */
    static void grantUsbPermission(Context context, UsbDevice reader) {
        // The broadcast is limited to this package and carries the device with
        // EXTRA_PERMISSION_GRANTED true; idling the main looper delivers it to the registered
        // receiver before returning.
        context.sendBroadcast(new Intent("com.evvodex.tunedealer.USB_PERMISSION").setPackage(context.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, reader).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A blank 60×40 bitmap compressed to JPEG at quality 80, giving real image bytes for the
     * ImageBuffer extras.
     */
    static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** The next activity started for a result (plain starts, listed there too with request -1, are passed over). */
    static ShadowActivity.IntentForResult pendingRequest(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // Entries with a negative request code came from plain starts and are discarded; the first
        // with a real code is only peeked, so it stays for the caller to take. Gives null when
        // none is pending.
        while (shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult().requestCode < 0) {
            shadow.getNextStartedActivityForResult();
        }
        return shadow.peekNextStartedActivityForResult();
    }

    /** Answers the screen's pending camera (94) or barcode (96) request as the device would. */
    static void answer(Activity screen, int requestCode, Intent data) {
        // Waits for a pending request, takes it, checks its code is the one expected, and returns
        // RESULT_OK with the data; the idle lets the work onActivityResult posts run.
        await(() -> pendingRequest(screen) != null);
        ShadowActivity.IntentForResult pending = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, pending.requestCode);
        shadowOf(screen).receiveResult(pending.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickInSheet(FragmentActivity host, String tag, int viewId) {
        // Idling first commits the pending fragment transaction, without which findFragmentByTag
        // could still give null; idling after lets the click's effects, such as the next sheet,
        // settle.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no sheet " + tag, sheet);
        sheet.getView().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the screen of this type to be started and gives its intent. Robolectric lists every start, camera and
     * scanner requests too, in one queue: those already answered are passed over.
     */
    static Intent started(Activity from, Class<?> type) {
        // The one-element array lets the lambda hand the match out. Every intent taken that is not
        // of the wanted type is dropped for good, so a caller cannot look for it again later.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds and sets up the screen of that type from the intent it was started with.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Home card, prepaid, physical SIM, numbered (first option) or non-numbered (second). */
    private static AccountAc openPhysicalSim(int numberedOption) {
        // Each sheet is opened by the previous click and found by its fragment tag; the last
        // choice is passed in as a view id.
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        home.findViewById(R.id.cvSimRegister).performClick();
        clickInSheet(home, "SimOrEsimDialog", R.id.llFirstOption);
        clickInSheet(home, "bottomSheetDialog", R.id.llFirstOption);
        clickInSheet(home, "numbered or non-numbered sim", numberedOption);
        return home;
    }

    /** A numbered physical SIM, MyKad: the document reader sheet. */
    private AccountAc openMyKadChoice() {
        AccountAc home = openPhysicalSim(R.id.llFirstOption);
        clickInSheet(home, "RegistrationDialog", R.id.llMyKad);
        return home;
    }

    /** Scans the SIM barcode and picks the first tariff plan on a SIM capture screen. */
    static void scanSimAndPickPlan(SimRegistrationNumberAc screen, String barcode, String mobileNo) {
        // The barcode goes back as SCAN_RESULT; the screen then fills the mobile number and the
        // plan list, both awaited before selection 1 is made.
        answer(screen, BaseActivity.BARCODE_REQUEST_CODE, new Intent().putExtra("SCAN_RESULT", barcode));
        TextView mobile = screen.findViewById(R.id.etMobileNo);
        Spinner plans = screen.findViewById(R.id.spnTariffPlan);
        await(() -> mobile.getText().toString().equals(mobileNo) && plans.getAdapter() != null);
        plans.setSelection(1);
        // Two seconds of looper time let delayed work after the selection run before continuing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btnSubmitSimContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the stub's postpaidSims entry with that SIM number, or null when there is none.
     */
    private JsonObject sim(String simNumber) {
        for (JsonElement e : api.state.getAsJsonArray("postpaidSims")) {
            if (e.getAsJsonObject().get("simNumber").getAsString().equals(simNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Size of the transactions array right after sign-in; entries below this index come from the
     * seed.
     */
    private int seeded;

    /** The SIM registrations recorded by this test (the seed may hold earlier ones). */
    private List<JsonObject> registrations() {
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = api.state.getAsJsonArray("transactions");
        for (int i = seeded; i < all.size(); i++) {
            JsonElement e = all.get(i);
            if (e.getAsJsonObject().get("type").getAsString().equals("SIM_REGISTRATION")) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Home card to the card reader: the card in the reader is read, the SIM capture screen's intent. */
    private Intent readCardFromHome() {
        // isNumberedSim is a static the capture screen reads, so it is set before the flow begins.
        SimRegistrationNumberAc.isNumberedSim = true;
        return readCard(openMyKadChoice());
    }

    /** On the document reader sheet: the reader is plugged in, allowed, and reads the card. */
    private Intent readCard(FragmentActivity host) {
        // The card file is named before the reader is plugged in and chosen; the Insert MyKad
        // prompt must show first, and only the permission broadcast lets the reader read the card
        // and start the capture screen.
        System.setProperty("acs.card.file", CARD);
        UsbDevice reader = plugInReader();
        clickInSheet(host, "Document reader", R.id.llSecondOption);
        assertEquals(host.getString(R.string.Insert_Mykad), customDialogMessage());
        grantUsbPermission(host, reader);
        return started(host, SimRegistrationNumberAc.class);
    }

    // ---- jobs ----

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text as tall as on a phone
    public void myKadReaderRegistersTwoSims() {
        Intent captured = readCardFromHome();
        // The capture intent marks its source as the reader and carries the parsed card as the
        // serializable data extra.
        assertEquals("MyKadReader", captured.getStringExtra("Type"));
        ScanResultItemEntity card = (ScanResultItemEntity) captured.getSerializableExtra("data");
        assertEquals("900115105678", card.getNric());
        assertEquals("SITI NURHALIZA BINTI TARUDIN", card.getFullName());
        assertEquals("NO 12 JALAN MERDU, TAMAN MELATI, SETAPAK", card.getAddress());
        assertEquals("50450", card.getPoscode());

        // First SIM: the customer's photo, then the SIM's barcode.
        SimRegistrationNumberAc first = Robolectric.buildActivity(SimRegistrationNumberAc.class, captured).setup().get();
        // Opening the capture screen asks the stub how many SIMs this ID already holds.
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/selfReg/simRegCount/900115105678")));
        answer(first, BaseActivity.CAPTURE_REQUEST_CODE, new Intent().putExtra("ImageBuffer", photo()));
        scanSimAndPickPlan(first, "896019990080000001", "0118000001");

        SimRegistrationAc review = next(first, SimRegistrationAc.class);
        assertEquals("900115105678", ((TextView) review.findViewById(R.id.etNric)).getText().toString());
        assertEquals("50450", ((TextView) review.findViewById(R.id.etPostcode)).getText().toString());
        assertEquals("Kuala Lumpur", ((TextView) review.findViewById(R.id.etCity)).getText().toString());
        // After the first SIM, 4 more may be registered to this ID; the second SIM lowers it to 3.
        assertEquals("4", ((TextView) review.findViewById(R.id.tvSimRemaining)).getText().toString());

        // Second SIM, added from the review screen.
        review.findViewById(R.id.btnNewMobileNum).performClick();
        // Adding a number starts the capture screen for a result with MOBILE_NUMBER_REGISTRATION;
        // it is built from that intent, and its RESULT_OK is handed back to the review by hand.
        ShadowActivity.IntentForResult add = pendingRequest(review);
        assertEquals(KEY.MOBILE_NUMBER_REGISTRATION, add.requestCode);
        SimRegistrationNumberAc second = Robolectric.buildActivity(SimRegistrationNumberAc.class, add.intent).setup().get();
        scanSimAndPickPlan(second, "896019990080000002", "0118000002");
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        shadowOf(review).receiveResult(add.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.simCardView)).getAdapter().getItemCount());
        assertEquals("3", ((TextView) review.findViewById(R.id.tvSimRemaining)).getText().toString());

        ((TextView) review.findViewById(R.id.etEmailAddress)).setText("siti@mail.example");
        // Six seconds of looper time before submit let delayed work on the review screen finish,
        // as submit() also does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        review.findViewById(R.id.btnSubmitSimRegis).performClick();

        FullScreenDialogAc result = next(review, FullScreenDialogAc.class);
        // Two successes out of two, with rows in the order the SIMs were captured.
        assertEquals(2, result.getIntent().getIntExtra("successCount", 0));
        assertEquals(2, result.getIntent().getIntExtra("totalCount", 0));
        @SuppressWarnings("unchecked")
        List<InvoiceDetail.SimReg> rows = (List<InvoiceDetail.SimReg>) result.getIntent().getSerializableExtra("simRegDetailList");
        assertEquals("0118000001", rows.get(0).getMsisdn());
        assertEquals("0118000002", rows.get(1).getMsisdn());
        // Both rows leave Okay on the screen, and a touch on it goes home.
        touch(result.findViewById(R.id.btnSubmit));
        assertEquals(AccountAc.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // Exactly two new registrations, each with the card's data, the reader source, one photo
        // and no web order id.
        List<JsonObject> done = registrations();
        assertEquals(2, done.size());
        for (JsonObject t : done) {
            assertEquals("900115105678", t.get("idNumber").getAsString());
            assertEquals("MYKAD", t.get("idType").getAsString());
            assertEquals("CARD_READER", t.get("readerSource").getAsString());
            assertEquals("SITI", t.get("firstName").getAsString());
            assertEquals("siti@mail.example", t.get("emailAddr").getAsString());
            assertEquals("50450", t.get("postCode").getAsString());
            assertEquals("Prepaid Basic", t.get("tariffPlan").getAsString());
            assertEquals(1, t.get("photos").getAsInt());
            assertEquals(false, t.has("webOrderId"));
        }
        assertEquals("REGISTERED", sim("896019990080000001").get("status").getAsString());
        assertEquals("REGISTERED", sim("896019990080000002").get("status").getAsString());
    }

    /** The reader's card through the first SIM (photo, barcode, plan) to the review screen. */
    private SimRegistrationAc reviewWithOneSim(String simBarcode, String mobileNo) {
        SimRegistrationNumberAc first = Robolectric.buildActivity(SimRegistrationNumberAc.class, readCardFromHome()).setup().get();
        answer(first, BaseActivity.CAPTURE_REQUEST_CODE, new Intent().putExtra("ImageBuffer", photo()));
        scanSimAndPickPlan(first, simBarcode, mobileNo);
        return next(first, SimRegistrationAc.class);
    }

    private static void submit(SimRegistrationAc review) {
        // Waits six seconds of looper time, clicks submit, then idles so the dialog or start the
        // click causes can be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        review.findViewById(R.id.btnSubmitSimRegis).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eSimWithAPickedNumberNeedsAnEmail() {
        // No eSIM in stock: a warning, the choice stays open; with stock, the number comes first.
        JsonObject stock = api.dealer("D1001").getAsJsonObject("stock");
        JsonArray lots = stock.getAsJsonArray("esims");
        stock.add("esims", new JsonArray());
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        home.findViewById(R.id.cvSimRegister).performClick();
        clickInSheet(home, "SimOrEsimDialog", R.id.llFirstOption);
        // The choice closed while the stock check runs: its answer then shows nothing.
        DialogFragment closed = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("bottomSheetDialog");
        // The eSIM option is clicked and its sheet dismissed at once, while the stock check's
        // loading dialog shows; once that closes, no dialog message may appear.
        closed.getView().findViewById(R.id.llSecondOption).performClick();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        closed.dismissNow();
        await(() -> !loading.isShowing());
        assertNull(customDialogMessage());
        home.findViewById(R.id.cvSimRegister).performClick();
        clickInSheet(home, "SimOrEsimDialog", R.id.llFirstOption);
        clickInSheet(home, "bottomSheetDialog", R.id.llSecondOption);
        await(() -> customDialogMessage() != null);
        assertEquals(home.getString(R.string.esim_no_stock), customDialogMessage());
        // With stock restored, the same sheet, still open after the warning, now goes on to the
        // number picker.
        stock.add("esims", lots);
        clickInSheet(home, "bottomSheetDialog", R.id.llSecondOption);

        Intent captured = pickNumberAndReadCard(home, "8805");
        assertEquals("01128805678", captured.getStringExtra("number"));
        SimRegistrationNumberAc esim = Robolectric.buildActivity(SimRegistrationNumberAc.class, captured).setup().get();
        // The SIM number row is hidden for an eSIM.
        assertEquals(android.view.View.GONE, esim.findViewById(R.id.rlSimNumber).getVisibility());
        answer(esim, BaseActivity.CAPTURE_REQUEST_CODE, new Intent().putExtra("ImageBuffer", photo()));
        // No SIM barcode for an eSIM: the number picked stays, a plan is chosen.
        assertNull(pendingRequest(esim));
        assertEquals("01128805678", ((TextView) esim.findViewById(R.id.etMobileNo)).getText().toString());
        Spinner plans = esim.findViewById(R.id.spnTariffPlan);
        await(() -> plans.getAdapter() != null);
        plans.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        esim.findViewById(R.id.btnSubmitSimContinue).performClick();

        SimRegistrationAc review = next(esim, SimRegistrationAc.class);
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/inventory")));
        // Submitting without an email is refused and records nothing.
        submit(review);
        assertEquals(review.getString(R.string.invalid_email), customDialogMessage());
        assertEquals(0, registrations().size());

        ((TextView) review.findViewById(R.id.etEmailAddress)).setText("siti@mail.example");
        submit(review);
        FullScreenDialogAc result = next(review, FullScreenDialogAc.class);
        assertEquals(1, result.getIntent().getIntExtra("successCount", 0));
        JsonObject t = registrations().get(0);
        assertEquals(true, t.get("isEsim").getAsBoolean());
        assertEquals("896019990040000000", t.get("simNumber").getAsString());
        assertEquals("01128805678", t.get("msisdn").getAsString());
        assertEquals("Prepaid Data", t.get("tariffPlan").getAsString());
        // The picked number is no longer for sale, and the lot's first eSIM is used: fromRange
        // moved from ...0000, the SIM registered, to ...0001.
        assertEquals(false, api.state.getAsJsonArray("numbersForSale").toString().contains("1128805678"));
        assertEquals("896019990040000001", lots.get(0).getAsJsonObject().get("fromRange").getAsString());
        // isEsim stays set after the flow, which is why signIn resets it.
        assertEquals(true, SimEsimTypeDialogBoxHelper.isEsim);
    }

    /** On the number picker the home choice opened: the one number with these digits, then the card read for it. */
    private Intent pickNumberAndReadCard(AccountAc home, String digits) {
        // The picker loads preferred numbers, then the typed digits must leave exactly one row;
        // its click opens the document sheet on the picker, so the card is read with the picker as
        // host.
        MobileNumberAc numbers = next(home, MobileNumberAc.class);
        RecyclerView list = numbers.findViewById(R.id.rvMobileNo);
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/preferMsisdn/")));
        ((TextView) numbers.findViewById(R.id.etMobileNo)).setText(digits);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlMobileNo).performClick();
        clickInSheet(numbers, "RegistrationDialog", R.id.llMyKad);
        return readCard(numbers);
    }

    @Test
    public void nonNumberedSimRegistersThePickedNumber() {
        AccountAc home = openPhysicalSim(R.id.llSecondOption);
        // The non-numbered branch: the number comes from the picker before the card is read.
        SimRegistrationNumberAc capture = Robolectric.buildActivity(SimRegistrationNumberAc.class, pickNumberAndReadCard(home, "8812")).setup().get();
        answer(capture, BaseActivity.CAPTURE_REQUEST_CODE, new Intent().putExtra("ImageBuffer", photo()));
        // The SIM has no number of its own (the service answers "null"): the picked one stays.
        scanSimAndPickPlan(capture, "896019990080000102", "01128812345");
        SimRegistrationAc review = next(capture, SimRegistrationAc.class);
        ((TextView) review.findViewById(R.id.etEmailAddress)).setText("siti@mail.example");
        submit(review);
        next(review, FullScreenDialogAc.class);
        assertEquals("01128812345", registrations().get(0).get("msisdn").getAsString());
    }

    @Test
    public void okuDocumentsGoWithTheRegistration() {
        SimRegistrationNumberAc.isNumberedSim = true;
        SimRegistrationAc review = reviewWithOneSim("896019990080000003", "0118000003");
        ((android.widget.CheckBox) review.findViewById(R.id.cboku)).setChecked(true);
        submit(review);
        OKURegistrationAc oku = next(review, OKURegistrationAc.class);
        assertEquals("SIM_REGISTRATION", oku.getIntent().getStringExtra("tag"));

        oku.findViewById(R.id.btnSubmit).performClick();
        // Submit without any document image is refused.
        assertEquals(oku.getString(R.string.missing_image_error), customDialogMessage());

        // The OKU card by the camera; the parent's document from the gallery.
        shadowOf(Looper.getMainLooper()).idle();
        oku.findViewById(R.id.ivOkuDocOne).performClick();
        pickOption(oku, 1);
        ShadowActivity.IntentForResult camera = pendingRequest(oku);
        shadowOf(oku).getNextStartedActivityForResult();
        // The camera request carries Type 3, and the answer echoes it.
        assertEquals(3, camera.intent.getIntExtra("Type", 0));
        shadowOf(oku).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("ImageBuffer", photo()).putExtra("Type", 3));
        // Ticking the parent box is what lets the second document be picked; the gallery answer is
        // a content URI whose bytes are registered with the shadow resolver.
        oku.findViewById(R.id.cbokuParent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        oku.findViewById(R.id.ivOkuDocTwo).performClick();
        pickOption(oku, 0);
        ShadowActivity.IntentForResult gallery = pendingRequest(oku);
        shadowOf(oku).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(oku.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(photo()));
        shadowOf(oku).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, oku.findViewById(R.id.llDocTwo).getVisibility());

        oku.findViewById(R.id.btnSubmit).performClick();
        started(oku, FullScreenDialogAc.class);
        JsonObject t = registrations().get(0);
        assertEquals(true, t.get("isOKU").getAsBoolean());
        // Three photos: the customer photo plus the two OKU documents.
        assertEquals(3, t.get("photos").getAsInt());
        assertEquals("896019990080000003", t.get("simNumber").getAsString());
    }

    /** Picks an item of the image source list (0 gallery, 1 camera). */
    private static void pickOption(Activity screen, int which) {
        // Idles so the list dialog is showing, clicks the item by index, then idles again for its
        // handler.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- branches ----

    @Test
    public void simOfAnotherDealerIsRefused() {
        SimRegistrationNumberAc.isNumberedSim = true;
        SimRegistrationNumberAc first = Robolectric.buildActivity(SimRegistrationNumberAc.class, readCardFromHome()).setup().get();
        answer(first, BaseActivity.CAPTURE_REQUEST_CODE, new Intent().putExtra("ImageBuffer", photo()));
        // This SIM barcode is refused as another dealer's before any SIM number lookup is made.
        answer(first, BaseActivity.BARCODE_REQUEST_CODE, new Intent().putExtra("SCAN_RESULT", "896019990080000009"));
        await(() -> customDialogMessage() != null);
        assertEquals(first.getString(R.string.api_dealer_id_not_matched), customDialogMessage());
        assertEquals(false, api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/simNumber/")));
    }

    @Test
    public void registrationCountLimitsTheSims() {
        // Four lines already registered to this ID: one SIM more, then adding is refused.
        for (int i = 0; i < 4; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("msisdn", "012700000" + i);
            line.addProperty("idNumber", "900115105678");
            line.addProperty("active", true);
            api.state.getAsJsonArray("prepaidLines").add(line);
        }
        SimRegistrationNumberAc.isNumberedSim = true;
        SimRegistrationAc review = reviewWithOneSim("896019990080000001", "0118000001");
        assertEquals("0", ((TextView) review.findViewById(R.id.tvSimRemaining)).getText().toString());
        review.findViewById(R.id.btnNewMobileNum).performClick();
        assertEquals(review.getString(R.string.registration_limit_message), customDialogMessage());
        // The limit dialog shows and no capture request is started.
        assertNull(pendingRequest(review));

        // A fifth line: the capture screen stops at the count.
        JsonObject line = new JsonObject();
        line.addProperty("msisdn", "0127000009");
        line.addProperty("idNumber", "900115105678");
        api.state.getAsJsonArray("prepaidLines").add(line);
        // The singleton is cleared so the SIM captured above does not carry into the fresh flow.
        SimRegistrationSingleton.getInstance().clearSImRegistrationSIngleton();
        SimRegistrationNumberAc capture = Robolectric.buildActivity(SimRegistrationNumberAc.class, readCardFromHome()).setup().get();
        await(() -> customDialogMessage() != null);
        assertEquals(capture.getString(R.string.registration_limit_message), customDialogMessage());
        assertNull(pendingRequest(capture));
    }

    @Test
    public void postcodeFillsCityAndStateOnlyWhenKnown() {
        SimRegistrationNumberAc.isNumberedSim = true;
        SimRegistrationAc review = reviewWithOneSim("896019990080000001", "0118000001");
        TextView postcode = review.findViewById(R.id.etPostcode), city = review.findViewById(R.id.etCity),
                state = review.findViewById(R.id.etState);
        // City and state are emptied first so the lookup's effect can be seen; an unknown postcode
        // fills nothing and submit is refused as incomplete.
        city.setText("");
        state.setText("");
        postcode.setText("99999");
        assertEquals("", city.getText().toString());
        submit(review);
        assertEquals(review.getString(R.string.incomplete_form), customDialogMessage());
        assertEquals(0, registrations().size());

        // A known postcode fills both fields by the time setText returns, with no wait.
        postcode.setText("80000");
        assertEquals("Johor Bahru", city.getText().toString());
        assertEquals("Johor", state.getText().toString());
    }

    @Test
    public void cardReaderWithoutReaderOrCard() {
        // With no reader plugged in, the reader option asks for one.
        AccountAc home = openMyKadChoice();
        clickInSheet(home, "Document reader", R.id.llSecondOption);
        assertEquals(home.getString(R.string.insert_card_reader), customDialogMessage());

        // The reader is plugged in and the prompt closed: the card is asked for, but the slot is empty.
        UsbDevice reader = plugInReader();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.Insert_Mykad), customDialogMessage());
        grantUsbPermission(home, reader);
        // No card file is set in this test, so the read yields nothing: none of the started
        // activities may be the capture screen, and the Insert MyKad prompt stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals(false, SimRegistrationNumberAc.class.getName().equals(i.getComponent().getClassName()));
        }
        assertEquals(home.getString(R.string.Insert_Mykad), customDialogMessage());
    }
}
