/*
 * Tests the top-up screen against the stub backend as dealer D1001. The flow runs from the home
 * tile through the value list, the purchase summary and the transaction password to the stub's
 * balance and transaction log. The package-level helpers for tapping a home tile, reading a
 * balance or the last transaction, and confirming with a password are shared with
 * SubscriptionTest. Private helpers type a customer number, wait for values and tap one by its
 * price label. The tests cover success, a wrong password, a short balance, the daily limit per
 * customer number, an unreachable server, view recycling and registration mode.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Activity.TopUpAc;
import com.evvodex.tunedealer2.Activity.Wallet.E_ReloadReloadAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Model.ServicesEntity.TopUpEntity;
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


@RunWith(RobolectricTestRunner.class)
public class TopUpTest extends StubBackend {

    @Before
    public void signIn() {
        signInAs("D1001");
    }


    /** Taps the home screen's service tile with this label; returns the screen it starts. */
    static Intent tapHomeTile(int label) {
        // A new home screen is built on each call. Its service list fills in later, so the loop
        // waits for the adapter and then lays the list out at 4000 by 4000 pixels so every tile
        // exists as a view.
        AccountAc home = Robolectric.buildActivity(AccountAc.class).setup().get();
        RecyclerView services = home.findViewById(R.id.serviceListRV);
        await(() -> services.getAdapter() != null);
        services.measure(0, 0);
        services.layout(0, 0, 4000, 4000);
        for (int i = 0; i < services.getChildCount(); i++) {
            View tile = services.getChildAt(i);
            // Tiles are matched by the label text they show. The loop keeps going after a match,
            // and if nothing matches, no activity is started and the returned intent is null.
            if (home.getString(label).equals(((TextView) tile.findViewById(R.id.textView)).getText().toString())) {
                tile.findViewById(R.id.llservice).performClick();
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    static double eReloadBalance(com.evvodex.stub.DealerApi api, String dealerId) {
        // Reads the stub's live state, so the value includes any purchase the stub has already
        // applied.
        return api.dealer(dealerId).get("eReloadBalance").getAsDouble();
    }

    static JsonObject lastTransaction(com.evvodex.stub.DealerApi api) {
        JsonElement last = null;
        // Walks the whole array to keep its last element. An empty log gives null.
        for (JsonElement e : api.state.getAsJsonArray("transactions")) last = e;
        return last == null ? null : last.getAsJsonObject();
    }

    /** Types a customer number (the screen asks for the list 500 ms after typing stops). */
    private static void typeNumber(Activity screen, String msisdn) {
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText(msisdn);
    }

    /** Opens the top-up screen as the home tile does (no extras) for this customer and picks a value. */
    private PurchaseSummaryAc pickValue(String msisdn, String price) {
        // The screen is opened without extras. Any value count above zero is enough before
        // tapping, and the started intent is built into the summary without checking its class.
        TopUpAc topUp = Robolectric.buildActivity(TopUpAc.class).setup().get();
        typeNumber(topUp, msisdn);
        await(() -> planCount(topUp) > 0);
        tapValue(topUp, price);
        return Robolectric.buildActivity(PurchaseSummaryAc.class, shadowOf(topUp).getNextStartedActivity()).setup().get();
    }

    /**
     * Counts adapter items rather than views, and a list without an adapter yet counts as 0.
     */
    private static int planCount(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvPlanlist);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the top-up value of this amount in the list. */
    private static void tapValue(TopUpAc topUp, String price) {
        // The list is laid out at 1000 by 5000 pixels so its rows exist as views. The price must
        // match the label exactly, with two decimals, for example RM30.00.
        RecyclerView list = topUp.findViewById(R.id.rvPlanlist);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (price.equals(((TextView) row.findViewById(R.id.tvPrice)).getText().toString())) {
                row.findViewById(R.id.item_subscription_topup).performClick();
                return;
            }
        }
        throw new AssertionError("no top-up value " + price);
    }

    /** From the summary's Submit to the password screen started for a result; types and submits. */
    static EnterDealerPasswordAc confirmWithPassword(PurchaseSummaryAc summary, String password) {
        // Submit starts the password screen for a result. The request code must be the one
        // PurchaseSummaryAc defines for that step.
        summary.findViewById(R.id.btnSubmit).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(EnterDealerPasswordAc.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(PurchaseSummaryAc.PASSWORD_VC_RESULT_CODE, forResult.requestCode);
        // The password screen is built from the very intent the summary sent.
        EnterDealerPasswordAc enter = Robolectric.buildActivity(EnterDealerPasswordAc.class, forResult.intent).setup().get();
        submitPassword(enter, password);
        // The screen is returned so callers can read its result or submit again. The reply to this
        // submit is left for callers to await.
        return enter;
    }

    @Test
    public void topUpFromHomeTileToSuccess() {
        Intent open = tapHomeTile(R.string.top_up);
        assertEquals(TopUpAc.class.getName(), open.getComponent().getClassName());
        TopUpAc topUp = Robolectric.buildActivity(TopUpAc.class, open).setup().get();
        TextView balance = topUp.findViewById(R.id.amounttv);
        // Every test starts the dealer at 500.00 in the stub, and the balance text has no currency
        // prefix.
        await(() -> balance.getText().toString().equals("500.00"));

        typeNumber(topUp, "0123456789");
        // The stub's default list gives this number four values.
        await(() -> planCount(topUp) == 4);
        // A plan's free credit reads once in ringgit.
        RecyclerView plans = laidOut(topUp.findViewById(R.id.rvPlanlist));
        // Row 2 is the RM30.00 value, and only the first line of its description is compared.
        assertEquals("RM30.00", text(plans.getChildAt(2), R.id.tvPrice));
        assertEquals("Free RM3.00", text(plans.getChildAt(2), R.id.tvDescription2).split("\n")[0]);
        tapValue(topUp, "RM30.00");

        Intent next = shadowOf(topUp).getNextStartedActivity();
        assertEquals(PurchaseSummaryAc.class.getName(), next.getComponent().getClassName());
        // The summary learns which kind of purchase it shows from this extra.
        assertEquals(PurchaseSummaryAc.PurchaseSummaryType.TopUp, next.getSerializableExtra("purchaseSummaryType"));
        PurchaseSummaryAc summary = Robolectric.buildActivity(PurchaseSummaryAc.class, next).setup().get();
        assertEquals("0123456789", ((TextView) summary.findViewById(R.id.tvmobileno)).getText().toString());
        assertEquals("RM30.00", ((TextView) summary.findViewById(R.id.tvTotal)).getText().toString());

        EnterDealerPasswordAc enter = confirmWithPassword(summary, "123456");
        await(() -> customDialogMessage() != null);
        assertEquals("The top-up for 0123456789 was successful.", customDialogMessage());
        // 500 − 30 = 470 in the stub after the top-up.
        assertEquals(470.0, eReloadBalance(api, "D1001"), 0.001);
        JsonObject t = lastTransaction(api);
        assertEquals("TOPUP", t.get("type").getAsString());
        assertEquals("0123456789", t.get("msisdn").getAsString());
        assertEquals("30.00", t.get("amount").getAsString());
        // The POST body must name value TU30 and carry withSimReg false, because the screen was
        // opened without the registration tag.
        assertEquals(true, api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/topup ")
                && r.contains("\"topupId\":\"TU30\"") && r.contains("\"withSimReg\":false")));

        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // Okay on the success dialog sends the dealer home from the password screen.
        assertEquals(AccountAc.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidNumberAsksForNoValues() {
        TopUpAc topUp = Robolectric.buildActivity(TopUpAc.class).setup().get();
        typeNumber(topUp, "0123456789");
        await(() -> planCount(topUp) == 4);
        // Six digits is too short. The error must appear and the list must empty without the
        // screen asking for values again.
        typeNumber(topUp, "012345");
        TextView number = topUp.findViewById(R.id.etMobileNo);
        await(() -> number.getError() != null);
        assertEquals("Invalid mobile number", number.getError().toString());
        assertEquals(0, planCount(topUp));
        // Only the valid number's lookup reached the stub, so the topup GET count stays at 1.
        assertEquals(1, api.requests.stream().filter(r -> r.startsWith("GET /api/dealer/topup")).count());
    }

    /** A number asked for while the server is out of reach gets the failure dialog, which clears the shown values. */
    @Test
    public void unreachableServerShowsAFailureAndClearsTheValues() {
        TopUpAc topUp = Robolectric.buildActivity(TopUpAc.class).setup().get();
        typeNumber(topUp, "0123456789");
        await(() -> planCount(topUp) == 4);
        // The list is laid out while values are shown, so there are child views whose removal can
        // be seen.
        RecyclerView list = laidOut(topUp.findViewById(R.id.rvPlanlist));
        // With the stub stopped, the lookup for the next number cannot reach the server.
        api.stop();
        typeNumber(topUp, "0198765432");
        await(() -> customDialogMessage() != null);
        assertEquals(topUp.getString(R.string.something_went_wrong), customDialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // The idle lets work queued by the Okay click run before the child count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    /** Rows scrolled into view show only their own value's free credit and points (the added values have neither). */
    @Test
    public void scrolledRowsShowOnlyTheirOwnValue() {
        // Adds four plain values, RM200 to RM500, with no free credit and no points, for eight
        // values in all.
        for (int amount = 200; amount <= 500; amount += 100) {
            JsonObject plain = new JsonObject();
            plain.addProperty("id", "TU" + amount);
            plain.addProperty("amount", (double) amount);
            plain.addProperty("free", "0");
            plain.addProperty("validity", "30");
            plain.addProperty("point", "0");
            api.state.getAsJsonArray("topupValues").add(plain);
        }
        TopUpAc topUp = Robolectric.buildActivity(TopUpAc.class).setup().get();
        typeNumber(topUp, "0123456789");
        await(() -> planCount(topUp) == 8);
        RecyclerView list = laidOut(topUp.findViewById(R.id.rvPlanlist));
        // Shrinking the list to one row's height makes each scroll recycle views. A view bound for
        // one value is then rebound for another.
        int row = list.getChildAt(0).getHeight();
        list.layout(0, 0, 1000, row);
        // Seven one-row steps down, then seven back up, checking every row on screen after each
        // step.
        for (int step = 0; step < 14; step++) {
            list.scrollBy(0, step < 7 ? row : -row);
            for (int i = 0; i < list.getChildCount(); i++) {
                View shown = list.getChildAt(i);
                String price = text(shown, R.id.tvPrice);
                // Of these eight values, only RM10.00, RM30.00 and RM100.00 may show free credit
                // and points. Any other row showing them would mean a recycled view kept another
                // value's fields.
                int expected = price.equals("RM10.00") || price.equals("RM30.00") || price.equals("RM100.00") ? View.VISIBLE : View.GONE;
                assertEquals(price, expected, shown.findViewById(R.id.tvDescription2).getVisibility());
                assertEquals(price, expected, shown.findViewById(R.id.tvBigPoints).getVisibility());
            }
        }
    }

    @Test
    public void wrongPasswordKeepsTheBalanceAndLetsTheDealerRetry() {
        // Counted before the purchase, so the test can show that a refused password adds no
        // transaction.
        int transactions = api.state.getAsJsonArray("transactions").size();
        // The stub refuses 999999.
        EnterDealerPasswordAc enter = confirmWithPassword(pickValue("0123456789", "RM10.00"), "999999");
        await(() -> customDialogMessage() != null);
        assertEquals("Wrong transaction password. Please try again.", customDialogMessage());
        assertEquals(500.0, eReloadBalance(api, "D1001"), 0.001);
        assertEquals(transactions, api.state.getAsJsonArray("transactions").size());

        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        submitPassword(enter, "123456");
        // 500 − 10 = 490 once the retry succeeds. The stub's balance and the dialog are awaited
        // one after the other.
        await(() -> eReloadBalance(api, "D1001") == 490.0);
        await(() -> "The top-up for 0123456789 was successful.".equals(customDialogMessage()));
    }

    @Test
    public void insufficientBalanceOffersEReload() {
        // A balance of 20 is below the RM30.00 value picked next, so the purchase is refused and
        // the balance stays at 20.
        api.dealer("D1001").addProperty("eReloadBalance", 20);
        PurchaseSummaryAc summary = pickValue("0123456789", "RM30.00");
        EnterDealerPasswordAc enter = confirmWithPassword(summary, "123456");
        await(() -> customDialogMessage() != null);
        assertEquals(summary.getString(R.string.api_insufficient_dealer_balance), customDialogMessage());
        assertEquals(20.0, eReloadBalance(api, "D1001"), 0.001);

        // "Reload Now": the password screen hands "GoEReload" back and the summary opens the e-reload screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        assertEquals(true, enter.isFinishing());
        // Robolectric does not pass results between activities by itself, so the password screen's
        // result code and intent are handed to the summary by hand.
        shadowOf(summary).receiveResult(new Intent(summary, EnterDealerPasswordAc.class),
                shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());
        // The summary reacts to that result by starting the e-reload screen for a result of its
        // own.
        ShadowActivity.IntentForResult reload = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(E_ReloadReloadAc.class.getName(), reload.intent.getComponent().getClassName());
        assertEquals(true, reload.intent.getBooleanExtra("GoEReload", false));
    }

    @Test
    public void dailyMaximumOfTheCustomerNumber() {
        // The earlier RM480.00 top-up is recorded under another dealer, D2001. The limit is
        // checked for the customer number whichever dealer sold the top-up.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("msisdn", "0123456789");
        earlier.addProperty("amount", "480.00");
        api.record(api.dealer("D2001"), "TOPUP", earlier);
        // The top-up that would pass the RM500 a day is refused at purchase...
        confirmWithPassword(pickValue("0123456789", "RM30.00"), "123456");
        await(() -> customDialogMessage() != null);
        assertEquals("You have reached the DAILY maximum limit.", customDialogMessage());
        assertEquals(500.0, eReloadBalance(api, "D1001"), 0.001);

        // ...and once the limit is reached the number gets no values at all.
        earlier.addProperty("amount", "20.00");
        // The same object, now with amount 20.00, is recorded again. After that, the lookup itself
        // is refused and no values load.
        api.record(api.dealer("D2001"), "TOPUP", earlier);
        TopUpAc topUp = Robolectric.buildActivity(TopUpAc.class).setup().get();
        typeNumber(topUp, "0123456789");
        await(() -> "You have reached the DAILY maximum limit.".equals(customDialogMessage()));
        assertEquals(0, planCount(topUp));
    }

    @Test
    public void tagModeHandsThePickedValueBackToTheRegistration() {
        // In tag mode no number is typed. The values are asked for by the tariffPlan extra, which
        // is URL-encoded in the request checked below.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopUpAc.class);
        open.putExtra("tag", "SIM_REGISTRATION");
        open.putExtra("tariffPlan", "Prepaid Basic");
        TopUpAc topUp = Robolectric.buildActivity(TopUpAc.class, open).setup().get();
        await(() -> planCount(topUp) == 4);
        assertEquals(true, api.requests.contains("GET /api/dealer/topup?selectedTariffPlan=Prepaid%20Basic"));
        tapValue(topUp, "RM100.00");
        // A pick hands the value back with TOP_UP_SUCCESS_CODE and finishes the screen instead of
        // opening a summary.
        assertEquals(KEY.TOP_UP_SUCCESS_CODE, shadowOf(topUp).getResultCode());
        TopUpEntity.TopupValuesMosBean picked = (TopUpEntity.TopupValuesMosBean) shadowOf(topUp).getResultIntent().getSerializableExtra("topup");
        assertEquals("TU100", picked.getId());
        assertEquals(true, topUp.isFinishing());
    }
}
