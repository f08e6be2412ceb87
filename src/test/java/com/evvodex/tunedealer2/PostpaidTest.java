/*
 * Robolectric tests that drive postpaid SIM registration and postpaid port-in through the app's
 * real screens against the stub backend inherited from StubBackend, whose api.state and
 * api.requests the tests read afterwards. A typical path runs from the main-line screen to number
 * and plan selection, the registration form, the purchase summary, the e-contract and the dealer
 * password screen, and ends on FullScreenDialogAc with a result extra. The static helpers stand in
 * for the device: they answer camera and barcode requests, follow each started activity into a
 * freshly built screen, click list rows and sheet views, sign the pad and type an address. Several
 * static flags and singletons hold state across screens and across tests, so the @Before method
 * resets them and each test sets the flags it needs.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.FullScreenDialogAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Activity.Postpaid.EContractAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidSimRegistrationAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidSimRegistrationSelectNumberAc;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegResp;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSimRegResult;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.SettingVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import org.robolectric.shadows.ShadowActivity;
import java.time.Duration;
import java.util.List;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidSimRegistrationMainLineAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.DialogBox.SimEsimTypeDialogBoxHelper;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PostpaidSimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PortInSingleton;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidPortInAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PostpaidPortInSelectNumberAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Constant.URL;
import com.evvodex.tunedealer2.Model.InvoiceDetail;
import com.evvodex.tunedealer2.Model.SimPortIn;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import com.evvodex.tunedealer2.Model.ScanResultItemEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PostpaidTest extends StubBackend {

    /**
     * Runs before every test and signs in as dealer D1001. It also clears the static flags and
     * singletons that earlier tests or screens may have set, and loads the stub's settings into
     * the dealer singleton.
     */
    @Before
    public void signIn() {
        signInAs("D1001");
        // Granted at application level, so any permission check for the camera or for location
        // made by these screens sees the permission as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // These statics outlive a single test. For example, mainLineScreen and registerFromHome
        // set isPostpaid and isNumberedSim to true, so each test must start again from false.
        PostpaidPrepaidDialog.isPostpaid = false;
        SimEsimTypeDialogBoxHelper.isEsim = false;
        SimRegistrationNumberAc.isNumberedSim = false;
        PostpaidSimRegistrationSingleton.getInstance().clearPostpaidSimRegSingleton();
        // The registration count is set to zero explicitly, on top of the clear on the line above.
        PostpaidSimRegistrationSingleton.getInstance().setSimRegCount(0);
        PortInSingleton.getInstance().clearSingleton();
        // The settings are the JSON the stub keeps under "settings". Gson's TypeToken keeps the
        // List<SettingVo> element type at runtime, so the dealer singleton gets the same settings
        // the stub would serve.
        List<SettingVo> settings = new Gson().fromJson(api.state.get("settings"), new TypeToken<List<SettingVo>>() {}.getType());
        EvvoDexDealer.getInstance().setSettings(settings, RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a MyKad result as the card reader delivers it, with only the ID number and the name
     * varying. The address, postcode and city are fixed and match what fillAddress types later, in
     * upper case here.
     */
    static ScanResultItemEntity myKad(String nric, String name) {
        ScanResultItemEntity card = new ScanResultItemEntity();
        card.setDocumentType(ScanResultItemEntity.DocumentType.MYKAD);
        card.setNric(nric);
        card.setFullName(name);
        card.setAddress("12 JALAN MERANTI");
        card.setPoscode("50450");
        card.setCity("KUALA LUMPUR");
        return card;
    }

    /**
     * Produces a small real JPEG by compressing a 60x40 ARGB bitmap at quality 80. answer then
     * passes these bytes under "ImageBuffer" as the captured customer photo.
     */
    static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** Answers the screen's pending camera (94) or barcode (96) request as the device would. */
    static void answer(Activity screen, int requestCode, Intent data) {
        // Waits until the screen has started something for a result, then takes that request off
        // the queue. The request code must match, so a barcode request arriving where a photo was
        // expected fails here.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pending = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, pending.requestCode);
        // The started-activity list keeps the camera and scanner too: drop them.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Delivers RESULT_OK with the data to the screen's onActivityResult. The main looper is
        // then idled so that any handlers the result posts have run before the caller continues.
        shadowOf(screen).receiveResult(pending.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the first activity that `from` started and asserts its component class. It then builds
     * that activity with the very same intent and runs it through setup, so the test carries on in
     * the real next screen with the extras it was sent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out and clicks the row whose view of this id reads the text. */
    static void tapRow(RecyclerView list, int textId, String text, int clickId) {
        // A RecyclerView only creates child rows once it is laid out. Measuring with a 0 spec
        // (UNSPECIFIED) and laying out in a 1000x5000 box binds the rows; without this,
        // getChildCount stays 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The text must match exactly and the first matching row wins. The clicked view can
            // differ from the one that was read; plan rows, for example, are read by
            // R.id.tvDescription and clicked on R.id.item_subscription_topup.
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.findViewById(clickId).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when the list is empty, when no row carries that text, or when a matching row
        // was not laid out within the 5000-pixel height.
        throw new AssertionError("no row " + text);
    }

    /**
     * Counts adapter items rather than laid-out children, so it works before any layout has
     * happened. A list with no adapter yet counts as 0, which lets await conditions such as
     * rows(plans) == 3 simply stay false until the data loads.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Ticks the terms, signs the pad and goes on to the password screen. */
    static EnterDealerPasswordAc signContract(EContractAc contract) {
        ((CheckBox) contract.findViewById(R.id.cbTerms)).setChecked(true);
        // The pad is measured at exactly 600x400 and laid out at the origin, so every touch
        // coordinate below falls inside it.
        View pad = contract.findViewById(R.id.signaturePad);
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 400);
        // One stroke: down at (50,50), moves to (150,120) and (300,200), and up at (300,200), with
        // event times 20 ms apart that all share down time t. The registration request checked in
        // newPrincipalLineIsRegistered carries an econtractSignatureBase64 field.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 200, 0));
        // With the terms ticked and the pad signed, the next button is expected to open
        // EnterDealerPasswordAc, which next() asserts and builds.
        contract.findViewById(R.id.btnNextTerm).performClick();
        return next(contract, EnterDealerPasswordAc.class);
    }

    /**
     * Types a fixed address and the given email. It is used both on the registration form and on
     * the port-in review screen, which share these view ids.
     */
    static void fillAddress(Activity screen, String email) {
        ((TextView) screen.findViewById(R.id.etAddress)).setText("12 Jalan Meranti");
        ((TextView) screen.findViewById(R.id.etPostcode)).setText("50450");
        ((TextView) screen.findViewById(R.id.etCity)).setText("Kuala Lumpur");
        ((TextView) screen.findViewById(R.id.etState)).setText("Wilayah Persekutuan");
        ((TextView) screen.findViewById(R.id.etCountry)).setText("Malaysia");
        ((TextView) screen.findViewById(R.id.etEmailAddress)).setText(email);
    }

    /** Postpaid chosen, card read by the reader, photo taken, SIM scanned: the principal-line screen. */
    /** The main-line screen as the card reader opens it, the customer's photo taken. */
    private static PostpaidSimRegistrationMainLineAc mainLineScreen(ScanResultItemEntity card) {
        // Sets the flags as the home flow would for a postpaid numbered SIM, then opens the
        // main-line screen directly. The card is passed under "data" with Type "MyKadReader", so
        // the home sheets are skipped.
        PostpaidPrepaidDialog.isPostpaid = true;
        SimRegistrationNumberAc.isNumberedSim = true;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostpaidSimRegistrationMainLineAc.class)
                .putExtra("Type", "MyKadReader").putExtra("data", card);
        PostpaidSimRegistrationMainLineAc main = Robolectric.buildActivity(PostpaidSimRegistrationMainLineAc.class, open).setup().get();
        // The screen asks for the customer photo on opening, and that request is answered here. No
        // SIM has been scanned when this returns, so callers scan one next.
        answer(main, BaseActivity.CAPTURE_REQUEST_CODE, new Intent().putExtra("ImageBuffer", photo()));
        return main;
    }

    /**
     * Adds the SIM barcode scan to mainLineScreen. It then waits until the screen shows the card's
     * name and the registration singleton holds a mobile number, which means the SIM lookup has
     * completed.
     */
    private PostpaidSimRegistrationMainLineAc customerScreen(ScanResultItemEntity card, String simBarcode) {
        PostpaidSimRegistrationMainLineAc main = mainLineScreen(card);
        answer(main, BaseActivity.BARCODE_REQUEST_CODE, new Intent().putExtra("SCAN_RESULT", simBarcode));
        TextView name = main.findViewById(R.id.tvName);
        await(() -> name.getText().toString().equals(card.getFullName())
                && PostpaidSimRegistrationSingleton.getInstance().simRegEntity.getMobileNo() != null);
        return main;
    }

    /** Clicks a view of the bottom sheet shown under this tag. */
    static void clickInSheet(FragmentActivity host, String tag, int viewId) {
        // Idling first lets a sheet shown by the previous click attach under its tag. Idling after
        // the click lets its effects, such as the next sheet or a started activity, take place
        // before the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no sheet " + tag, sheet);
        sheet.getView().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the home card "SIM registration": package type, physical numbered SIM, then the IKAD document. */
    private Intent registerFromHome(int packageOption) {
        // Taps the SIM registration card on the account screen and walks four sheets in turn,
        // found by tag. They are the package chooser (asserted to be PostpaidPrepaidDialog with
        // the package-type title), the first option of "bottomSheetDialog", the first option of
        // the numbered/non-numbered sheet, and IKAD. In the tests, packageOption llFirstOption
        // means prepaid and llSecondOption means postpaid.
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        home.findViewById(R.id.cvSimRegister).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SimOrEsimDialog");
        assertTrue(chooser instanceof PostpaidPrepaidDialog);
        assertEquals(home.getString(R.string.sim_package_type), ((TextView) chooser.getView().findViewById(R.id.tvTitle)).getText().toString());
        clickInSheet(home, "SimOrEsimDialog", packageOption);
        clickInSheet(home, "bottomSheetDialog", R.id.llFirstOption);
        clickInSheet(home, "numbered or non-numbered sim", R.id.llFirstOption);
        clickInSheet(home, "RegistrationDialog", R.id.llIKAD);
        // The intent may be null if nothing was started; callers dereference it directly and would
        // fail there.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void simRegistrationAsksPrepaidOrPostpaid() {
        Intent postpaid = registerFromHome(R.id.llSecondOption);
        assertEquals(PostpaidSimRegistrationMainLineAc.class.getName(), postpaid.getComponent().getClassName());
        assertEquals("IKad", postpaid.getStringExtra("Type"));
        assertTrue(PostpaidPrepaidDialog.isPostpaid);
        assertTrue(SimRegistrationNumberAc.isNumberedSim);

        // The next registration can go prepaid again.
        Intent prepaid = registerFromHome(R.id.llFirstOption);
        assertEquals(SimRegistrationNumberAc.class.getName(), prepaid.getComponent().getClassName());
        assertEquals(false, PostpaidPrepaidDialog.isPostpaid);
    }

    @Test
    public void newPrincipalLineIsRegistered() {
        PostpaidSimRegistrationMainLineAc main = customerScreen(myKad("900303145555", "AHMAD BIN ALI"), "896019990080000001");
        // The stub assigns 0118000001 to SIM 896019990080000001. The test waits for that exact
        // number, not just any non-null one.
        await(() -> "0118000001".equals(PostpaidSimRegistrationSingleton.getInstance().simRegEntity.getMobileNo()));
        // A new customer: no lines yet, so no supplementary choice.
        assertEquals(0, rows(main.findViewById(R.id.rvMainLineList)));
        // With no existing lines, the supplementary radio is disabled and the next button offers
        // to add a principal line.
        assertEquals(false, main.findViewById(R.id.radioButton2).isEnabled());
        TextView nextButton = main.findViewById(R.id.btnNext);
        assertEquals(main.getString(R.string.add_principal), nextButton.getText().toString());
        // As before every submit click in these tests, the looper clock is moved on two seconds
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextButton.performClick();

        PostpaidSimRegistrationSelectNumberAc select = next(main, PostpaidSimRegistrationSelectNumberAc.class);
        RecyclerView plans = select.findViewById(R.id.rvPostpaidPlan);
        TextView mobile = select.findViewById(R.id.etMobileNo);
        await(() -> rows(plans) == 3 && mobile.getText().toString().equals("0118000001"));
        // Picks the plan by its visible description. The simReg request checked below carries
        // postpaidPlanId 301 for this "Postpaid 48" choice.
        tapRow(plans, R.id.tvDescription, "Postpaid 48", R.id.item_subscription_topup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        select.findViewById(R.id.btnSubmitSimContinue).performClick();

        PostpaidSimRegistrationAc form = next(select, PostpaidSimRegistrationAc.class);
        // The form lists exactly one SIM card, the one just chosen.
        assertEquals(1, rows(form.findViewById(R.id.simCardView)));
        fillAddress(form, "ahmad@mail.example");
        form.findViewById(R.id.btnSubmitSimRegis).performClick();

        PurchaseSummaryAc summary = next(form, PurchaseSummaryAc.class);
        assertEquals(PurchaseSummaryAc.PurchaseSummaryType.PostpaidSimReg, summary.getIntent().getSerializableExtra("purchaseSummaryType"));
        // Plan 48.00 + advance payment 48.00 + admin fee 10.00 + SST 2.88.
        assertEquals("RM108.88", ((TextView) summary.findViewById(R.id.tvTotal)).getText().toString());
        summary.findViewById(R.id.btnSubmit).performClick();

        EnterDealerPasswordAc enter = signContract(next(summary, EContractAc.class));
        submitPassword(enter, "123456");
        // The result screen is started only after the password submission has completed, so the
        // test waits for it to appear.
        await(() -> shadowOf(enter).peekNextStartedActivity() != null);
        Intent result = shadowOf(enter).getNextStartedActivity();
        assertEquals(FullScreenDialogAc.class.getName(), result.getComponent().getClassName());
        PostpaidSimRegResult reg = (PostpaidSimRegResult) result.getSerializableExtra("postpaidSimRegResult");
        assertEquals("SUCCESS", reg.getOverallStatus());
        assertEquals("0118000001", ((PostpaidSimRegResp) reg.getPostpaidSimRegRespList().get(0)).getMsisdn());

        // lastTransaction, shared with TopUpTest, reads the transaction the stub recorded last.
        // Here it must be a principal-line registration for the scanned SIM.
        JsonObject t = TopUpTest.lastTransaction(api);
        assertEquals("POSTPAID_SIM_REG", t.get("type").getAsString());
        assertEquals("PRINCIPAL", t.get("lineType").getAsString());
        assertEquals("896019990080000001", t.get("simNumber").getAsString());
        // At least one logged simReg POST must carry the card's ID number, plan id 301 and a
        // signature field.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/postpaid/simReg ")
                && r.contains("\"idNumber\":\"900303145555\"") && r.contains("\"postpaidPlanId\":\"301\"")
                && r.contains("\"econtractSignatureBase64\":\"")));
        // The customer now has one principal line.
        assertEquals(1, api.state.getAsJsonArray("postpaidAccounts").get(1).getAsJsonObject().getAsJsonArray("lines").size());
    }

    /** Through summary, contract and password to the result screen; returns the registration result. */
    private PostpaidSimRegResult submitRegistration(PostpaidSimRegistrationAc form) {
        // The common tail of a registration: address with a generic email, form submit, summary,
        // signed contract, password, and then the result screen. Unlike
        // newPrincipalLineIsRegistered, it does not check the totals.
        fillAddress(form, "customer@mail.example");
        form.findViewById(R.id.btnSubmitSimRegis).performClick();
        PurchaseSummaryAc summary = next(form, PurchaseSummaryAc.class);
        summary.findViewById(R.id.btnSubmit).performClick();
        EnterDealerPasswordAc enter = signContract(next(summary, EContractAc.class));
        submitPassword(enter, "123456");
        await(() -> shadowOf(enter).peekNextStartedActivity() != null);
        Intent result = shadowOf(enter).getNextStartedActivity();
        assertEquals(FullScreenDialogAc.class.getName(), result.getComponent().getClassName());
        return (PostpaidSimRegResult) result.getSerializableExtra("postpaidSimRegResult");
    }

    @Test
    public void supplementaryLineUnderExistingPrincipal() {
        // This customer already has two principal lines in the stub, so the list waits for exactly
        // two rows.
        PostpaidSimRegistrationMainLineAc main = customerScreen(myKad("850101145566", "SITI NURHALIZA BINTI TARUDIN"), "896019990080000002");
        RecyclerView lines = main.findViewById(R.id.rvMainLineList);
        await(() -> rows(lines) == 2);
        // Choosing the supplementary radio changes the rows, so the list is laid out again only
        // after the click, before its children are read.
        main.findViewById(R.id.radioButton2).performClick();
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 5000);
        View full = lines.getChildAt(0), open = lines.getChildAt(1);
        assertEquals("0117000001", ((TextView) full.findViewById(R.id.tvMainLineMobileNum)).getText().toString());
        // Its plan allows two supplementary lines and both are taken.
        assertEquals(View.GONE, full.findViewById(R.id.btnAddSubLine).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.btnAddSubLine).getVisibility());
        // The add button of the second row is used, the one whose principal still has room.
        open.findViewById(R.id.btnAddSubLine).performClick();

        PostpaidSimRegistrationSelectNumberAc select = next(main, PostpaidSimRegistrationSelectNumberAc.class);
        // That row's principal allows at most four supplementary lines, and the limit travels to
        // the number screen as "maxSupLine".
        assertEquals(4, select.getIntent().getIntExtra("maxSupLine", 0));
        RecyclerView plans = select.findViewById(R.id.rvPostpaidPlan);
        TextView mobile = select.findViewById(R.id.etMobileNo);
        await(() -> rows(plans) == 3 && mobile.getText().toString().equals("0118000002"));
        tapRow(plans, R.id.tvDescription, "Family Line 20", R.id.item_subscription_topup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        select.findViewById(R.id.btnSubmitSimContinue).performClick();

        PostpaidSimRegistrationAc form = next(select, PostpaidSimRegistrationAc.class);
        // The principal's limit reaches the form: room is left, so adding opens the number screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        form.findViewById(R.id.btnNewMobileNum).performClick();
        ShadowActivity.IntentForResult add = shadowOf(form).getNextStartedActivityForResult();
        // The number screen is checked but never answered. Clearing the started list keeps next()
        // inside submitRegistration from picking up this intent in place of the summary.
        assertEquals(KEY.MOBILE_NUMBER_REGISTRATION, add.requestCode);
        assertEquals("0117000010", add.intent.getStringExtra("mainLineNum"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        PostpaidSimRegResult reg = submitRegistration(form);
        assertEquals("SUCCESS", reg.getOverallStatus());
        JsonObject t = TopUpTest.lastTransaction(api);
        assertEquals("SUPPLEMENTARY", t.get("lineType").getAsString());
        assertEquals("0117000010", t.get("mainLineMsisdn").getAsString());
        assertEquals("0118000002", t.get("msisdn").getAsString());
        // In the request, the new SIM sits in the postpaidSublineList nested under its principal's
        // msisdn.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/postpaid/simReg ")
                && r.contains("\"postpaidMainlineList\":[{\"msisdn\":\"0117000010\",\"postpaidSublineList\":[{\"simNumber\":\"896019990080000002\"")));
    }

    @Test
    public void simOfAnotherDealerIsRefused() {
        // After the photo, a SIM from another dealer's stock is scanned directly, without waiting
        // for customerScreen's name check.
        PostpaidSimRegistrationMainLineAc main = mainLineScreen(myKad("900303145555", "AHMAD BIN ALI"));
        // This SIM is in the stock of dealer D2001.
        answer(main, BaseActivity.BARCODE_REQUEST_CODE, new Intent().putExtra("SCAN_RESULT", "896019990080000009"));
        await(() -> customDialogMessage() != null);
        // The refusal shows the dealer-mismatch string; the SIM's last eight digits are never
        // stored.
        assertEquals(main.getString(R.string.api_dealer_id_not_matched), customDialogMessage());
        assertEquals(null, PostpaidSimRegistrationSingleton.getInstance().simRegEntity.getLast8Digit());
        // No simNumber lookup is logged, so the SIM is refused before any number is fetched for
        // it.
        assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("GET /api/dealer/simNumber/")));
    }

    @Test
    public void planMustBeChosen() {
        // The path is the same as for a new principal, except that no plan is tapped before
        // continuing.
        PostpaidSimRegistrationMainLineAc main = customerScreen(myKad("900303145555", "AHMAD BIN ALI"), "896019990080000003");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.btnNext).performClick();
        PostpaidSimRegistrationSelectNumberAc select = next(main, PostpaidSimRegistrationSelectNumberAc.class);
        RecyclerView plans = select.findViewById(R.id.rvPostpaidPlan);
        await(() -> rows(plans) == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        select.findViewById(R.id.btnSubmitSimContinue).performClick();
        // Continuing without a plan shows the select-plan message, starts no screen and adds
        // nothing to the registration list.
        assertEquals(select.getString(R.string.postpaid_select_plan), customDialogMessage());
        assertEquals(null, shadowOf(select).getNextStartedActivity());
        assertTrue(PostpaidSimRegistrationSingleton.getInstance().getSimRegList().isEmpty());
    }

    @Test
    public void simWithoutNumberAsksForOne() {
        // mainLineScreen sets isNumberedSim to true; the scan of a SIM without a number below must
        // turn it back to false.
        PostpaidSimRegistrationMainLineAc main = mainLineScreen(myKad("900303145555", "AHMAD BIN ALI"));
        // A SIM of the dealer's that carries no number: the number list opens to pick one.
        answer(main, BaseActivity.BARCODE_REQUEST_CODE, new Intent().putExtra("SCAN_RESULT", "896019990080000103"));
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The screen asks for a number with request code 88, which opens MobileNumberAc, and no
        // mobile number is stored yet.
        assertEquals(88, pick.requestCode);
        assertEquals(com.evvodex.tunedealer2.Activity.MobileNumberAc.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(false, SimRegistrationNumberAc.isNumberedSim);
        assertEquals(null, PostpaidSimRegistrationSingleton.getInstance().simRegEntity.getMobileNo());
    }

    @Test
    public void failedLineLookUpShowsTheFailureDialog() {
        // The server refuses an ID number written with dashes.
        PostpaidSimRegistrationMainLineAc main = mainLineScreen(myKad("900303-14-5555", "AHMAD BIN ALI"));
        // The stub's failure message is expected on the dialog read by latestDialogMessage,
        // verbatim.
        await(() -> latestDialogMessage() != null);
        assertEquals("This ID number is not valid.", latestDialogMessage());
        // Nothing listed, no crash.
        assertEquals(0, rows(main.findViewById(R.id.rvMainLineList)));
        // The screen stays open with an empty line list after the failed look-up.
        assertEquals(false, main.isFinishing());
    }

    /** On the port-in number screen: scans the SIM, taps the plan, types the number and submits. */
    private static void portInNumber(PostpaidPortInSelectNumberAc select, String sim, String plan, String msisdn) {
        // Scans the SIM first, then waits for the three postpaid plans. The number is typed after
        // the plan is tapped, and continue is pressed after the usual two-second pause.
        answer(select, BaseActivity.BARCODE_REQUEST_CODE, new Intent().putExtra("SCAN_RESULT", sim));
        RecyclerView plans = select.findViewById(R.id.rvPostpaidPlan);
        await(() -> rows(plans) == 3);
        // The prepaid tariff drop-down is not offered beside the postpaid plans.
        assertFalse(select.findViewById(R.id.spnTariffPlan).isShown());
        tapRow(plans, R.id.tvDescription, plan, R.id.item_subscription_topup);
        ((TextView) select.findViewById(R.id.etMobileNo)).setText(msisdn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        select.findViewById(R.id.btnSubmitSimContinue).performClick();
    }

    @Test
    public void postpaidPortIn() {
        // The home screen caches the donor telcos the review screen offers.
        URL.setSelectedHOST(RuntimeEnvironment.getApplication());
        GeneralAPI.getDonorTelcoAPI(RuntimeEnvironment.getApplication(), true);
        await(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains(URL.DonorTelcoURL));
        // The port-in screen is opened directly, so the postpaid flag the home flow would set is
        // set here.
        PostpaidPrepaidDialog.isPostpaid = true;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostpaidPortInSelectNumberAc.class)
                .putExtra("Type", "MyKadReader").putExtra("data", myKad("900303145555", "AHMAD BIN ALI"));
        PostpaidPortInSelectNumberAc select = Robolectric.buildActivity(PostpaidPortInSelectNumberAc.class, open).setup().get();
        answer(select, BaseActivity.CAPTURE_REQUEST_CODE, new Intent().putExtra("ImageBuffer", photo()));
        // The first number: SIM ending 105, "Postpaid 88", 0167001234.
        portInNumber(select, "896019990080000105", "Postpaid 88", "0167001234");

        PostpaidPortInAc review = next(select, PostpaidPortInAc.class);
        // A second number on "Postpaid 48".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The review screen asks for a second number for a result. The test builds that screen
        // from the same intent, drives it with portInNumber, and hands back its result code and
        // intent through receiveResult, as the system would on return.
        review.findViewById(R.id.btnNewPortIn).performClick();
        ShadowActivity.IntentForResult add = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(KEY.MOBILE_NUMBER_REGISTRATION, add.requestCode);
        PostpaidPortInSelectNumberAc second = Robolectric.buildActivity(PostpaidPortInSelectNumberAc.class, add.intent).setup().get();
        portInNumber(second, "896019990080000102", "Postpaid 48", "0167001235");
        shadowOf(review).receiveResult(add.intent, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        fillAddress(review, "ahmad@mail.example");
        Spinner telcos = review.findViewById(R.id.spnTelco);
        // Selects the entry equal to "Digi". If it is absent, the selection is left unchanged and
        // the donor assertion at the end fails.
        for (int i = 0; i < telcos.getAdapter().getCount(); i++) {
            if ("Digi".equals(telcos.getAdapter().getItem(i))) telcos.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        review.findViewById(R.id.btnSubmit).performClick();

        PurchaseSummaryAc summary = next(review, PurchaseSummaryAc.class);
        assertEquals(PurchaseSummaryAc.PurchaseSummaryType.PostpaidPortIn, summary.getIntent().getSerializableExtra("purchaseSummaryType"));
        // Plans 88.00 + 48.00, advance payments 88.00 + 48.00, admin fees 10.00 + 10.00; SST 5.28 + 2.88.
        assertEquals("RM8.16", ((TextView) summary.findViewById(R.id.tvSST)).getText().toString());
        // The total is 88 + 48 + 88 + 48 + 10 + 10 + 8.16 = 300.16, where 8.16 = 5.28 + 2.88.
        assertEquals("RM300.16", ((TextView) summary.findViewById(R.id.tvTotal)).getText().toString());
        summary.findViewById(R.id.btnSubmit).performClick();
        EContractAc contract = next(summary, EContractAc.class);
        // The contract screen is told it is signing for a port-in through the "tag" extra.
        assertEquals("PORT_IN", contract.getIntent().getStringExtra("tag"));
        EnterDealerPasswordAc enter = signContract(contract);
        submitPassword(enter, "123456");

        // awaitStarted, shared with PortInTest, waits until the password screen starts
        // FullScreenDialogAc and returns that intent.
        Intent result = PortInTest.awaitStarted(enter, FullScreenDialogAc.class);
        assertTrue(result.getBooleanExtra("isSuccessful", false));
        // Row 0 of the result is the first number entered, with its plan name and the email typed
        // on the review screen.
        SimPortIn row = ((InvoiceDetail.PortIn) result.getSerializableExtra("portInDetailList")).getSimPortIns().get(0);
        assertEquals("0167001234", row.getMsisdn());
        assertEquals("Postpaid 88", row.getPlanName());
        assertEquals("ahmad@mail.example", row.getEmailAddr());
        // The stub took the last number as a postpaid port-in (it refuses one without the signed e-contract).
        JsonObject t = TopUpTest.lastTransaction(api);
        assertEquals("PORT_IN", t.get("type").getAsString());
        assertTrue(t.get("postpaid").getAsBoolean());
        // Plan id 301 is "Postpaid 48", the same id as in newPrincipalLineIsRegistered, and the
        // SIM ending 102 is the one scanned for the second number.
        assertEquals(301, t.get("postpaidPlanId").getAsInt());
        assertEquals("896019990080000102", t.get("simNumber").getAsString());
        assertEquals("900303145555", t.get("idNumber").getAsString());
        assertEquals("Digi", t.get("donor").getAsString());
    }
}
