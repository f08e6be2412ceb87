/*
 * Drives the dealer wallet screens end to end under Robolectric against the backend that
 * StubBackend provides, checking both what the screens show and what the backend records in
 * api.requests and api.state. Each test starts from a signed-in dealer D1001 with MASTER
 * permissions, set up by signIn. Helper methods walk the multi-screen flows, such as a top-up up
 * to the payment gateway's checkout or a cash-out up to the password screen, by building each
 * activity from the intent the previous one started. Screens load asynchronously, so views are
 * read only after await sees the expected state, and the main looper is idled where a broadcast or
 * posted result must be handled first. Wallet balances are checked on api.dealer("D1001") after
 * each flow, with a tolerance of 0.001.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Account.AccountAc;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.InvoicePreviewAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Activity.Wallet.AmountAc;
import com.evvodex.tunedealer2.Activity.Wallet.BankAc;
import com.evvodex.tunedealer2.Activity.Wallet.E_ReloadReloadAc;
import com.evvodex.tunedealer2.Activity.Wallet.E_ReloadTransactionAc;
import com.evvodex.tunedealer2.Activity.Wallet.ReloadAc;
import com.evvodex.tunedealer2.Activity.Wallet.SalesTargetAc;
import com.evvodex.tunedealer2.WebServices.GeneralAPI;
import com.evvodex.tunedealer2.Activity.Wallet.DealerWalletAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.RolePermissionEntity;
import com.evvodex.tunedealer2.Model.SettingVo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ipay.IPayIHActivity;
import com.ipay.IPayIHResultDelegate;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * api, await, text, laidOut, tap, submitPassword and customDialogMessage all come from
 * StubBackend; JUnit builds a new instance for each test, so the bank field below does not carry
 * over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends StubBackend {

    @Before
    public void signIn() {
        // Fills the EvvoDexDealer singleton as a login would: a fresh session key from
        // api.newSession, the names from the dealer record, the MASTER role from state.roles and
        // the settings list, each setter also taking the application context.
        Context app = RuntimeEnvironment.getApplication();
        JsonObject dealer = api.dealer("D1001");
        EvvoDexDealer d = EvvoDexDealer.getInstance();
        d.setAPIkey(api.newSession("D1001"), app);
        d.setUsername("D1001", app);
        d.setFirstName(dealer.get("firstName").getAsString(), app);
        d.setLastName(dealer.get("lastName").getAsString(), app);
        d.setLoggedIn(true, app);
        d.setRolePermission(new Gson().fromJson(api.state.getAsJsonObject("roles").get("MASTER"),
                RolePermissionEntity.RolePermissionItem.class), app);
        // As the splash stores the settings reply; the account is fetched afresh by each screen.
        d.setSettings(new Gson().fromJson(api.state.get("settings"), new TypeToken<List<SettingVo>>() {}.getType()), app);
        // Because the account starts out null, the await on getmAccount in eReloadFromTheWallet
        // can only pass once getDealerWallet has stored a new account.
        d.setmAccount(null);
    }

    @Test
    public void walletShowsBalanceAndHistoryAndOpensAnInvoice() {
        // As the home "Dealer wallet" card opens it: no extras.
        DealerWalletAc wallet = Robolectric.buildActivity(DealerWalletAc.class).setup().get();
        // The balance text is shown with a thousands separator, and it reads "1,500.00" only once
        // the wallet reply has been bound.
        await(() -> text(wallet, R.id.amounttv).equals("1,500.00"));
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/eWallet")));

        // laidOut gives a list whose rows exist as children; the rows are read by position, so row
        // 0 is the shop purchase and row 1 is the reload.
        RecyclerView list = laidOut(wallet.findViewById(R.id.rvBankTranRecord));
        assertEquals(2, list.getAdapter().getItemCount());
        View shop = list.getChildAt(0), reload = list.getChildAt(1);
        assertEquals("-RM120.00", text(shop, R.id.tvMoney));
        assertEquals(wallet.getString(R.string.online_shop_purchase), text(shop, R.id.tvTransType));
        // A purchase row keeps its space for the invoice button but hides it (INVISIBLE, not
        // GONE); only the successful credit row below shows it.
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.cvInvoice).getVisibility());
        assertEquals("+RM1000.00", text(reload, R.id.tvMoney));
        assertEquals(wallet.getString(R.string.credit), text(reload, R.id.tvTransType));
        assertEquals(wallet.getString(R.string.success), text(reload, R.id.tvStatus));
        assertEquals(View.VISIBLE, reload.findViewById(R.id.cvInvoice).getVisibility());

        // The invoice downloads; when the download manager reports it done, the preview opens.
        reload.findViewById(R.id.cvInvoice).performClick();
        DownloadManager dm = (DownloadManager) wallet.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        // The click enqueued one download, so an empty Query returns it as the first row, and that
        // row's id identifies it.
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            c.moveToNext();
            id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
        // Robolectric never finishes downloads, so the test sends ACTION_DOWNLOAD_COMPLETE itself
        // with that id, as the system would.
        wallet.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast, so the preview start exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(wallet).getNextStartedActivity();
        assertEquals(InvoicePreviewAc.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("pdfUrlLink").startsWith(api.url() + "/invoice/RL20261202001"));
        assertEquals("temp.pdf", preview.getStringExtra("localPDFFileName"));
    }

    /** Wallet → Reload → amount → summary → bank list → invoice e-mail: up to the payment gateway's checkout. */
    private Intent topUpToCheckout(String amount) {
        // Leaves the BankAc in the bank field so that callers can read its strings and dialogs
        // after the gateway replies; the returned intent is the one that starts IPayIHActivity.
        DealerWalletAc wallet = Robolectric.buildActivity(DealerWalletAc.class).setup().get();
        await(() -> text(wallet, R.id.amounttv).equals("1,500.00"));
        wallet.findViewById(R.id.llreload).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ReloadAc.class.getName(), next.getComponent().getClassName());

        ReloadAc reload = Robolectric.buildActivity(ReloadAc.class, next).setup().get();
        ((TextView) reload.findViewById(R.id.edtReload)).setText(amount);
        reload.findViewById(R.id.btnTopUp).performClick();
        next = shadowOf(reload).getNextStartedActivity();
        // Only the summary type extra is checked here; DealerWallet is the value that makes the
        // summary screen a wallet top-up.
        assertEquals(PurchaseSummaryAc.PurchaseSummaryType.DealerWallet, next.getSerializableExtra("purchaseSummaryType"));

        PurchaseSummaryAc summary = Robolectric.buildActivity(PurchaseSummaryAc.class, next).setup().get();
        // The top-up fee (RM1.00) is added to the amount.
        assertEquals("RM101.00", text(summary, R.id.tvTotal));
        summary.findViewById(R.id.btnSubmit).performClick();
        next = shadowOf(summary).getNextStartedActivity();
        assertEquals(BankAc.class.getName(), next.getComponent().getClassName());

        BankAc bank = Robolectric.buildActivity(BankAc.class, next).setup().get();
        // Tapping the first bank opens the dialog that asks for the invoice e-mail.
        laidOut(bank.findViewById(R.id.rvBankTypes)).getChildAt(0).findViewById(R.id.rlItemBanks).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((TextView) email.findViewById(R.id.edittext)).setText("aminah@dealer.example");
        while (shadowOf(bank).getNextStartedActivityForResult() != null) ;
        email.findViewById(R.id.btnOkay).performClick();
        await(() -> shadowOf(bank).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult checkout = shadowOf(bank).getNextStartedActivityForResult();
        assertEquals(IPayIHActivity.class.getName(), checkout.intent.getComponent().getClassName());
        // The request carries the amount typed, 100, not the 101.00 total with the fee.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/eWallet/reload")
                && r.contains("\"amount\":100") && r.contains("aminah@dealer.example")));
        this.bank = bank;
        return checkout.intent;
    }

    /**
     * Null until topUpToCheckout has run in the current test.
     */
    private BankAc bank;

    /**
     * Scans the transactions in order and keeps the last EWALLET_RELOAD, so after a second top-up
     * it returns the newer one; it returns null when there is none.
     */
    private JsonObject lastReload() {
        JsonObject last = null;
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            if (e.getAsJsonObject().get("type").getAsString().equals("EWALLET_RELOAD")) last = e.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void topUpThroughTheGatewayEndsUnpaid() {
        // The pending transaction records 101.00 as charged, that is RM100 plus the RM1.00 fee.
        Intent checkout = topUpToCheckout("100");
        JsonObject pending = lastReload();
        assertEquals("PENDING", pending.get("status").getAsString());
        assertEquals("101.00", pending.get("charged").getAsString());

        // The stand-in checkout screen takes no money.
        Robolectric.buildActivity(IPayIHActivity.class, checkout).setup();
        // Running the main looper lets the bank screen handle the checkout's outcome and show its
        // dialog before the message is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bank.getString(R.string.payment_unsuccessful), customDialogMessage());
        // The balance stays at 1500.00 because no payment was made.
        assertEquals(1500.00, api.dealer("D1001").get("dealerWalletBalance").getAsDouble(), 0.001);
    }

    @Test
    public void paidTopUpReturnsToTheWalletAndACancelAsksThePaymentInfo() {
        Intent checkout = topUpToCheckout("100");
        // The gateway's result delegate travels in the checkout intent as a Serializable extra;
        // calling it directly plays the gateway's reply with the pending reload's reference and
        // the charged amount, 101.00.
        IPayIHResultDelegate gateway = (IPayIHResultDelegate) checkout.getSerializableExtra("com.ipay.extra.DELEGATE");
        gateway.onPaymentSucceeded(lastReload().get("transRefNumber").getAsString(), "M00001", "2", "101.00", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bank.getString(R.string.topup_dealer_wallet_successful), customDialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // Home cleared to the top, then the wallet over it (the latest started is read first).
        assertEquals(DealerWalletAc.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        // After the latest start has been read, the next call returns the earlier one, the home
        // screen.
        Intent home = shadowOf(bank).getNextStartedActivity();
        assertEquals(AccountAc.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A second top-up cancelled at the checkout: no dialog, the app asks for the payment's state.
        checkout = topUpToCheckout("100");
        // The reference is read before the cancel so that the await can match the payment-info
        // request for this transaction.
        String ref = lastReload().get("transRefNumber").getAsString();
        gateway = (IPayIHResultDelegate) checkout.getSerializableExtra("com.ipay.extra.DELEGATE");
        gateway.onPaymentCanceled(ref, "M00001", "2", "101.00", "cancelled");
        // A cancel shows no dialog, so the test waits for the request instead of a message.
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/backend/eWallet/callBackPaymentInfo/" + ref)));
        assertEquals("FAILED", lastReload().get("status").getAsString());
    }

    /** The password screen as the cash-out summary opens it, with the password typed and submitted. */
    private EnterDealerPasswordAc cashOutWithPassword(Intent fromSummary, String password) {
        // Each call builds a fresh password screen from the same summary intent, so every try
        // repeats the same cash-out.
        EnterDealerPasswordAc enter = Robolectric.buildActivity(EnterDealerPasswordAc.class, fromSummary).setup().get();
        submitPassword(enter, password);
        return enter;
    }

    /** Wallet → Transfer (profile bank details) → amount → cash-out summary; the summary's intent to the password screen. */
    private Intent cashOutSummary(String amount) {
        DealerWalletAc wallet = Robolectric.buildActivity(DealerWalletAc.class).setup().get();
        // Waits only for the wallet to load, whatever the balance, because the amount itself is
        // not checked here.
        await(() -> !text(wallet, R.id.amounttv).isEmpty());
        wallet.findViewById(R.id.llTransfer).performClick();
        // Tapping Transfer starts AmountAc only after an asynchronous step, so the start is
        // awaited rather than read at once.
        await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(AmountAc.class.getName(), next.getComponent().getClassName());
        // The bank code here and the account number below come from the dealer's profile bank
        // details.
        assertEquals("MBBEMYKL", next.getStringExtra("bankCode"));

        AmountAc amountAc = Robolectric.buildActivity(AmountAc.class, next).setup().get();
        assertEquals("114412345678", text(amountAc, R.id.tvBankAccNumber));
        ((TextView) amountAc.findViewById(R.id.etAmount)).setText(amount);
        tap(amountAc.findViewById(R.id.btnSubmit));
        next = shadowOf(amountAc).getNextStartedActivity();
        assertEquals(PurchaseSummaryAc.PurchaseSummaryType.CashOut, next.getSerializableExtra("purchaseSummaryType"));

        PurchaseSummaryAc summary = Robolectric.buildActivity(PurchaseSummaryAc.class, next).setup().get();
        summary.findViewById(R.id.btnSubmit).performClick();
        next = shadowOf(summary).getNextStartedActivity();
        assertEquals(EnterDealerPasswordAc.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void cashOutToTheProfilesBank() {
        Intent toPassword = cashOutSummary("100");
        EnterDealerPasswordAc enter = cashOutWithPassword(toPassword, "123456");
        await(() -> customDialogMessage() != null);
        // The success message is formatted with the amount as the double 100.0 and the bank name
        // "Maybank".
        assertEquals(enter.getString(R.string.cash_transfer_successful, 100.0, "Maybank"), customDialogMessage());
        String body = api.requests.stream().filter(r -> r.startsWith("POST /api/dealer/eWallet/withdraw")).findFirst().get();
        assertTrue(body.contains("\"bankCode\":\"MBBEMYKL\"") && body.contains("\"bankAcct\":\"114412345678\""));
        // The amount and the RM0.50 fee leave the wallet; the cash-out waits for the bank.
        assertEquals(1399.50, api.dealer("D1001").get("dealerWalletBalance").getAsDouble(), 0.001);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        assertEquals(AccountAc.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashOutRefusals() {
        Intent toPassword = cashOutSummary("100");

        // Wrong transaction password: the screen stays for another try.
        EnterDealerPasswordAc enter = cashOutWithPassword(toPassword, "000000");
        await(() -> customDialogMessage() != null);
        assertEquals(enter.getString(R.string.api_cashout_wrong_transaction_password), customDialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // Null means that no screen was started after the wrong-password dialog was dismissed.
        assertEquals(null, shadowOf(enter).getNextStartedActivity());

        // Not enough in the wallet for the amount and its fee.
        api.dealer("D1001").addProperty("dealerWalletBalance", 100.25);
        enter = cashOutWithPassword(toPassword, "123456");
        await(() -> customDialogMessage() != null);
        assertEquals(enter.getString(R.string.insufficient_balance), customDialogMessage());

        // A cash-out still pending at the bank.
        api.dealer("D1001").addProperty("dealerWalletBalance", 1500);
        cashOutWithPassword(toPassword, "123456");
        // The balance dropping below 1500 confirms that this third try went through and left a
        // pending withdrawal before the fourth try.
        await(() -> api.dealer("D1001").get("dealerWalletBalance").getAsDouble() < 1500);
        // The message is read into a local first because the await lambda cannot use enter, which
        // is reassigned on the next line.
        String pending = enter.getString(R.string.api_pending_withdraw);
        enter = cashOutWithPassword(toPassword, "123456");
        await(() -> pending.equals(customDialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        // Dismissing the pending-withdrawal dialog returns the dealer to the wallet.
        assertEquals(DealerWalletAc.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        // Exactly one withdrawal exists, the one from the third try, so the refused tries and the
        // fourth try added none.
        assertEquals(1, api.state.getAsJsonArray("transactions").asList().stream()
                .filter(t -> t.getAsJsonObject().get("type").getAsString().equals("EWALLET_WITHDRAW")).count());
    }

    @Test
    public void amountsOutOfRange() {
        // Top-up: below RM2 warns, above RM50000 shows the limit; nothing goes on.
        ReloadAc reload = Robolectric.buildActivity(ReloadAc.class).setup().get();
        ((TextView) reload.findViewById(R.id.edtReload)).setText("1.5");
        reload.findViewById(R.id.btnTopUp).performClick();
        assertEquals(reload.getString(R.string.less_than_two), customDialogMessage());
        ((TextView) reload.findViewById(R.id.edtReload)).setText("50000.01");
        reload.findViewById(R.id.btnTopUp).performClick();
        assertEquals(View.VISIBLE, reload.findViewById(R.id.alertMax).getVisibility());
        assertEquals(null, shadowOf(reload).getNextStartedActivity());

        // Cash-out: within the settings' limits (RM50 to RM5000), whole ringgit only.
        Intent intent = new Intent().putExtra("profileObject", new Gson().fromJson(api.dealer("D1001").get("profile"),
                com.evvodex.tunedealer2.Model.ProfileEntity.ProfileEntity.class)).putExtra("bankCode", "MBBEMYKL");
        AmountAc amountAc = Robolectric.buildActivity(AmountAc.class, intent).setup().get();
        TextView alert = amountAc.findViewById(R.id.alertMax);
        ((TextView) amountAc.findViewById(R.id.etAmount)).setText("49");
        tap(amountAc.findViewById(R.id.btnSubmit));
        // 49 is below the minimum of 50, and 5001 below is over 5000; 60.50 is in range but has
        // cents, so it gets the decimal error instead.
        assertEquals(amountAc.getString(R.string.min_cashout, 50.0), alert.getText().toString());
        ((TextView) amountAc.findViewById(R.id.etAmount)).setText("5001");
        tap(amountAc.findViewById(R.id.btnSubmit));
        assertEquals(amountAc.getString(R.string.max_cashout, 5000.0), alert.getText().toString());
        ((TextView) amountAc.findViewById(R.id.etAmount)).setText("60.50");
        tap(amountAc.findViewById(R.id.btnSubmit));
        assertEquals(amountAc.getString(R.string.error_decimal), alert.getText().toString());
        assertEquals(null, shadowOf(amountAc).getNextStartedActivity());
    }

    @Test
    public void eReloadFromTheWallet() {
        // The home screen has fetched the wallet (rate 0.97, fee RM1.00) before its "Ereload" card is tapped.
        com.evvodex.tunedealer2.Constant.URL.setSelectedHOST(RuntimeEnvironment.getApplication());
        // The host is selected first so that GeneralAPI sends the request to it; the callback is
        // ignored, and the await below waits until the account is stored.
        GeneralAPI.getDealerWallet(RuntimeEnvironment.getApplication(), ok -> { });
        await(() -> EvvoDexDealer.getInstance().getmAccount(RuntimeEnvironment.getApplication()) != null);

        E_ReloadReloadAc reload = Robolectric.buildActivity(E_ReloadReloadAc.class).setup().get();
        ((TextView) reload.findViewById(R.id.edtReload)).setText("100");
        reload.findViewById(R.id.btnTopUp).performClick();
        Intent next = shadowOf(reload).getNextStartedActivity();
        assertEquals(PurchaseSummaryAc.PurchaseSummaryType.EReload, next.getSerializableExtra("purchaseSummaryType"));

        PurchaseSummaryAc summary = Robolectric.buildActivity(PurchaseSummaryAc.class, next).setup().get();
        // 100 × 0.97 + 1.00 = 98.00.
        assertEquals("RM98.00", text(summary, R.id.tvTotal));
        summary.findViewById(R.id.btnSubmit).performClick();
        // The first Okay confirms the purchase, and the next latest dialog asks for the invoice
        // e-mail.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((TextView) email.findViewById(R.id.edittext)).setText("aminah@dealer.example");
        email.findViewById(R.id.btnOkay).performClick();
        await(() -> customDialogMessage() != null);
        assertEquals(summary.getString(R.string.your_ereload_credit, 100.0), customDialogMessage());
        // RM100 × 0.97 + RM1.00 leaves the wallet; RM100 arrives in e-reload.
        assertEquals(1402.00, api.dealer("D1001").get("dealerWalletBalance").getAsDouble(), 0.001);
        // 600.00 is the e-reload balance raised by 100 from 500.
        assertEquals(600.00, api.dealer("D1001").get("eReloadBalance").getAsDouble(), 0.001);

        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        next = shadowOf(summary).getNextStartedActivity();
        assertEquals(E_ReloadTransactionAc.class.getName(), next.getComponent().getClassName());
        E_ReloadTransactionAc eReload = Robolectric.buildActivity(E_ReloadTransactionAc.class, next).setup().get();
        // The e-reload screen reuses the amounttv id for its own balance, and its first row shows
        // the credit just made.
        await(() -> text(eReload, R.id.amounttv).equals("600.00"));
        View row = laidOut(eReload.findViewById(R.id.rvBankTranRecord)).getChildAt(0);
        assertEquals("+RM100.00", text(row, R.id.tvMoney));
    }

    @Test
    public void salesAgainstTargetByMonth() {
        // Period keys are "yyyy-MM" in the US locale; Calendar.add rolls back over a year
        // boundary, so a January run gives December of the previous year as lastMonth.
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        String thisMonth = month.format(cal.getTime());
        cal.add(java.util.Calendar.MONTH, -1);
        String lastMonth = month.format(cal.getTime());
        JsonObject mine = new JsonObject();
        // Figures are added only for this month, written in Gson's lenient form with unquoted
        // names and single quotes; lastMonth is left without any.
        mine.add(thisMonth, new Gson().fromJson("{awr:{salesValue:'18',targetValue:'60'},dataPlan:{salesValue:'450.00',targetValue:'1800.00'}}", JsonObject.class));
        api.state.getAsJsonObject("salesAndTarget").add("D1001", mine);

        // As the home "My Sales Target" card opens it: no extras; the current month is asked first.
        SalesTargetAc sales = Robolectric.buildActivity(SalesTargetAc.class).setup().get();
        // The screen's first request asks for the current month's period.
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/salesAndTarget?period=" + thisMonth)));
        // The adapter is awaited first, because laidOut needs rows to exist.
        await(() -> ((RecyclerView) sales.findViewById(R.id.rvSalesNTarget)).getAdapter() != null);
        RecyclerView cards = laidOut(sales.findViewById(R.id.rvSalesNTarget));
        // Card 0 shows sales 18 against a target of 60, and card 1 shows the target 1800.00.
        assertEquals(sales.getString(R.string.SNT_sales, "18"), text(cards.getChildAt(0), R.id.tvSalesValue));
        assertEquals(sales.getString(R.string.SNT_target, "60"), text(cards.getChildAt(0), R.id.tvTargetValue));
        assertEquals(sales.getString(R.string.SNT_target, "1800.00"), text(cards.getChildAt(1), R.id.tvTargetValue));

        // A month with no figures: the cards give way to the notice.
        Spinner spinner = sales.findViewById(R.id.spnSalesTargetMonth);
        // Position 1 is the month before, as the request for lastMonth checked below shows.
        spinner.setSelection(1);
        // Idling delivers the selection to the spinner's listener, which starts the fetch.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> sales.findViewById(R.id.tvNoRecord).getVisibility() == View.VISIBLE);
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/salesAndTarget?period=" + lastMonth)));
        assertEquals(sales.getString(R.string.sales_and_target_unable_to_retrieve), text(sales, R.id.tvNoRecord));
        // The cards' container is GONE, so only the no-record notice is shown.
        assertEquals(View.GONE, sales.findViewById(R.id.llSalesNTarget).getVisibility());
    }
}
