/*
 * Drives the prepaid-to-postpaid switch through its real screens against the stub backend. A MyKad
 * read and a photo open the customer's list of prepaid numbers. A number and a plan are then
 * picked, and the review, summary, e-contract and dealer password screens follow before the result
 * screen and the stub's state are checked. Every test starts from the @Before state: dealer D1001
 * signed in with a 500.00 e-reload balance, permissions granted, the switch singleton cleared and
 * the stub's settings loaded. Each screen is built from the intent the one before it started, so
 * the steps must run in the order written.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.FullScreenDialogAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Activity.Postpaid.EContractAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PrepaidMobileNumberAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PrepaidToPostpaidAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PrepaidToPostpaidNumberAc;
import com.evvodex.tunedealer2.DialogBox.PostpaidPrepaidDialog;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidSwitchResult;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.ProjectSingleton.PrepaidToPostpaidSingleton;
import com.evvodex.tunedealer2.Model.SettingVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrepaidToPostpaidTest extends StubBackend {

    @Before
    public void signIn() {
        signInAs("D1001");
        // The balance the switch is paid from. After the 191.28 total it must read 308.72.
        api.dealer("D1001").addProperty("eReloadBalance", 500.0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Being a singleton, it outlives a test. Clearing it keeps anything picked in an earlier
        // test from carrying over.
        PrepaidToPostpaidSingleton.getInstance().clearSingleton();
        // A TypeToken is needed because a generic List type cannot be passed as a plain class. The
        // dealer singleton then holds the parsed settings for the screens.
        List<SettingVo> settings = new Gson().fromJson(api.state.get("settings"), new TypeToken<List<SettingVo>>() {}.getType());
        EvvoDexDealer.getInstance().setSettings(settings, RuntimeEnvironment.getApplication());
    }

    /** The tile's flow after the MyKad reader: photo taken, the customer's prepaid numbers listed. */
    private PrepaidMobileNumberAc numbersOf(String nric) {
        // Set before the activity is built so it is in place during setup. Being static, it is not
        // reset when the activity goes away.
        PostpaidPrepaidDialog.isPostpaid = true;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrepaidMobileNumberAc.class)
                .putExtra("Type", "MyKadReader").putExtra("data", PostpaidTest.myKad(nric, "TAN AH KOW"));
        // setup() takes the activity through create, start and resume.
        PrepaidMobileNumberAc numbers = Robolectric.buildActivity(PrepaidMobileNumberAc.class, open).setup().get();
        // Delivers the capture request's result with a photo, as the camera screen returns it.
        PostpaidTest.answer(numbers, BaseActivity.CAPTURE_REQUEST_CODE, new Intent().putExtra("ImageBuffer", PostpaidTest.photo()));
        return numbers;
    }

    @Test
    public void switchPrepaidNumberToPostpaid() {
        // An ID the stub holds prepaid lines for. Only its two active lines are listed.
        PrepaidMobileNumberAc numbers = numbersOf("900202145678");
        RecyclerView list = numbers.findViewById(R.id.rvMobileNo);
        // The inactive number is not offered.
        await(() -> PostpaidTest.rows(list) == 2);
        PostpaidTest.tapRow(list, R.id.tvMobileNo, "0126000001", R.id.rlMobileNo);

        PrepaidToPostpaidNumberAc plan = PostpaidTest.next(numbers, PrepaidToPostpaidNumberAc.class);
        RecyclerView plans = plan.findViewById(R.id.rvPostpaidPlan);
        await(() -> PostpaidTest.rows(plans) > 0);
        PostpaidTest.tapRow(plans, R.id.tvDescription, "Postpaid 48", R.id.item_subscription_topup);
        // Another plan replaces the choice.
        PostpaidTest.tapRow(plans, R.id.tvDescription, "Postpaid 88", R.id.item_subscription_topup);
        // Continue goes on with the plan tapped last.
        plan.findViewById(R.id.btnSubmitSimContinue).performClick();

        PrepaidToPostpaidAc review = PostpaidTest.next(plan, PrepaidToPostpaidAc.class);
        assertEquals("0126000001", ((TextView) review.findViewById(R.id.tvMobileNo)).getText().toString());
        assertEquals("Postpaid 88", ((TextView) review.findViewById(R.id.tvSubscription)).getText().toString());
        PostpaidTest.fillAddress(review, "tan@mail.example");
        review.findViewById(R.id.btnSubmit).performClick();

        PurchaseSummaryAc summary = PostpaidTest.next(review, PurchaseSummaryAc.class);
        // Plan 88.00 + advance payment 88.00 + admin fee 10.00 + SST 5.28.
        assertEquals("RM191.28", ((TextView) summary.findViewById(R.id.tvTotal)).getText().toString());
        summary.findViewById(R.id.btnSubmit).performClick();
        // signContract passes the e-contract and yields the password screen.
        EnterDealerPasswordAc enter = PostpaidTest.signContract(PostpaidTest.next(summary, EContractAc.class));
        // A wrong password: the dialog on top reads words, not the server's key.
        submitPassword(enter, "000000");
        await(() -> customDialogMessage() != null);
        assertEquals("Wrong transaction password. Please try again.", customDialogMessage());
        submitPassword(enter, "123456");
        // Waits until the result screen has been started, then takes its intent off the queue.
        await(() -> shadowOf(enter).peekNextStartedActivity() != null);
        Intent result = shadowOf(enter).getNextStartedActivity();
        assertEquals(FullScreenDialogAc.class.getName(), result.getComponent().getClassName());
        assertEquals("PREPAID_TO_POSTPAID", result.getStringExtra("tag"));
        PostpaidSwitchResult switched = (PostpaidSwitchResult) result.getSerializableExtra("postpaidSwitchResult");
        assertEquals("0126000001", switched.getMsisdn());
        assertEquals("Postpaid 88", switched.getPlanName());

        // 500.00 less the 191.28 total gives 308.72. The delta allows for floating-point error.
        assertEquals(308.72, api.dealer("D1001").get("eReloadBalance").getAsDouble(), 0.001);
        JsonObject t = TopUpTest.lastTransaction(api);
        assertEquals("PRE_TO_POST", t.get("type").getAsString());
        assertEquals("0126000001", t.get("msisdn").getAsString());
        // The switch request carries the MyKad number and plan id 302 for the chosen Postpaid 88,
        // so the first tap on Postpaid 48 did not stick.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/postpaid/switch ")
                && r.contains("\"idNumber\":\"900202145678\"") && r.contains("\"postpaidPlanId\":\"302\"")));
        // The first of the stub's prepaid lines ends inactive after the switch.
        assertEquals(false, api.state.getAsJsonArray("prepaidLines").get(0).getAsJsonObject().get("active").getAsBoolean());
    }

    @Test
    public void customerWithoutPrepaidNumbers() {
        // An ID with no prepaid lines in the stub, so the list panel hides and the no-number panel
        // shows.
        PrepaidMobileNumberAc numbers = numbersOf("770707075555");
        View some = numbers.findViewById(R.id.llPrepaidNumber);
        await(() -> some.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.llNoNumber).getVisibility());
        // The lookup is still made, with the ID in the path.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/postpaid/prepaidMsisdnList/770707075555")));
    }

    @Test
    public void failedLookUpShowsTheFailureDialog() {
        // The server refuses an ID number written with dashes.
        PrepaidMobileNumberAc numbers = numbersOf("900202-14-5678");
        // Waits for the alert to appear before reading its text.
        await(() -> latestDialogMessage() != null);
        assertEquals("This ID number is not valid.", latestDialogMessage());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dismissal and anything it posts have happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The failure reaches the screen as a failure: nothing listed, no crash.
        assertEquals(0, PostpaidTest.rows(numbers.findViewById(R.id.rvMobileNo)));
        assertEquals(false, numbers.isFinishing());
    }
}
