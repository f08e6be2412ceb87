/*
 * Walks the signed-in dealer's inventory flows against the stub: stock cards per type, SIM lots
 * and their search, range transfers to a downline, the transfer history, soft-pin sharing, and
 * starter kits accepted by QR code or sent to a downline. It also covers sending again the part of
 * a kit transfer that failed. Screens are chained by building each next activity from the intent
 * the previous one started, and picker results are handed back with receiveResult. Outcomes are
 * checked in three places: the text on screen, the request lines the stub logs in api.requests,
 * and the dealers' stock arrays in api.state. Tap guards on some screens are passed by advancing
 * the main looper with idleFor.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvodex.tunedealer2.Activity.Inventory.InventoryAc;
import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.PurchaseSummaryAc;
import com.evvodex.tunedealer2.Activity.QRScanningActivity;
import com.evvodex.tunedealer2.Activity.StarterKitAcceptanceActivity;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.evvodex.tunedealer2.Activity.Inventory.InventoryStockAc;
import com.evvodex.tunedealer2.Activity.Inventory.QRCodeSharingAc;
import com.evvodex.tunedealer2.Activity.Inventory.SearchDownlineAc;
import com.evvodex.tunedealer2.Activity.Inventory.StarterKitActivity;
import com.evvodex.tunedealer2.Activity.Inventory.StarterKitTransferAc;
import com.evvodex.tunedealer2.Activity.Inventory.StarterKitTransferSummaryAc;
import com.evvodex.tunedealer2.Activity.Inventory.StockTransferHistoryAc;
import com.evvodex.tunedealer2.Activity.Inventory.StockTransferHistoryDetailAc;
import com.evvodex.tunedealer2.Fragment.History.Inventory.SimTransferHistoryFragment;
import com.evvodex.tunedealer2.Fragment.History.Inventory.DealerRegistrationHistoryFragment;
import com.evvodex.tunedealer2.Activity.Inventory.TransferAc;
import com.evvodex.tunedealer2.Activity.DealerRegistration.SimRangeSelectionAc;
import com.evvodex.tunedealer2.Activity.DealerRegistration.SimRangeSelectionDetailAc;
import com.evvodex.tunedealer2.Activity.Inventory.TransferSummaryAc;
import com.evvodex.tunedealer2.Model.InventoryEntity.StockTransferHistoryEntity;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.ViewModel.InventoryStockViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest extends StubBackend {

    @Before
    public void signIn() {
        signInAs("D1001");
    }

    /** The card of the inventory screen whose title is the given label. */
    private static View card(RecyclerView list, String label) {
        // Only laid-out children are searched, not the adapter's items, so the list must be laid
        // out first and a card outside the viewport is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tvInventoryTypeTitle).equals(label)) return list.getChildAt(i);
        }
        // The error names the missing label.
        throw new AssertionError("no card " + label);
    }

    @Test
    public void inventoryShowsStockPerTypeAndItsSearchableLots() {
        // Home "others" tile: no extras.
        InventoryAc inventory = Robolectric.buildActivity(InventoryAc.class).setup().get();
        RecyclerView cards = inventory.findViewById(R.id.rvInventory);
        String total = inventory.getString(R.string.inventory_total_amount);
        String pieces = inventory.getString(R.string.pieces);
        // Polled because the cards show totals only once the stub has answered. The SIM card total
        // must read 160 pieces, with the label strings around the number.
        await(() -> text(card(laidOut(cards), inventory.getString(R.string.inventory_sim_card)), R.id.tvDescription)
                .equals(total + "160 " + pieces));
        // Five cards, one for each stock type asserted below.
        assertEquals(5, cards.getAdapter().getItemCount());
        assertEquals(total + "20 " + pieces, text(card(cards, inventory.getString(R.string.inventory_esim)), R.id.tvDescription));
        assertEquals(total + "100 " + pieces, text(card(cards, inventory.getString(R.string.inventory_voucher)), R.id.tvDescription));
        assertEquals(total + "3 " + pieces, text(card(cards, inventory.getString(R.string.inventory_soft_pin)), R.id.tvDescription));
        assertEquals(total + "8 " + pieces, text(card(cards, inventory.getString(R.string.inventory_starter_kit)), R.id.tvDescription));

        click(card(cards, inventory.getString(R.string.inventory_sim_card)).findViewById(R.id.cvInventory));
        Intent open = shadowOf(inventory).getNextStartedActivity();
        assertEquals(InventoryStockAc.class.getName(), open.getComponent().getClassName());

        InventoryStockAc stock = Robolectric.buildActivity(InventoryStockAc.class, open).setup().get();
        RecyclerView lots = laidOut(stock.findViewById(R.id.rvInventoryStock));
        // Three SIM lots before any search.
        assertEquals(3, lots.getAdapter().getItemCount());
        // A number inside a lot finds that lot.
        ((TextView) stock.findViewById(R.id.etSearchNumber)).setText("01234550");
        // Advancing the looper 600 ms lets delayed work run before the list is laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        laidOut(lots);
        // 01234550 lies inside 01234500 - 01234599, so only that lot is left. Its quantity is 100,
        // the count from 01234500 to 01234599 inclusive.
        assertEquals(1, lots.getAdapter().getItemCount());
        View lot = lots.getChildAt(0);
        assertEquals("01234500 - 01234599", text(lot, R.id.tvStockRange));
        assertEquals(stock.getString(R.string.quantity) + ": 100", text(lot, R.id.tvStockQty));

        click(lot.findViewById(R.id.llStockItem));
        Intent transfer = shadowOf(stock).getNextStartedActivity();
        assertEquals(TransferAc.class.getName(), transfer.getComponent().getClassName());
        // The transfer intent carries an InventoryStockViewModel whose selected indices point at
        // Prepaid SIM and at the tapped lot.
        InventoryStockViewModel vm = (InventoryStockViewModel) transfer.getSerializableExtra("inventory");
        assertEquals("Prepaid SIM", vm.getSimTypeList().get(vm.getSelectedTypeIndex()));
        assertEquals("01234500 - 01234599", vm.getSimLotList().get(vm.getSelectedLotIndex()));
    }

    /** Inventory → SIM card → tap the lot 01234500 - 01234599: the transfer screen's intent. */
    private Intent transferIntent() {
        InventoryAc inventory = Robolectric.buildActivity(InventoryAc.class).setup().get();
        RecyclerView cards = inventory.findViewById(R.id.rvInventory);
        String sim = inventory.getString(R.string.inventory_sim_card);
        // Needs at least two inventory requests and the loaded SIM total, so the card shows the
        // stub's stock before it is tapped.
        await(() -> api.requests.stream().filter(r -> r.startsWith("GET /api/dealer/inventory")).count() >= 2
                && text(card(laidOut(cards), sim), R.id.tvDescription).contains("160"));
        click(card(cards, sim).findViewById(R.id.cvInventory));
        InventoryStockAc stock = Robolectric.buildActivity(InventoryStockAc.class, shadowOf(inventory).getNextStartedActivity()).setup().get();
        RecyclerView lots = laidOut(stock.findViewById(R.id.rvInventoryStock));
        // Clicks every lot whose range matches. With no match nothing starts and null is returned.
        for (int i = 0; i < lots.getChildCount(); i++) {
            if (text(lots.getChildAt(i), R.id.tvStockRange).equals("01234500 - 01234599")) {
                click(lots.getChildAt(i).findViewById(R.id.llStockItem));
            }
        }
        return shadowOf(stock).getNextStartedActivity();
    }

    private static JsonArray sims(JsonObject dealer) {
        // The dealer's SIM lots in the stub state, each with a fromRange and a toRange.
        return dealer.getAsJsonObject("stock").getAsJsonArray("sims");
    }

    private static boolean holds(JsonArray lots, String from, String to) {
        // True only for a lot with exactly these bounds; a lot that merely contains the range does
        // not count.
        for (int i = 0; i < lots.size(); i++) {
            JsonObject l = lots.get(i).getAsJsonObject();
            if (l.get("fromRange").getAsString().equals(from) && l.get("toRange").getAsString().equals(to)) return true;
        }
        return false;
    }

    @Test
    public void transferMovesARangeToTheDownline() {
        TransferAc transfer = Robolectric.buildActivity(TransferAc.class, transferIntent()).setup().get();
        // The screen opens filled in with the type and the tapped lot's bounds.
        assertEquals("Prepaid SIM", text(transfer.getWindow().getDecorView(), R.id.tvSimType));
        assertEquals("01234500", ((TextView) transfer.findViewById(R.id.etFirstRange)).getText().toString());
        assertEquals("01234599", ((TextView) transfer.findViewById(R.id.etLastRange)).getText().toString());

        // The downline picker searches the dealer's downlines.
        click(transfer.findViewById(R.id.rlNextLevel));
        Intent pick = shadowOf(transfer).getNextStartedActivity();
        assertEquals(SearchDownlineAc.class.getName(), pick.getComponent().getClassName());
        SearchDownlineAc search = Robolectric.buildActivity(SearchDownlineAc.class, pick).setup().get();
        RecyclerView rows = laidOut(search.findViewById(R.id.rvSearchTransfer));
        // The expected row count is the number of stub dealers whose upline is present, not JSON
        // null, and equal to D1001.
        long downlines = api.state.getAsJsonArray("dealers").asList().stream()
                .filter(d -> d.getAsJsonObject().has("upline") && !d.getAsJsonObject().get("upline").isJsonNull()
                        && d.getAsJsonObject().get("upline").getAsString().equals("D1001")).count();
        assertEquals(downlines, rows.getAdapter().getItemCount());
        ((TextView) search.findViewById(R.id.etSearchNumber)).setText("2001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Searching 2001 reaches the stub as the search parameter of the downlines request and
        // leaves one row.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/inventory/downlines?search=2001")));
        click(laidOut(rows).getChildAt(0).findViewById(R.id.rlMobileNo));
        // The picker returns the chosen dealer code under the result extra.
        assertEquals("D2001", shadowOf(search).getResultIntent().getStringExtra("result"));
        // The picker's result intent is handed to the transfer screen, which then shows D2001 as
        // the next level.
        shadowOf(transfer).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("D2001", text(transfer.getWindow().getDecorView(), R.id.tvNextLevel));

        ((TextView) transfer.findViewById(R.id.etFirstRange)).setText("01234510");
        ((TextView) transfer.findViewById(R.id.etLastRange)).setText("01234519");
        // 01234519 - 01234510 + 1 = 10, recomputed from the two fields.
        assertEquals("10", text(transfer.getWindow().getDecorView(), R.id.tvTransferQty));
        click(transfer.findViewById(R.id.btnConfirm));
        Intent summaryIntent = shadowOf(transfer).getNextStartedActivity();
        assertEquals(TransferSummaryAc.class.getName(), summaryIntent.getComponent().getClassName());

        TransferSummaryAc summary = Robolectric.buildActivity(TransferSummaryAc.class, summaryIntent).setup().get();
        assertEquals("01234510 - 01234519", text(summary.getWindow().getDecorView(), R.id.tvRange));
        assertEquals("10", text(summary.getWindow().getDecorView(), R.id.tvQuantity));
        assertEquals("D2001", text(summary.getWindow().getDecorView(), R.id.tvNextLevel));
        click(summary.findViewById(R.id.btnConfirm));
        Intent passwordIntent = shadowOf(summary).getNextStartedActivity();

        EnterDealerPasswordAc password = Robolectric.buildActivity(EnterDealerPasswordAc.class, passwordIntent).setup().get();
        submitPassword(password, "123456");
        await(() -> customDialogMessage() != null);
        assertEquals(password.getString(R.string.sim_range_transfer_success, "01234510 - 01234519", "D2001"), customDialogMessage());
        // The request carries the full 18-digit SIM number ending in the 8 digits typed, and the
        // quantity as the string 10.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/inventory ")
                && r.contains("\"fromRange\":\"896019990001234510\"") && r.contains("\"quantity\":\"10\"")));
        // The lot is split around the range, which the downline now holds.
        assertTrue(holds(sims(api.dealer("D2001")), "896019990001234510", "896019990001234519"));
        // What D1001 keeps is the lot less 10 - 19: the pieces 00 - 09 and 20 - 99.
        assertTrue(holds(sims(api.dealer("D1001")), "896019990001234500", "896019990001234509"));
        assertTrue(holds(sims(api.dealer("D1001")), "896019990001234520", "896019990001234599"));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));
        // OK on the success dialog returns to the inventory with FLAG_ACTIVITY_CLEAR_TOP set.
        Intent back = shadowOf(password).getNextStartedActivity();
        assertEquals(InventoryAc.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aRangeOutsideTheLotOrAWrongPasswordMovesNothing() {
        TransferAc transfer = Robolectric.buildActivity(TransferAc.class, transferIntent()).setup().get();
        click(transfer.findViewById(R.id.rlNextLevel));
        // D2001 is fed in as the picker's result without building the picker screen.
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "D2001"));
        // The lot ends at 01234599.
        ((TextView) transfer.findViewById(R.id.etLastRange)).setText("01234600");
        click(transfer.findViewById(R.id.btnConfirm));
        // A range past the lot stops at a dialog.
        assertEquals(transfer.getString(R.string.invalid_sim_transfer_range), customDialogMessage());
        // No summary screen is started.
        assertEquals(null, shadowOf(transfer).getNextStartedActivity());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));
        ((TextView) transfer.findViewById(R.id.etLastRange)).setText("01234501");
        // 01234500 - 01234501 is a valid two-SIM range, so the flow reaches the password screen.
        click(transfer.findViewById(R.id.btnConfirm));
        TransferSummaryAc summary = Robolectric.buildActivity(TransferSummaryAc.class, shadowOf(transfer).getNextStartedActivity()).setup().get();
        click(summary.findViewById(R.id.btnConfirm));
        EnterDealerPasswordAc password = Robolectric.buildActivity(EnterDealerPasswordAc.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        // With the wrong password the failure message names the range and the downline.
        submitPassword(password, "000000");
        await(() -> customDialogMessage() != null);
        assertEquals(password.getString(R.string.sim_range_transfer_failed, "01234500 - 01234501", "D2001"), customDialogMessage());
        // The lot is still whole at D1001.
        assertTrue(holds(sims(api.dealer("D1001")), "896019990001234500", "896019990001234599"));
        // D2001 still holds a single SIM lot, so nothing was added to it.
        assertEquals(1, sims(api.dealer("D2001")).size());
    }

    /** A request to the stub as the signed-in dealer's app would send it (test set-up through the stub's own rules). */
    private void post(String path, String json) throws Exception {
        // Goes through the stub's HTTP interface, so the seeded data passes the same checks as a
        // request made from the app.
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The signed-in dealer's key is sent in the APIKEY header.
        c.setRequestProperty("APIKEY", EvvoDexDealer.getInstance().getAPIkey(RuntimeEnvironment.getApplication()));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Success means the body contains code 200 as a string. On an HTTP error status,
        // getInputStream throws before this check.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":\"200\""));
    }

    @Test
    public void historyListsTheTransferAndItsDetail() throws Exception {
        // Seeds a five-SIM transfer to D2001: 20000000 to 20000004, out of the lot 20000000 -
        // 20000049.
        post("/api/dealer/inventory", "{\"dealerDownline\":\"D2001\",\"fromRange\":\"896019990020000000\",\"toRange\":\"896019990020000004\","
                + "\"productType\":\"SIMCARD\",\"type\":\"Prepaid SIM\",\"password\":\"123456\",\"lot\":\"20000000 - 20000049\",\"quantity\":\"5\"}");
        // Also records a starter-kit transfer, which the dealer-registration tab must list.
        registrationKit();
        // Inventory "stock history" card.
        InventoryAc inventory = Robolectric.buildActivity(InventoryAc.class).setup().get();
        // The stock history card starts StockTransferHistoryAc.
        click(inventory.findViewById(R.id.cvStockHistory));
        Intent open = shadowOf(inventory).getNextStartedActivity();
        assertEquals(StockTransferHistoryAc.class.getName(), open.getComponent().getClassName());

        StockTransferHistoryAc history = Robolectric.buildActivity(StockTransferHistoryAc.class, open).setup().get();
        // The SIM tab is taken from the fragments present as soon as the screen is set up.
        Fragment sim = history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimTransferHistoryFragment).findFirst().get();
        ListView rows = sim.getView().findViewById(R.id.lv_list);
        // Exactly one row: the transfer posted above.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/inventory/transfer/history?fromDate=")
                && r.contains("productType=SIMCARD")));
        // The dealer-registration tab lists the kits of the dealers registered.
        ((ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Page 3 is the dealer-registration tab, and idling lets its fragment be created.
        shadowOf(Looper.getMainLooper()).idle();
        ListView registrations = history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DealerRegistrationHistoryFragment).findFirst().get().getView().findViewById(R.id.lv_list);
        await(() -> registrations.getAdapter() != null && registrations.getAdapter().getCount() == 1);
        // That tab's request ends with productType=STARTER_KIT.
        assertTrue(api.requests.stream().anyMatch(r -> r.endsWith("productType=STARTER_KIT")));
        // Tapping the SIM row opens its detail screen.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(StockTransferHistoryDetailAc.class.getName(), detailIntent.getComponent().getClassName());

        StockTransferHistoryDetailAc detail = Robolectric.buildActivity(StockTransferHistoryDetailAc.class, detailIntent).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The detail shows the short range and the quantity 5, along with both dealer codes and
        // the type.
        assertEquals("20000000 - 20000004", text(screen, R.id.tvRange));
        assertEquals("5", text(screen, R.id.tvQuantity));
        assertEquals("D2001", text(screen, R.id.tvNextLevel));
        assertEquals("D1001", text(screen, R.id.tvFromDealerCode));
        assertEquals("Prepaid SIM", text(screen, R.id.tvStockType));
        // The lot title reads sim_lot for a SIM transfer.
        assertEquals(detail.getString(R.string.sim_lot), text(screen, R.id.tvLotTitle));
    }

    /** Opened with no network, the sheet asks for its own stock type and dates once pulled online. */
    @Test
    public void historyOpenedOfflineLoadsItsTypeOnRefresh() {
        InventoryAc inventory = Robolectric.buildActivity(InventoryAc.class).setup().get();
        click(inventory.findViewById(R.id.cvStockHistory));
        // The current NetworkInfo is kept so it can be put back after the offline start.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) inventory.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the history screen is built offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        StockTransferHistoryAc history = Robolectric.buildActivity(StockTransferHistoryAc.class, shadowOf(inventory).getNextStartedActivity()).setup().get();
        Fragment sim = history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimTransferHistoryFragment).findFirst().get();
        // The network is restored before the pull, so the refresh request can go out.
        shadowOf(cm).setActiveNetworkInfo(online);
        pullToRefresh(sim.getView().findViewById(R.id.swRefresh));
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/inventory/transfer/history")));
        // fromDate must start with 2 and productType must be SIMCARD, so the refresh sent an
        // actual date and the SIM tab's type even though the sheet opened offline.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/inventory/transfer/history?fromDate=2")
                && r.contains("productType=SIMCARD")));
    }

    private static String pinStatus(JsonObject dealer, String number) {
        // Linear search of the dealer's softPins; null when the number is absent.
        for (com.google.gson.JsonElement e : dealer.getAsJsonObject("stock").getAsJsonArray("softPins")) {
            if (e.getAsJsonObject().get("softPinNumber").getAsString().equals(number)) return e.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    @Test
    public void softPinsAreMarkedUsedThenShared() {
        InventoryAc inventory = Robolectric.buildActivity(InventoryAc.class).setup().get();
        RecyclerView cards = inventory.findViewById(R.id.rvInventory);
        String softPin = inventory.getString(R.string.inventory_soft_pin);
        await(() -> api.requests.stream().filter(r -> r.startsWith("GET /api/dealer/inventory")).count() >= 2
                && text(card(laidOut(cards), softPin), R.id.tvDescription).contains("3"));
        click(card(cards, softPin).findViewById(R.id.cvInventory));
        Intent open = shadowOf(inventory).getNextStartedActivity();
        assertEquals(QRCodeSharingAc.class.getName(), open.getComponent().getClassName());

        QRCodeSharingAc sharing = Robolectric.buildActivity(QRCodeSharingAc.class, open).setup().get();
        RecyclerView pins = laidOut(sharing.findViewById(R.id.rvSoftPin));
        // Three soft pins available.
        assertEquals(3, pins.getAdapter().getItemCount());
        // Pins are listed in order, and row 0 holds the first pin.
        assertEquals("5500112233440001", text(pins.getChildAt(0), R.id.tvSoftPinNumber));
        // Nothing ticked: nothing is sent.
        click(sharing.findViewById(R.id.btnShare));
        assertEquals(sharing.getString(R.string.select_soft_pin_to_share), customDialogMessage());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));

        ((CheckBox) pins.getChildAt(0).findViewById(R.id.cbSoftPin)).setChecked(true);
        ((CheckBox) pins.getChildAt(1).findViewById(R.id.cbSoftPin)).setChecked(true);
        // With two pins ticked, sharing sends both.
        click(sharing.findViewById(R.id.btnShare));
        // The chooser starts only after the stub answers, so it is polled with
        // peekNextStartedActivity, which leaves the intent queued for the get that follows.
        await(() -> shadowOf(sharing).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text joins the ticked numbers with a newline, in list order.
        assertEquals("5500112233440001\n5500112233440002", send.getStringExtra(Intent.EXTRA_TEXT));
        // The stub marks both shared pins SHARED and leaves the third AVAILABLE.
        assertEquals("SHARED", pinStatus(api.dealer("D1001"), "5500112233440001"));
        assertEquals("SHARED", pinStatus(api.dealer("D1001"), "5500112233440002"));
        assertEquals("AVAILABLE", pinStatus(api.dealer("D1001"), "5500112233440003"));
        // The list is fetched again and holds only the pin left.
        await(() -> pins.getAdapter().getItemCount() == 1);
    }

    /** What the camera sees: a QR code of the text. */
    private static Bitmap qr(String text) throws Exception {
        // 240 by 240 is asked of the encoder; the width and height used below are read back from
        // the matrix.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        // Row-major fill: pixel (x, y) goes to index y * width + x, black where the module is set
        // and white otherwise.
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        // A stride equal to the width copies the array line by line into the bitmap.
        b.setPixels(pixels, 0, m.getWidth(), 0, 0, m.getWidth(), m.getHeight());
        return b;
    }

    private QRScanningActivity scan(String text) throws Exception {
        QRScanningActivity scanner = Robolectric.buildActivity(QRScanningActivity.class).setup().get();
        // The frame is handed to the scanner view directly, and the view must report true.
        assertTrue(((CodeScannerView) scanner.findViewById(R.id.scanner_view)).onPreviewFrame(qr(text)));
        return scanner;
    }

    @Test
    public void aDownlineAcceptsAStarterKitByItsQrCode() throws Exception {
        // Signed in as the downline that receives the kit.
        signInAs("D2001");
        // The 501 in the scanned text comes back below as the starterKitId extra.
        QRScanningActivity scanner = scan("SKQR-501-D2001");
        await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent open = shadowOf(scanner).getNextStartedActivity();
        assertEquals(StarterKitAcceptanceActivity.class.getName(), open.getComponent().getClassName());

        StarterKitAcceptanceActivity acceptance = Robolectric.buildActivity(StarterKitAcceptanceActivity.class, open).setup().get();
        View screen = acceptance.getWindow().getDecorView();
        assertEquals("D1001", text(screen, R.id.tvFromDealerCode));
        assertEquals("Starter Kit Basic", text(screen, R.id.tvStarterKit));
        // Kit items one per line, each with its count.
        assertEquals("SIM card (x2)\nT-shirt (x1)", text(screen, R.id.tvStarterKitDescription));
        assertEquals("01234500 - 01234501", text(screen, R.id.tvSimAllocated));
        click(acceptance.findViewById(R.id.btnNext));
        Intent summaryIntent = shadowOf(acceptance).getNextStartedActivity();
        assertEquals(PurchaseSummaryAc.class.getName(), summaryIntent.getComponent().getClassName());

        PurchaseSummaryAc summary = Robolectric.buildActivity(PurchaseSummaryAc.class, summaryIntent).setup().get();
        click(summary.findViewById(R.id.btnSubmit));
        Intent passwordIntent = shadowOf(summary).getNextStartedActivity();
        // 0 is the default, so an intent without the extra fails this check.
        assertEquals(501, passwordIntent.getIntExtra("starterKitId", 0));

        EnterDealerPasswordAc password = Robolectric.buildActivity(EnterDealerPasswordAc.class, passwordIntent).setup().get();
        submitPassword(password, "654321");
        await(() -> customDialogMessage() != null);
        assertEquals(password.getString(R.string.congratz_become_partner), customDialogMessage());
        // The stub's first starter-kit offer becomes ACCEPTED.
        assertEquals("ACCEPTED", api.state.getAsJsonArray("starterKitOffers").get(0).getAsJsonObject().get("status").getAsString());
        // compareTo ignores scale, so a balance of 5 or 5.00 passes and 5.01 does not.
        assertEquals(0, new java.math.BigDecimal("5.00").compareTo(api.dealer("D2001").get("dealerWalletBalance").getAsBigDecimal()));
    }

    @Test
    public void anUnknownQrCodeOpensNothing() throws Exception {
        signInAs("D2001");
        QRScanningActivity scanner = scan("SKQR-999-NOPE");
        await(() -> customDialogMessage() != null);
        // An unknown code shows the not-found message.
        assertEquals(scanner.getString(R.string.api_starter_kit_not_found), customDialogMessage());
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
    }

    /** Inventory → starter kits → the kit of that name → its transfer screen, downline D2001 picked. */
    private StarterKitTransferAc kitTransfer(String packageName) {
        InventoryAc inventory = Robolectric.buildActivity(InventoryAc.class).setup().get();
        RecyclerView cards = inventory.findViewById(R.id.rvInventory);
        String kits = inventory.getString(R.string.inventory_starter_kit);
        // Same wait as in transferIntent, here for the starter-kit total of 8.
        await(() -> api.requests.stream().filter(r -> r.startsWith("GET /api/dealer/inventory")).count() >= 2
                && text(card(laidOut(cards), kits), R.id.tvDescription).contains("8"));
        click(card(cards, kits).findViewById(R.id.cvInventory));
        StarterKitActivity list = Robolectric.buildActivity(StarterKitActivity.class, shadowOf(inventory).getNextStartedActivity()).setup().get();
        RecyclerView rows = laidOut(list.findViewById(R.id.rvStarterKitStock));
        // The list ignores a tap within 1.2 s of the last (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // Clicks each row whose package name matches. With no match no intent is started and the
        // assert below fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tvPackageName).equals(packageName)) click(rows.getChildAt(i).findViewById(R.id.llStockItem));
        }
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(StarterKitTransferAc.class.getName(), open.getComponent().getClassName());

        StarterKitTransferAc transfer = Robolectric.buildActivity(StarterKitTransferAc.class, open).setup().get();
        click(transfer.findViewById(R.id.rlNextLevel));
        // D2001 is fed in as the picker's result.
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "D2001"));
        return transfer;
    }

    @Test
    public void starterKitsGoToADownline() {
        StarterKitTransferAc transfer = kitTransfer("Starter Kit eSIM");
        // Three kits in stock: four is refused.
        ((TextView) transfer.findViewById(R.id.etQuantity)).setText("4");
        // Three eSIM kits in stock, so 4 is refused with invalid_quantity.
        click(transfer.findViewById(R.id.btnConfirm));
        assertEquals(transfer.getString(R.string.invalid_quantity), customDialogMessage());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));

        ((TextView) transfer.findViewById(R.id.etQuantity)).setText("2");
        // 2 is within stock.
        click(transfer.findViewById(R.id.btnConfirm));
        // eSIM kits: the eSIM stock is checked, then the summary opens.
        await(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        // Taken only after the peek has seen it, so the eSIM stock check has finished.
        Intent summaryIntent = shadowOf(transfer).getNextStartedActivity();
        assertEquals(StarterKitTransferSummaryAc.class.getName(), summaryIntent.getComponent().getClassName());
        StarterKitTransferSummaryAc summary = Robolectric.buildActivity(StarterKitTransferSummaryAc.class, summaryIntent).setup().get();
        click(summary.findViewById(R.id.btnTransfer));
        EnterDealerPasswordAc password = Robolectric.buildActivity(EnterDealerPasswordAc.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        submitPassword(password, "123456");
        await(() -> customDialogMessage() != null);
        assertEquals(password.getString(R.string.starter_kit_transfer_success, "Starter Kit eSIM", "D2001"), customDialogMessage());
        // D2001 gets one starter-kit entry: two kits of Starter Kit eSIM.
        JsonArray given = api.dealer("D2001").getAsJsonObject("stock").getAsJsonArray("starterKits");
        assertEquals(1, given.size());
        assertEquals(2, given.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("Starter Kit eSIM", given.get(0).getAsJsonObject().get("packageName").getAsString());
        // One eSIM a kit, taken from stock by the server.
        assertTrue(holds(api.dealer("D2001").getAsJsonObject("stock").getAsJsonArray("esims"), "896019990040000000", "896019990040000001"));
    }

    /** SIM range selection: waits for the dealer's lots and ticks the one shown as the range. */
    private SimRangeSelectionAc tickLot(Intent open, String range) {
        // Built from the intent that asks for ranges, so the screen knows the kit needing them.
        SimRangeSelectionAc ranges = Robolectric.buildActivity(SimRangeSelectionAc.class, open).setup().get();
        RecyclerView lots = ranges.findViewById(R.id.rvInventoryStock);
        // Rows load from the stub, so the three lots are awaited before layout.
        await(() -> lots.getAdapter() != null && lots.getAdapter().getItemCount() == 3);
        laidOut(lots);
        for (int i = 0; i < lots.getChildCount(); i++) {
            // Ticks each lot whose shown range matches.
            if (text(lots.getChildAt(i), R.id.tvStockRange).equals(range)) click(lots.getChildAt(i).findViewById(R.id.llStockItem));
        }
        // Next ignores a tap within 1.2 s of the last (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // Next is clicked only after the 1.3 s idle above.
        click(ranges.findViewById(R.id.btnNext));
        return ranges;
    }

    /** Types the range into the first row of a range editor (SimRangeAdapter). */
    private static void editRange(RecyclerView list, String from, String to) {
        // Only the first row of the editor is filled in.
        View row = laidOut(list).getChildAt(0);
        ((TextView) row.findViewById(R.id.etFirstRange)).setText(from);
        ((TextView) row.findViewById(R.id.etLastRange)).setText(to);
        // The 1.3 s idle lets posted work from the edits run and clears the 1.2 s tap guard before
        // the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    @Test
    public void simStarterKitsGoWithTheRangesPicked() {
        StarterKitTransferAc transfer = kitTransfer("Starter Kit Basic");
        ((TextView) transfer.findViewById(R.id.etQuantity)).setText("2");
        // Two Basic kits.
        click(transfer.findViewById(R.id.btnConfirm));
        // SIM kits: the SIM stock is checked, then the dealer picks the ranges.
        await(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        Intent pick = shadowOf(transfer).getNextStartedActivity();
        assertEquals(SimRangeSelectionAc.class.getName(), pick.getComponent().getClassName());
        // The whole lot 01234500 - 01234599 is ticked first, more than the kits need.
        SimRangeSelectionAc ranges = tickLot(pick, "01234500 - 01234599");
        Intent summaryIntent = shadowOf(ranges).getNextStartedActivity();
        assertEquals(StarterKitTransferSummaryAc.class.getName(), summaryIntent.getComponent().getClassName());

        StarterKitTransferSummaryAc summary = Robolectric.buildActivity(StarterKitTransferSummaryAc.class, summaryIntent).setup().get();
        View screen = summary.getWindow().getDecorView();
        // Two kits double the per-kit contents: SIM card x2 and T-shirt x1 become x4 and x2.
        assertEquals("SIM card (x4)\nT-shirt (x2)", text(screen, R.id.tvComeWith));
        String qty = summary.getString(R.string.qty_to_transfer) + ": ";
        // The whole lot puts 100 to transfer.
        assertEquals(qty + "100", text(screen, R.id.tvTotalQuantity));
        // Two kits of two SIM cards: the whole lot is too many.
        click(summary.findViewById(R.id.btnTransfer));
        // 2 kits times 2 SIM cards needs 4, not 100, so the message is filled in with 4.
        assertEquals(String.format(summary.getString(R.string.sim_quantity_not_match), "4"), customDialogMessage());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));
        // 01234510 to 01234513 inclusive is 4 SIMs.
        editRange(summary.findViewById(R.id.rvSimRange), "01234510", "01234513");
        // The total follows the edited range.
        assertEquals(qty + "4", text(screen, R.id.tvTotalQuantity));
        click(summary.findViewById(R.id.btnTransfer));

        EnterDealerPasswordAc password = Robolectric.buildActivity(EnterDealerPasswordAc.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        submitPassword(password, "123456");
        await(() -> customDialogMessage() != null);
        assertEquals(password.getString(R.string.starter_kit_transfer_success, "Starter Kit Basic", "D2001"), customDialogMessage());
        // The kit transfer request carries the full SIM numbers of the edited range.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/starterKit/inventory/stockTransfer ")
                && r.contains("\"fromRange\":\"896019990001234510\"") && r.contains("\"toRange\":\"896019990001234513\"")));
        assertTrue(holds(sims(api.dealer("D2001")), "896019990001234510", "896019990001234513"));
        // D1001 keeps 14 - 99 of the lot after the four leave.
        assertTrue(holds(sims(api.dealer("D1001")), "896019990001234514", "896019990001234599"));
        // D1001's first starter-kit entry reads 3 after the two kits are sent.
        assertEquals(3, api.dealer("D1001").getAsJsonObject("stock").getAsJsonArray("starterKits").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    /** What the back office records when it approves a registration made with a starter kit: one SIM of two failed to move. */
    private JsonObject registrationKit() {
        // Gson parses this text with single quotes and unquoted keys because fromJson reads
        // leniently. The two SIM entries, one Success and one Failed, match the record's
        // Partial_Success status.
        JsonObject t = new Gson().fromJson("{productType:'STARTER_KIT',productName:'Starter Kit Basic',quantity:'1',fromDealer:'D1001',"
                + "toDealer:'D2001',address:'12 Jalan Ampang, Kuala Lumpur',status:'Partial_Success',dealerRegStatus:'Success',remark:'',"
                + "starterKitItemList:[{name:'SIM card',quantity:2,type:'sim card'}],simRangeTransferredList:["
                + "{quantity:1,status:'Success',rangeToTransfer:'20000000 - 20000000',range:{fromRange:'896019990020000000',toRange:'896019990020000000'}},"
                + "{quantity:1,status:'Failed',rangeToTransfer:'99999999 - 99999999',range:{fromRange:'896019990099999999',toRange:'896019990099999999'}}]}",
                JsonObject.class);
        // The id is the transaction count plus one, taken before recording; for example 7 when six
        // are stored.
        t.addProperty("id", api.state.getAsJsonArray("transactions").size() + 1L);
        // createdAt is the current time in epoch milliseconds.
        t.addProperty("createdAt", System.currentTimeMillis());
        return api.record(api.dealer("D1001"), "STOCK_TRANSFER", t);
    }

    /** The detail screen as a history tab opens it. */
    private StockTransferHistoryDetailAc detail(JsonObject row, int stockType) {
        // The stub row is converted with Gson to StockTransferHistoryEntity, and the stock type is
        // passed as its label string, as the history tab would pass it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StockTransferHistoryDetailAc.class)
                .putExtra("historyItem", new Gson().fromJson(row, StockTransferHistoryEntity.class))
                .putExtra("stock_type", RuntimeEnvironment.getApplication().getString(stockType));
        return Robolectric.buildActivity(StockTransferHistoryDetailAc.class, open).setup().get();
    }

    @Test
    public void theFailedSimOfARegistrationKitIsSentAgain() {
        // Opened as the dealer-registration tab would open it.
        StockTransferHistoryDetailAc detail = detail(registrationKit(), R.string.dealer_reg);
        View screen = detail.getWindow().getDecorView();
        // For a dealer registration, tvLot shows the kit's items.
        assertEquals("SIM card (x2)", text(screen, R.id.tvLot));
        // tvQuantity shows the delivery address here.
        assertEquals("12 Jalan Ampang, Kuala Lumpur", text(screen, R.id.tvQuantity));
        // Clears the tap guard before cvTransferStock is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        click(detail.findViewById(R.id.cvTransferStock));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pick = shadowOf(detail).getNextStartedActivity();
        // One SIM of the two failed, so one is required.
        assertEquals(1, pick.getIntExtra("requiredQuantity", 0));
        SimRangeSelectionAc ranges = tickLot(pick, "01234500 - 01234599");
        Intent editIntent = shadowOf(ranges).getNextStartedActivity();
        assertEquals(SimRangeSelectionDetailAc.class.getName(), editIntent.getComponent().getClassName());

        SimRangeSelectionDetailAc edit = Robolectric.buildActivity(SimRangeSelectionDetailAc.class, editIntent).setup().get();
        // 01234505 to 01234505 is a single SIM, matching the one required.
        editRange(edit.findViewById(R.id.rvSimRange), "01234505", "01234505");
        click(edit.findViewById(R.id.btnConfirm));
        // Results go back up the chain by hand: the editor's result to the range selection first.
        shadowOf(ranges).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Then the range selection's result to the detail screen, which sends the retransfer.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(ranges).getResultIntent());
        await(() -> customDialogMessage() != null);
        assertEquals(detail.getString(R.string.retransfer_sim_success), customDialogMessage());
        // The retransfer request carries the full number of the SIM picked.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/starterKit/stockTransferred ")
                && r.contains("\"fromRange\":\"896019990001234505\"")));
        assertTrue(holds(sims(api.dealer("D2001")), "896019990001234505", "896019990001234505"));
        // The history is read again: the transfer is now whole and offers no retransfer.
        await(() -> text(screen, R.id.tvStatus).equals(detail.getString(R.string.success)));
        // With nothing left failed, the retransfer card is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.cvTransferStock).getVisibility());
    }

    @Test
    public void theFailedEsimOfAKitTransferIsSentAgain() throws Exception {
        // A kit transfer whose eSIM range the dealer does not hold.
        post("/api/dealer/starterKit/inventory/stockTransfer", "{\"toDealer\":\"D2001\",\"starterKitInventoryId\":\"SKI-102\",\"quantity\":1,"
                + "\"password\":\"123456\",\"stockTransferStarterKitSimList\":[{\"fromRange\":\"896019990049999999\",\"toRange\":\"896019990049999999\",\"type\":\"esim\"}]}");
        // The posted transfer is the last transaction in the stub.
        JsonArray all = api.state.getAsJsonArray("transactions");
        JsonObject row = all.get(all.size() - 1).getAsJsonObject();
        // The stub fails it because D1001 does not hold that eSIM.
        assertEquals("Failed", row.get("status").getAsString());

        StockTransferHistoryDetailAc detail = detail(row, R.string.inventory_starter_kit);
        // btnStockTransfer starts the retransfer.
        click(detail.findViewById(R.id.btnStockTransfer));
        // eSIM kits: the eSIM stock is checked, then straight to the password.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Taken after the peek, once the eSIM stock check has finished.
        Intent passwordIntent = shadowOf(detail).getNextStartedActivity();
        EnterDealerPasswordAc password = Robolectric.buildActivity(EnterDealerPasswordAc.class, passwordIntent).setup().get();
        submitPassword(password, "123456");
        await(() -> customDialogMessage() != null);
        assertEquals(password.getString(R.string.starter_kit_transfer_success, "Starter Kit eSIM", "D2001"), customDialogMessage());
        // D2001 now holds 896019990040000000, which the stub took from stock rather than the range
        // first sent.
        assertTrue(holds(api.dealer("D2001").getAsJsonObject("stock").getAsJsonArray("esims"), "896019990040000000", "896019990040000000"));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));
        // The password screen's result is handed back to the detail.
        shadowOf(detail).receiveResult(passwordIntent, Activity.RESULT_OK, shadowOf(password).getResultIntent());
        // Polled until the detail has hidden btnStockTransfer after the successful retransfer.
        await(() -> detail.findViewById(R.id.btnStockTransfer).getVisibility() == View.GONE);
    }
}
