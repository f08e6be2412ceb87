/*
 * Tests the subscription screen against the stub backend as dealer D1001: looking up a customer's
 * number, switching plan tabs, and buying a plan through the purchase summary and the
 * transaction-password screen. Helpers lay the plan list out so its rows exist as views, find a
 * group row by its name or an option by its price label, and turn the started intent into the
 * summary activity. The password step and the reads of balance and last transaction are borrowed
 * from TopUpTest. After each purchase the tests check the screens' texts against the stub's own
 * state.
 */
package com.evvodex.tunedealer2;

import static com.evvodex.tunedealer2.TopUpTest.confirmWithPassword;
import static com.evvodex.tunedealer2.TopUpTest.eReloadBalance;
import static com.evvodex.tunedealer2.TopUpTest.lastTransaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Activity.SubscriptionAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Model.ServicesEntity.SubscriptionItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends StubBackend {

    @Before
    public void signIn() {
        signInAs("D1001");
    }

    /**
     * A RecyclerView creates no child views until it is laid out. The 1000 by 8000 pixel layout
     * gives it room to bind every row, which row() then searches.
     */
    private static RecyclerView plans(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvPlanlist);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 8000);
        return list;
    }

    /**
     * Counts adapter items rather than child views, so it needs no layout. A list that has no
     * adapter yet counts as 0, which lets await poll it from the start.
     */
    private static int planCount(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvPlanlist);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row of the plan group with this name. */
    private static View row(Activity screen, String name) {
        // Each lookup lays the list out again, so rows reflect the latest tab or data.
        RecyclerView list = plans(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvDescription)).getText().toString())) return row;
        }
        // The test fails with the plan's name instead of returning null.
        throw new AssertionError("no plan " + name);
    }

    /** Taps the option of a multi-option group by its price label. */
    private static void tapOption(View row, String label) {
        // Each group row holds its own nested list of options, and only the options that exist as
        // child views are searched.
        RecyclerView options = row.findViewById(R.id.rvPlan);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (label.equals(((TextView) option.findViewById(R.id.tvPlanCTA)).getText().toString())) {
                option.findViewById(R.id.cvPlan).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** As the home tile "subscription_title" opens it (no extras), with a customer's number typed. */
    private static SubscriptionAc openFor(String msisdn) {
        // Built without an intent, so the screen has no tag extra and works from the typed number.
        // Callers await the result of the lookup.
        SubscriptionAc screen = Robolectric.buildActivity(SubscriptionAc.class).setup().get();
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText(msisdn);
        return screen;
    }

    private static PurchaseSummaryAc summaryOf(Activity screen) {
        // The test checks that the pick led to the summary in subscription mode before building
        // the summary from that same intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PurchaseSummaryAc.class.getName(), next.getComponent().getClassName());
        assertEquals(PurchaseSummaryAc.PurchaseSummaryType.Subscription, next.getSerializableExtra("purchaseSummaryType"));
        return Robolectric.buildActivity(PurchaseSummaryAc.class, next).setup().get();
    }

    @Test
    public void subscriptionFromHomeTileToSuccess() {
        // The home tile's intent is used unchanged, so the screen gets exactly the extras the home
        // screen gives it.
        Intent open = TopUpTest.tapHomeTile(R.string.subscription_title);
        assertEquals(SubscriptionAc.class.getName(), open.getComponent().getClassName());
        SubscriptionAc screen = Robolectric.buildActivity(SubscriptionAc.class, open).setup().get();
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText("0123456789");
        // 500.00 is the dealer's starting balance in the stub. The plan count is awaited
        // separately, since the two parts of the screen can fill at different times.
        await(() -> text(screen, R.id.amounttv).equals("500.00"));
        await(() -> planCount(screen) == 2);
        assertEquals("Prepaid Basic", text(screen, R.id.tvtariffplandescription));
        // Only the prefix is compared because a renewal date follows it.
        assertTrue(text(screen, R.id.tvactiveplandescription).startsWith("Social Add-On\nRenews on "));
        assertEquals("Malaysian", text(screen, R.id.tvNationalityDescription));
        assertEquals("Active", text(screen, R.id.tvStatusDescription));

        row(screen, "VIP").findViewById(R.id.item_subscription).performClick();
        PurchaseSummaryAc summary = summaryOf(screen);
        assertEquals("0123456789", text(summary, R.id.tvmobileno));
        // Subtotal plus SST gives the total: 47.45 + 2.55 = 50.00, the sum later taken from the
        // balance.
        assertEquals("RM47.45", text(summary, R.id.tvSubtotal));
        assertEquals("RM2.55", text(summary, R.id.tvSST));
        assertEquals("RM50.00", text(summary, R.id.tvTotal));

        EnterDealerPasswordAc enter = confirmWithPassword(summary, "123456");
        await(() -> customDialogMessage() != null);
        assertEquals("VIP has been subscribed for 0123456789.\n\nThe subscription will be active within 24 hours.", customDialogMessage());
        // 500.00 − 50.00 = 450.00, read from the stub's state rather than from any screen.
        assertEquals(450.0, eReloadBalance(api, "D1001"), 0.001);
        JsonObject t = lastTransaction(api);
        assertEquals("SUBSCRIPTION", t.get("type").getAsString());
        // The same credit id must appear in the stored transaction and in the POST body checked
        // just below.
        assertEquals("103", t.get("creditId").getAsString());
        assertEquals("50.00", t.get("amount").getAsString());
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/subscription ")
                && r.contains("\"creditId\":\"103\"") && r.contains("\"msisdn\":\"0123456789\"")));

        // Okay on the success dialog leads home, and it is the password screen, not the summary,
        // that starts the home activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        assertEquals(AccountAc.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());

        // The customer's current plans now hold the new one.
        SubscriptionAc again = openFor("0123456789");
        // A new screen reads the number's plans from the stub again, and the purchase now shows
        // with an expiry line where the add-on shows a renewal line.
        await(() -> text(again, R.id.tvactiveplandescription).contains("VIP\nExpires on "));
    }

    @Test
    public void planOptionsAddOnsAndForeignerPlans() {
        // The stub answers this number with a non-Malaysian customer and two groups on the first
        // tab.
        SubscriptionAc screen = openFor("0198765432");
        await(() -> planCount(screen) == 2);
        assertEquals("Non-Malaysian", text(screen, R.id.tvNationalityDescription));
        // Plan tab: the two "Unlimited Data" options grouped in one row, and the foreigner's plan.
        row(screen, "Visitor Pass");
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Clicking a tab's view switches the list's contents. The test returns to tab 0 before
        // picking an option.
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, planCount(screen));
        row(screen, "Social Add-On");
        tabs.getTabAt(0).view.performClick();

        // An option's label has two lines: the price, then the validity.
        tapOption(row(screen, "Unlimited Data"), "RM35\n30 days");
        PurchaseSummaryAc summary = summaryOf(screen);
        assertEquals("RM35.00", text(summary, R.id.tvTotal));
        confirmWithPassword(summary, "123456");
        await(() -> customDialogMessage() != null);
        // 500 − 35 = 465 after buying the RM35 option.
        assertEquals(465.0, eReloadBalance(api, "D1001"), 0.001);
        assertEquals("102", lastTransaction(api).get("creditId").getAsString());
    }

    @Test
    public void wrongPasswordStaysAndInsufficientBalanceOffersEReload() {
        SubscriptionAc screen = openFor("0123456789");
        await(() -> planCount(screen) == 2);
        row(screen, "VIP").findViewById(R.id.item_subscription).performClick();
        PurchaseSummaryAc summary = summaryOf(screen);

        // The stub refuses 000000, and after Okay the password screen must stay open for another
        // try.
        EnterDealerPasswordAc enter = confirmWithPassword(summary, "000000");
        await(() -> customDialogMessage() != null);
        assertEquals("Wrong transaction password. Please try again.", customDialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        assertEquals(false, enter.isFinishing());

        // The balance is set to 49.99, just under the 50.00 total. The retry with the right
        // password then fails on balance, and nothing is deducted.
        api.dealer("D1001").addProperty("eReloadBalance", 49.99);
        submitPassword(enter, "123456");
        await(() -> summary.getString(R.string.api_insufficient_dealer_balance).equals(customDialogMessage()));
        assertEquals(49.99, eReloadBalance(api, "D1001"), 0.001);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // Okay on the balance dialog finishes the password screen with RESULT_OK and GoEReload set
        // in its result.
        assertEquals(true, enter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());
        assertEquals(true, shadowOf(enter).getResultIntent().getBooleanExtra("GoEReload", false));
    }

    @Test
    public void unknownNumberShowsTheServersMessage() {
        // The stub has no record for this number, so the screen shows the server's own message and
        // loads no plans.
        SubscriptionAc screen = openFor("0170000000");
        await(() -> customDialogMessage() != null);
        assertEquals("No record found for this number.", customDialogMessage());
        assertEquals(0, planCount(screen));
    }

    @Test
    public void tagModeHandsThePickedPlanBackToTheRegistration() {
        // With the SIM_REGISTRATION tag no number is typed. The request asserted below shows the
        // lookup uses the isForeigner and idNumber extras instead.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubscriptionAc.class);
        open.putExtra("tag", "SIM_REGISTRATION");
        open.putExtra("isForeigner", true);
        open.putExtra("idNumber", "A7654321");
        SubscriptionAc screen = Robolectric.buildActivity(SubscriptionAc.class, open).setup().get();
        await(() -> planCount(screen) == 4);
        // The exact query string is compared, so both extras must reach the request unchanged.
        assertTrue(api.requests.contains("GET /api/dealer/subscription?isForeigner=true&idNumber=A7654321"));
        row(screen, "Visitor Pass").findViewById(R.id.item_subscription).performClick();
        // In this mode a pick hands the plan back with SUBSCRIPTION_SUCCESS_CODE and finishes the
        // screen instead of opening a summary.
        assertEquals(KEY.SUBSCRIPTION_SUCCESS_CODE, shadowOf(screen).getResultCode());
        SubscriptionItem picked = (SubscriptionItem) shadowOf(screen).getResultIntent().getSerializableExtra("subscription");
        assertEquals(301, picked.getId());
        assertEquals(true, screen.isFinishing());
    }
}
