/*
 * Drives the postpaid bill flow against the stubbed backend: looking up a number, reading the
 * account details and bill history, paying the due amount through the purchase summary and dealer
 * password, and sharing a bill. Before each test the signed-in dealer D1001 has an eReloadBalance
 * of 500.0. The helpers build on each other: search drives the lookup screen, account waits for
 * the details screen and its history, payDueAmount carries on to the password screen, and
 * shareLatestBill opens and confirms the share sheet. Assertions read both the screens and the
 * stub's api.state and api.requests, so they check what the app sent as well as what it showed.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.FullScreenDialogAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PayBill.AccountDetailsAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PayBill.PayBillAc;
import com.evvodex.tunedealer2.Activity.Postpaid.PayBill.PostpaidBillAc;
import com.evvodex.tunedealer2.Model.Postpaid.PostpaidBillResult;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class PayBillTest extends StubBackend {

    @Before
    public void signIn() {
        // The 500.0 balance covers the 50.88 payment; paymentAboveTheDealerBalanceAsksToReload
        // overrides it with 20.0 to force a refusal.
        signInAs("D1001");
        api.dealer("D1001").addProperty("eReloadBalance", 500.0);
    }

    /** The pay-bill tile's screen: types the number on the mobile page and searches. */
    private PostpaidBillAc search(String msisdn) {
        // setup() creates, starts and resumes the screen, and idling the main looper lets posted
        // work such as building the pager pages run, so the pager has children to read.
        PostpaidBillAc bill = Robolectric.buildActivity(PostpaidBillAc.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = bill.findViewById(R.id.viewPager);
        // Takes the pager's first child as the mobile-number page; the rebuilt-screen test finds
        // that page by its hint with page() instead.
        View page = pager.getChildAt(0);
        ((EditText) page.findViewById(R.id.etUserInput)).setText(msisdn);
        // Returns right after the click: the lookup answers asynchronously, so each caller awaits
        // its own outcome.
        page.findViewById(R.id.ivSearch).performClick();
        return bill;
    }

    /**
     * Waits until the lookup has started a screen, takes the AccountDetailsAc through
     * PostpaidTest.next, then waits again because the history list fills from a separate request
     * (the history GET checked in billLookUpByNumberShowsAccountAndHistory).
     */
    private AccountDetailsAc account(String msisdn) {
        PostpaidBillAc bill = search(msisdn);
        await(() -> shadowOf(bill).peekNextStartedActivity() != null);
        AccountDetailsAc details = PostpaidTest.next(bill, AccountDetailsAc.class);
        RecyclerView history = details.findViewById(R.id.rvBillHistory);
        await(() -> PostpaidTest.rows(history) > 0);
        return details;
    }

    /**
     * A RecyclerView that is not on screen has no child views until it is measured and laid out;
     * the 1000 by 5000 box gives room for the rows, so getChildAt(row) can reach them by adapter
     * position.
     */
    private static String detail(AccountDetailsAc details, int row) {
        RecyclerView rows = details.findViewById(R.id.rvBillDetails);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return ((TextView) rows.getChildAt(row).findViewById(R.id.tvDetails)).getText().toString();
    }

    /**
     * Searches the lines of every account in the stub state and returns the matching live
     * JsonObject, so reads after a payment see the stub's changes; returns null when no line has
     * the number.
     */
    private JsonObject line(String msisdn) {
        for (com.google.gson.JsonElement a : api.state.getAsJsonArray("postpaidAccounts")) {
            for (com.google.gson.JsonElement l : a.getAsJsonObject().getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) return l.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void billLookUpByNumberShowsAccountAndHistory() {
        AccountDetailsAc details = account("0117000001");
        assertEquals("SITI NURHALIZA BINTI TARUDIN", detail(details, 0));
        // Row 3 is not checked; rows 4 and 5 match the seeded overdue amount of 30.00 and the
        // 50.88 unbilled amount that the pay screen later offers.
        assertEquals("ACC100001", detail(details, 1));
        assertEquals("0117000001", detail(details, 2));
        assertEquals("RM30.00", detail(details, 4));
        assertEquals("RM50.88", detail(details, 5));
        RecyclerView lines = details.findViewById(R.id.rvAccountList);
        // Four lines on the account; index 1 is a supplementary line, checked below.
        assertEquals(4, PostpaidTest.rows(lines));
        RecyclerView history = details.findViewById(R.id.rvBillHistory);
        assertEquals(2, PostpaidTest.rows(history));
        // startsWith lets the account request carry further query parameters after the msisdn.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/postpaid/bill/account?msisdn=0117000001")));
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/postpaid/bill/history/0117000001")));

        // A supplementary line names its principal.
        lines.measure(0, 0);
        // The line list needs its own measure and layout before getChildAt can return rows.
        lines.layout(0, 0, 1000, 5000);
        View sub = lines.getChildAt(1);
        assertEquals("Principal: 0117000001", ((TextView) sub.findViewById(R.id.tvPrincipal)).getText().toString());
    }

    @Test
    public void numberWithoutAccountIsNotFound() {
        // No stub account holds 0119999999, so the screen must show record_not_found in the custom
        // dialog and start no other screen.
        PostpaidBillAc bill = search("0119999999");
        await(() -> customDialogMessage() != null);
        assertEquals(bill.getString(R.string.record_not_found), customDialogMessage());
        assertNull(shadowOf(bill).getNextStartedActivity());
    }

    /**
     * Shared by both payment tests: checks that the pay screen prefills 50.88 and that the summary
     * is of type PostpaidBill with a total of RM50.88, then enters "123456" through
     * TopUpTest.confirmWithPassword and returns the password screen without waiting for the
     * server's answer.
     */
    private EnterDealerPasswordAc payDueAmount() {
        AccountDetailsAc details = account("0117000001");
        details.findViewById(R.id.btnPayBill).performClick();
        PayBillAc pay = PostpaidTest.next(details, PayBillAc.class);
        assertEquals("50.88", ((TextView) pay.findViewById(R.id.tvBillAmount)).getText().toString());
        pay.findViewById(R.id.btnPayNow).performClick();
        PurchaseSummaryAc summary = PostpaidTest.next(pay, PurchaseSummaryAc.class);
        assertEquals(PurchaseSummaryAc.PurchaseSummaryType.PostpaidBill, summary.getIntent().getSerializableExtra("purchaseSummaryType"));
        assertEquals("RM50.88", ((TextView) summary.findViewById(R.id.tvTotal)).getText().toString());
        // No address to add to a bill payment (only the shop's cart summary offers one).
        ArrayList<View> addAddress = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; the
        // check below passes both when no such view exists and when every match is hidden.
        summary.getWindow().getDecorView().findViewsWithText(addAddress, "Add Address", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(addAddress.stream().noneMatch(View::isShown));
        return TopUpTest.confirmWithPassword(summary, "123456");
    }

    @Test
    public void payTheDueAmount() {
        EnterDealerPasswordAc enter = payDueAmount();
        // The password screen's own start is still in the started list: take the result screen's.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so every poll drains the queue
        // and keeps any FullScreenDialogAc start it meets until one arrives.
        await(() -> {
            for (Intent i; (i = shadowOf(enter).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(FullScreenDialogAc.class.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        Intent result = started[0];
        assertEquals(FullScreenDialogAc.class.getName(), result.getComponent().getClassName());
        assertEquals("POSTPAID_PAYMENT", result.getStringExtra("tag"));
        PostpaidBillResult bill = (PostpaidBillResult) result.getSerializableExtra("billResult");
        assertEquals("ACC100001", bill.getAccountNumber());
        assertEquals(50.88, bill.getAmount(), 0.001);
        // Building the result screen from the intent shows which message it renders for this
        // result.
        FullScreenDialogAc shown = Robolectric.buildActivity(FullScreenDialogAc.class, result).setup().get();
        assertEquals("The postpaid transaction was successful.", text(shown, R.id.tvMessage));

        // 500.00 minus the 50.88 paid leaves 449.12.
        assertEquals(449.12, api.dealer("D1001").get("eReloadBalance").getAsDouble(), 0.001);
        // The overdue 30.00 is cleared first, the rest lowers the unbilled amount.
        assertEquals(0.0, line("0117000001").get("overdueAmount").getAsDouble(), 0.001);
        // Of the 50.88, 30.00 clears the overdue amount and the remaining 20.88 lowers the
        // unbilled amount from 50.88 to 30.00.
        assertEquals(30.0, line("0117000001").get("unbilledAmount").getAsDouble(), 0.001);
        JsonObject t = TopUpTest.lastTransaction(api);
        assertEquals("POSTPAID_BILL", t.get("type").getAsString());
        // The space after the path rules out longer paths; the body must carry the msisdn and the
        // amount as JSON fields.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/postpaid/payment ")
                && r.contains("\"msisdn\":\"0117000001\"") && r.contains("\"amount\":50.88")));
    }

    @Test
    public void paymentAboveTheDealerBalanceAsksToReload() {
        // 20.0 is below the 50.88 due, so the stub refuses the payment; the checks after it show
        // that neither the balance nor the line changed.
        api.dealer("D1001").addProperty("eReloadBalance", 20.0);
        EnterDealerPasswordAc enter = payDueAmount();
        await(() -> customDialogMessage() != null);
        assertEquals(enter.getString(R.string.api_insufficient_dealer_balance), customDialogMessage());
        assertEquals(20.0, api.dealer("D1001").get("eReloadBalance").getAsDouble(), 0.001);
        assertEquals(50.88, line("0117000001").get("unbilledAmount").getAsDouble(), 0.001);
    }

    /** Taps the share icon of the latest bill, picks the bill summary and confirms. */
    private AccountDetailsAc shareLatestBill() {
        // The history list is laid out so the first row's share icon can be clicked; the main
        // looper is idled after each click so the sheet (a DialogFragment under the tag "dialog")
        // and then the confirmation dialog exist before they are used.
        AccountDetailsAc details = account("0117000001");
        RecyclerView history = details.findViewById(R.id.rvBillHistory);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 5000);
        history.getChildAt(0).findViewById(R.id.ivShareBillHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView choices = sheet.getView().findViewById(R.id.rvList);
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 5000);
        choices.getChildAt(0).findViewById(R.id.llDocument).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        return details;
    }

    @Test
    public void shareABillByEmail() {
        AccountDetailsAc details = shareLatestBill();
        // On success the stub records a POSTPAID_BILL_SHARE transaction holding the account
        // owner's email and the PDF path of the latest bill.
        await(() -> details.getString(R.string.pay_bill_success_message).equals(customDialogMessage()));
        JsonObject shared = TopUpTest.lastTransaction(api);
        assertEquals("POSTPAID_BILL_SHARE", shared.get("type").getAsString());
        assertEquals("siti@mail.example", shared.get("email").getAsString());
        assertEquals("/bills/ACC100001/2026-11-summary.pdf", shared.get("pdfFileUrl").getAsString());
    }

    @Test
    public void shareToAnInvalidEmailFails() {
        // An incomplete owner email on the first account makes the share fail; the transaction
        // count is taken before the attempt to prove that nothing gets recorded.
        api.state.getAsJsonArray("postpaidAccounts").get(0).getAsJsonObject().addProperty("accountOwnerEmail", "siti@");
        int recorded = api.state.getAsJsonArray("transactions").size();
        AccountDetailsAc details = shareLatestBill();
        // Skips any message starting with "Send" shown before the outcome, so the latest dialog
        // read next is the failure one.
        await(() -> customDialogMessage() != null && !customDialogMessage().startsWith("Send"));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.failed), ((TextView) failed.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(recorded, api.state.getAsJsonArray("transactions").size());
    }

    /** The pager's page whose field of this id passes the check. */
    private static View page(Activity screen, int fieldId, Predicate<TextView> which) {
        // Returns the first pager child whose field with this id passes the check, or null when
        // none does.
        ViewPager pager = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (which.test(pager.getChildAt(i).findViewById(fieldId))) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void rebuiltScreensSearchAndRefuseAnAmountThatIsNoNumber() {
        // The system rebuilds a screen and its pages after a restart or a settings change.
        PostpaidBillAc bill = Robolectric.buildActivity(PostpaidBillAc.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated pager's mobile page is picked by its hint rather than by its position.
        View mobile = page(bill, R.id.etUserInput, field -> field.getHint().toString().equals("Ex: 0101234567"));
        ((EditText) mobile.findViewById(R.id.etUserInput)).setText("0117000001");
        mobile.findViewById(R.id.ivSearch).performClick();
        await(() -> shadowOf(bill).peekNextStartedActivity() != null);
        AccountDetailsAc details = PostpaidTest.next(bill, AccountDetailsAc.class);
        await(() -> PostpaidTest.rows(details.findViewById(R.id.rvBillHistory)) > 0);
        details.findViewById(R.id.btnPayBill).performClick();
        // The pay screen is recreated as well, built from the intent the details screen started.
        PayBillAc pay = Robolectric.buildActivity(PayBillAc.class, shadowOf(details).getNextStartedActivity()).setup().recreate().get();
        ((TabLayout) pay.findViewById(R.id.tlPostpaidBillPayment)).getTabAt(1).select();
        // After tab 1 is selected, the page with an enabled amount field is the one that accepts a
        // typed amount.
        EditText amount = page(pay, R.id.etPayBillAmount, TextView::isEnabled).findViewById(R.id.etPayBillAmount);
        // "." holds no digit, so the pay button must set invalid_amount as the field's error and
        // start nothing.
        amount.setText(".");
        pay.findViewById(R.id.btnPayNow).performClick();
        assertEquals(pay.getString(R.string.invalid_amount), String.valueOf(amount.getError()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
