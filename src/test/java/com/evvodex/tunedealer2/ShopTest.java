/*
 * Drives the dealer online shop screens under Robolectric against the stub backend, whose JSON
 * state (api.state, api.dealer) and request log (api.requests) the tests both seed and inspect.
 * Each test signs a dealer in, which also loads role permissions and settings into the
 * EvvoDexDealer singleton and calls removeItemFromCart, then walks the screens by clicking views
 * and building the next activity from the intent the previous one started. The helpers chain in
 * order: openTile reaches the item screen, add raises a row's quantity, cartWith sends it to the
 * cart, and checkout opens the priced summary. Assertions then compare screen text with stub state
 * such as wallet balance, stock ranges and saved addresses.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.EnterDealerPasswordAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.AddAddressAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.CartAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.SelectAddressAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.CartSummaryAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.ItemAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.MyOrderAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.OrderSummaryAc;
import com.evvodex.tunedealer2.Activity.OnlineShop.OnlineShopAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Model.RolePermissionEntity;
import com.evvodex.tunedealer2.Model.SettingVo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends StubBackend {

    /**
     * Adds to the base sign-in what the app holds after launch: the MASTER role's permissions, the
     * settings list, and a removeItemFromCart call so each sign-in starts the cart afresh;
     * browseAndAddToCart relies on this when it expects exactly one cart line.
     */
    @Override
    protected void signInAs(String id) {
        super.signInAs(id);
        Context app = RuntimeEnvironment.getApplication();
        EvvoDexDealer d = EvvoDexDealer.getInstance();
        // The role permission always comes from the stub's roles.MASTER entry, whatever dealer id
        // was signed in, and Gson maps it to RolePermissionItem.
        d.setRolePermission(new Gson().fromJson(api.state.getAsJsonObject("roles").get("MASTER"),
                RolePermissionEntity.RolePermissionItem.class), app);
        // As the splash stores the settings reply.
        d.setSettings(new Gson().fromJson(api.state.get("settings"), new TypeToken<List<SettingVo>>() {}.getType()), app);
        d.removeItemFromCart(app);
    }

    /**
     * Gives the text of the latest dialog, or null when there is none, it is hidden, or it is a
     * ProgressDialog. The app layout's tvMessage is tried first and the platform's
     * android.R.id.message second, so both app-styled and stock alert dialogs can be read.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The loading dialog is no answer.
        if (d == null || !d.isShowing() || d instanceof android.app.ProgressDialog) return null;
        TextView message = d.findViewById(R.id.tvMessage);
        if (message == null) message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Shop → a product tile → the item screen, its products loaded. */
    private ItemAc openTile(OnlineShopAc shop, int tile, String productType) {
        // Exactly five tiles are expected; the child whose tvShopItem equals the tile's string
        // resource is clicked, and if no child matches, found stays null and the test fails at the
        // click.
        RecyclerView tiles = laidOut(shop.findViewById(R.id.rvList));
        assertEquals(5, tiles.getAdapter().getItemCount());
        View found = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (text(tiles.getChildAt(i), R.id.tvShopItem).equals(shop.getString(tile))) found = tiles.getChildAt(i);
        }
        click(found.findViewById(R.id.cvShopItem));
        // The tile must start ItemAc with the expected productType extra; the item screen is built
        // from that same intent so it loads exactly what the shop asked for.
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(ItemAc.class.getName(), open.getComponent().getClassName());
        assertEquals(productType, open.getStringExtra("productType"));
        ItemAc item = Robolectric.buildActivity(ItemAc.class, open).setup().get();
        RecyclerView rows = item.findViewById(R.id.rvItems);
        // Products arrive from the stub asynchronously, so this waits until the adapter holds at
        // least one row before handing the screen back.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return item;
    }

    /** Taps + on the row of the product until it holds the quantity (vouchers go by ten). */
    private static void add(ItemAc item, String name, int quantity) {
        RecyclerView rows = laidOut(item.findViewById(R.id.rvItems));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (text(row, R.id.tvDescription).equals(name)) {
                // The loop stops once the quantity text reads the target and is capped at quantity
                // taps so it cannot spin; vouchers at 30 take three taps (10, 20, 30), SIM packs
                // at 12 take twelve.
                for (int k = 0; k < quantity && !text(row, R.id.tvQuantity).equals(String.valueOf(quantity)); k++) {
                    row.findViewById(R.id.ivPlus).performClick();
                }
                // If the step overshoots or stops short of the target, this fails here rather than
                // leaving another amount in the cart.
                assertEquals(String.valueOf(quantity), text(row, R.id.tvQuantity));
                return;
            }
        }
        // Reached only when no laid-out row has that description.
        throw new AssertionError("no product " + name);
    }

    /** The shop with the given SIM packs in the cart, as the item screen's "add to cart" leaves it. */
    private OnlineShopAc cartWith(String name, int quantity) {
        // Opens a fresh shop and adds the named pack from the SIM card tile, productType SIMCARD.
        return cartWith(Robolectric.buildActivity(OnlineShopAc.class).setup().get(), R.string.sim_card, "SIMCARD", name, quantity);
    }

    /** The products of a tile added to the cart from the shop. */
    private OnlineShopAc cartWith(OnlineShopAc shop, int tile, String productType, String name, int quantity) {
        ItemAc item = openTile(shop, tile, productType);
        add(item, name, quantity);
        // Add to cart must send the user back to OnlineShopAc with FLAG_ACTIVITY_CLEAR_TOP; the
        // same shop instance is returned, so calls can be nested to fill one cart from several
        // tiles, as placeAnOrderPaidFromTheWallet does.
        click(item.findViewById(R.id.tvAddToCart));
        Intent back = shadowOf(item).getNextStartedActivity();
        assertEquals(OnlineShopAc.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return shop;
    }

    /** Cart → checkout → the order summary, priced. */
    private CartSummaryAc checkout() {
        // A new CartAc shows the cart the singleton holds; its checkout must start CartSummaryAc,
        // which is built from that intent so pricing runs against the stub.
        CartAc cart = Robolectric.buildActivity(CartAc.class).setup().get();
        click(cart.findViewById(R.id.btnCheckout));
        Intent summaryIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(CartSummaryAc.class.getName(), summaryIntent.getComponent().getClassName());
        return Robolectric.buildActivity(CartSummaryAc.class, summaryIntent).setup().get();
    }

    /**
     * Reads the stub dealer's dealerWalletBalance as BigDecimal; callers compare with compareTo,
     * so 40 and 40.00 count as equal.
     */
    private static BigDecimal wallet(JsonObject dealer) {
        return dealer.get("dealerWalletBalance").getAsBigDecimal();
    }

    @Test
    public void browseAndAddToCart() {
        signInAs("D1001");
        OnlineShopAc shop = cartWith("Prepaid SIM pack", 3);
        // The product list is fetched per tile, here with productType=SIMCARD.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/shop/product?productType=SIMCARD")));
        // Three packs of one product make one cart line holding quantity 3, not three lines.
        assertEquals(1, EvvoDexDealer.getInstance().getCartSize(shop));
        assertEquals(3, EvvoDexDealer.getInstance().getCartList(shop).getOnlineShopProductList().get(0).getPurchaseQty());

        // The cart lists it; + changes the quantity kept in the cart.
        CartAc cart = Robolectric.buildActivity(CartAc.class).setup().get();
        RecyclerView rows = laidOut(cart.findViewById(R.id.rvItems));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Prepaid SIM pack", text(rows.getChildAt(0), R.id.tvDescription));
        // Plus in the cart writes through: both the row text and the singleton's purchaseQty go
        // from 3 to 4.
        click(rows.getChildAt(0).findViewById(R.id.ivPlus));
        assertEquals("4", text(rows.getChildAt(0), R.id.tvQuantity));
        assertEquals(4, EvvoDexDealer.getInstance().getCartList(shop).getOnlineShopProductList().get(0).getPurchaseQty());
    }

    @Test
    public void starterKitsOpenWithNoneChosen() {
        signInAs("D1001");
        ItemAc item = openTile(Robolectric.buildActivity(OnlineShopAc.class).setup().get(), R.string.inventory_starter_kit, "STARTER_KIT");
        RecyclerView rows = laidOut(item.findViewById(R.id.rvItems));
        // Starter kit rows open at zero chosen.
        assertEquals("0", text(rows.getChildAt(0), R.id.tvQuantity));
        // + chooses the least a kit is sold by, 50.
        rows.getChildAt(0).findViewById(R.id.ivPlus).performClick();
        assertEquals("50", text(laidOut(rows).getChildAt(0), R.id.tvQuantity));
        // Checkout from the item screen skips the cart and opens the summary directly.
        click(item.findViewById(R.id.btnCheckout));
        Intent summaryIntent = shadowOf(item).getNextStartedActivity();
        assertEquals(CartSummaryAc.class.getName(), summaryIntent.getComponent().getClassName());
        CartSummaryAc summary = Robolectric.buildActivity(CartSummaryAc.class, summaryIntent).setup().get();
        // 50 × RM30.00, SST 6 %, delivery RM10.
        await(() -> text(summary.getWindow().getDecorView(), R.id.tvTotal).equals("RM1600.00"));
        // The pricing request must carry quantity 50: 50 × 30.00 = 1500.00, SST 90.00, plus 10.00
        // delivery gives the RM1600.00 awaited above.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/shop/total?productType=STARTER_KIT")
                && r.contains("\"quantity\":50")));
    }

    @Test
    public void anEmptyCartDoesNotOpen() {
        signInAs("D1001");
        OnlineShopAc shop = Robolectric.buildActivity(OnlineShopAc.class).setup().get();
        // With nothing in the cart, the cart icon only shows the empty cart message and starts no
        // activity.
        click(shop.findViewById(R.id.rlShoppingCart));
        assertEquals(shop.getString(R.string.empty_shopping_cart), dialogMessage());
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void placeAnOrderPaidFromTheWallet() {
        signInAs("D1001");
        // A cart of SIM packs and vouchers.
        cartWith(cartWith("Prepaid SIM pack", 12), R.string.inventory_voucher, "PHYSICAL_VOUCHER", "RM10 voucher", 30);
        CartSummaryAc summary = checkout();
        View screen = summary.getWindow().getDecorView();
        // 12 × RM5.00 and 30 × RM9.50, SST 6 %, delivery RM10.
        await(() -> text(screen, R.id.tvTotal).equals("RM375.70"));
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/shop/total?productType=")));
        // Subtotal 60.00 + 285.00 = 345.00; 6 % of it is 20.70; with 10.00 delivery the total
        // awaited above is 375.70.
        assertEquals("RM345.00", text(screen, R.id.tvSubtotal));
        assertEquals("RM20.70", text(screen, R.id.tvSST));
        // The shipping name comes from D1001's stored address, which loads apart from the total,
        // hence its own wait.
        await(() -> text(screen, R.id.tvShippingName).equals("Aminah Rahman"));
        // The delivery charge has its own row under the SST row.
        View delivery = ((android.view.ViewGroup) screen.findViewById(R.id.rlSST)).getChildAt(2);
        assertEquals("Delivery", text(delivery, R.id.tvPackageName));
        assertTrue(delivery.getTop() >= screen.findViewById(R.id.tvSSTTitle).getBottom());

        click(summary.findViewById(R.id.btnSubmit));
        // Submit does not order yet: it starts EnterDealerPasswordAc, and the order is sent once
        // the password is entered there.
        Intent passwordIntent = shadowOf(summary).getNextStartedActivity();
        assertEquals(EnterDealerPasswordAc.class.getName(), passwordIntent.getComponent().getClassName());
        EnterDealerPasswordAc password = Robolectric.buildActivity(EnterDealerPasswordAc.class, passwordIntent).setup().get();
        submitPassword(password, "123456");
        await(() -> dialogMessage() != null);
        assertEquals(password.getString(R.string.success_purchase_online_shop), dialogMessage());
        // One order request carries the address postcode and both line quantities.
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /api/dealer/shop/order?productType=")
                && r.contains("\"postcode\":\"50450\"") && r.contains("\"quantity\":12") && r.contains("\"quantity\":30")));
        // 1124.30 + 375.70 = 1500.00, so the balance fell by exactly the order total.
        assertEquals(0, new BigDecimal("1124.30").compareTo(wallet(api.dealer("D1001"))));
        // The SIMs and the vouchers bought are each in their own stock.
        JsonObject stock = api.dealer("D1001").getAsJsonObject("stock");
        JsonArray sims = stock.getAsJsonArray("sims");
        JsonObject bought = sims.get(sims.size() - 1).getAsJsonObject();
        assertEquals("Prepaid SIM", bought.get("type").getAsString());
        // Twelve SIMs form the inclusive range ...0000 to ...0011, and thirty vouchers 80000000 to
        // 80000029, each appended last to its own stock list.
        assertEquals("896019990080000000", bought.get("fromRange").getAsString());
        assertEquals("896019990080000011", bought.get("toRange").getAsString());
        JsonArray vouchers = stock.getAsJsonArray("vouchers");
        bought = vouchers.get(vouchers.size() - 1).getAsJsonObject();
        assertEquals("RM10 Voucher", bought.get("type").getAsString());
        assertEquals("80000000", bought.get("fromRange").getAsString());
        assertEquals("80000029", bought.get("toRange").getAsString());

        // Okay on the success dialog returns to the shop, and by then the cart holds nothing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));
        assertEquals(OnlineShopAc.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, EvvoDexDealer.getInstance().getCartSize(password));
    }

    @Test
    public void tooLittleBalanceOrStockBuysNothing() {
        // D2001 holds RM40 in its wallet.
        signInAs("D2001");
        // 12 × 5.00 = 60.00, SST 3.60, delivery 10.00: a 73.60 total, more than the RM40 held.
        cartWith("Prepaid SIM pack", 12);
        CartSummaryAc summary = checkout();
        await(() -> text(summary.getWindow().getDecorView(), R.id.tvTotal).equals("RM73.60"));
        // D2001 has no delivery address yet: one is needed first.
        click(summary.findViewById(R.id.btnSubmit));
        assertEquals(summary.getString(R.string.select_address), dialogMessage());
        // An address marked byDefault is written straight into the stub dealer record; a new
        // checkout then loads it.
        JsonObject address = new JsonObject();
        address.addProperty("id", 7);
        address.addProperty("byDefault", true);
        address.addProperty("name", "Kumar Selvam");
        address.addProperty("contact", "0198765432");
        address.addProperty("address", "3 Lebuh Pantai");
        address.addProperty("postcode", "10200");
        address.addProperty("city", "George Town");
        address.addProperty("state", "Pulau Pinang");
        address.addProperty("country", "Malaysia");
        JsonArray list = new JsonArray();
        list.add(address);
        api.dealer("D2001").add("deliveryAddresses", list);
        CartSummaryAc again = checkout();
        await(() -> text(again.getWindow().getDecorView(), R.id.tvShippingName).equals("Kumar Selvam"));
        click(again.findViewById(R.id.btnSubmit));
        EnterDealerPasswordAc password = Robolectric.buildActivity(EnterDealerPasswordAc.class, shadowOf(again).getNextStartedActivity()).setup().get();
        submitPassword(password, "654321");
        await(() -> dialogMessage() != null);
        // The refusal leaves the wallet at 40 and the cart still holding its one line.
        assertEquals(password.getString(R.string.insufficent_amount_desc), dialogMessage());
        assertEquals(0, new BigDecimal("40").compareTo(wallet(api.dealer("D2001"))));
        assertEquals(1, EvvoDexDealer.getInstance().getCartSize(password));

        // 21 tourist packs, 20 in stock: the shop refuses to price them.
        signInAs("D2001");
        cartWith("Tourist SIM pack", 21);
        CartSummaryAc tooMany = checkout();
        await(() -> dialogMessage() != null);
        assertEquals(tooMany.getString(R.string.api_insufficient_stock), dialogMessage());
        // The total stays blank or RM0.00: removing RM0.00 must leave nothing.
        assertEquals("", text(tooMany.getWindow().getDecorView(), R.id.tvTotal).replace("RM0.00", ""));
        // The refused pricing leaves product P-SIM-2 at its 20 units.
        for (JsonElement p : api.state.getAsJsonArray("shopProducts")) {
            if (p.getAsJsonObject().get("id").getAsString().equals("P-SIM-2")) assertEquals(20, p.getAsJsonObject().get("quantity").getAsInt());
        }
    }

    @Test
    public void addADeliveryAddressFoundByItsPostcode() {
        signInAs("D1001");
        cartWith("Prepaid SIM pack", 12);
        CartSummaryAc summary = checkout();
        await(() -> text(summary.getWindow().getDecorView(), R.id.tvShippingName).equals("Aminah Rahman"));
        // Edit on the summary opens the address list screen.
        click(summary.findViewById(R.id.tvEdit));
        Intent selectIntent = shadowOf(summary).getNextStartedActivity();
        assertEquals(SelectAddressAc.class.getName(), selectIntent.getComponent().getClassName());
        // On a device the menu exists before any reply can arrive; here the list call waits for it.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        SelectAddressAc select = Robolectric.buildActivity(SelectAddressAc.class, selectIntent).setup().get();
        // The looper is idled first so the activity's menu is built, then the held background work
        // runs; reset restores the normal executor so later async tasks in this test are not left
        // paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        background.runAll();
        ShadowPausedAsyncTask.reset();
        RecyclerView addresses = select.findViewById(R.id.rvAddress);
        // The stub lists one stored address for D1001.
        await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 1);
        click(select.findViewById(R.id.rlAddAddress));
        Intent addIntent = shadowOf(select).getNextStartedActivity();
        assertEquals(AddAddressAc.class.getName(), addIntent.getComponent().getClassName());

        AddAddressAc add = Robolectric.buildActivity(AddAddressAc.class, addIntent).setup().get();
        View screen = add.getWindow().getDecorView();
        ((TextView) add.findViewById(R.id.etName)).setText("Aminah Rahman");
        ((TextView) add.findViewById(R.id.etMobileNo)).setText("0123456789");
        ((TextView) add.findViewById(R.id.etAddress)).setText("8 Lebuh Chulia");
        // A postcode the shop does not deliver to: nothing is filled and nothing can be saved.
        ((TextView) add.findViewById(R.id.etPostcode)).setText("99999");
        // Typing the postcode alone triggers the lookup; the not-found dialog needs no submit.
        await(() -> dialogMessage() != null);
        assertEquals(add.getString(R.string.api_delivery_address_postcode_not_found), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // With city, state and country still empty, submit stops with the missing address message.
        click(add.findViewById(R.id.btnSubmit));
        assertEquals(add.getString(R.string.missing_field_address), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) add.findViewById(R.id.etPostcode)).setText("10200");
        // A known postcode fills city, state and country from the stub's reply.
        await(() -> text(screen, R.id.etCity).equals("George Town"));
        assertEquals("Pulau Pinang", text(screen, R.id.etState));
        assertEquals("Malaysia", text(screen, R.id.etCountry));
        click(add.findViewById(R.id.btnSubmit));
        await(() -> add.getString(R.string.add_shipping_address).equals(dialogMessage()));
        JsonArray saved = api.dealer("D1001").getAsJsonArray("deliveryAddresses");
        // The new address is appended after the one already stored.
        assertEquals(2, saved.size());
        JsonObject added = saved.get(1).getAsJsonObject();
        assertEquals("8 Lebuh Chulia", added.get("address").getAsString());
        assertEquals("10200", added.get("postcode").getAsString());
        assertEquals("George Town", added.get("city").getAsString());
        // No address save ever carried the unknown postcode.
        assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("POST /api/dealer/shop/delivery/address") && r.contains("99999")));
    }

    /** An order placed through the stub's own rules, as the password screen sends it. */
    private String order(String productType, String json) throws Exception {
        // Bypasses the screens: posts straight to the stub's order endpoint, putting the
        // singleton's API key in the APIKEY header.
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + "/api/dealer/shop/order?productType=" + productType).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("APIKEY", EvvoDexDealer.getInstance().getAPIkey(RuntimeEnvironment.getApplication()));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The reply must carry code 200; its orderId is returned so the screens can be matched
        // against it.
        JsonObject reply = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        assertEquals("200", reply.get("code").getAsString());
        return reply.get("orderId").getAsString();
    }

    @Test
    public void myOrdersListsAnOrderAndItsSummary() throws Exception {
        signInAs("D1001");
        // Six soft pins of product P-SP-10, paid with D1001's password.
        String orderId = order("SOFT_PIN", "{\"itemQuantityList\":[{\"productId\":\"P-SP-10\",\"quantity\":6}],"
                + "\"password\":\"123456\",\"email\":\"aminah@dealer.example\"}");
        // Shop "my order" card.
        OnlineShopAc shop = Robolectric.buildActivity(OnlineShopAc.class).setup().get();
        click(shop.findViewById(R.id.cvMyOrder));
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(MyOrderAc.class.getName(), open.getComponent().getClassName());

        MyOrderAc orders = Robolectric.buildActivity(MyOrderAc.class, open).setup().get();
        RecyclerView rows = orders.findViewById(R.id.orderRV);
        // The order list must hold just this one order.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        View row = laidOut(rows).getChildAt(0);
        assertEquals(orderId, text(row, R.id.tvDescription));
        click(row.findViewById(R.id.llOrderItem));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderSummaryAc.class.getName(), detail.getComponent().getClassName());

        OrderSummaryAc summary = Robolectric.buildActivity(OrderSummaryAc.class, detail).setup().get();
        View screen = summary.getWindow().getDecorView();
        assertEquals(orderId, text(screen, R.id.tvOrderID));
        // 6 × RM9.70 and 6 % SST; soft pins are not shipped.
        assertEquals("RM61.69", text(screen, R.id.tvOrderTotalAmount));
        // 6 × 9.70 = 58.20 and 6 % of it is 3.492, shown as 3.49, giving the 61.69 above; the
        // order reads PAID.
        assertEquals("PAID", text(screen, R.id.tvOrderPaymentStatus));
        RecyclerView items = laidOut(summary.findViewById(R.id.rvItems));
        assertEquals("Soft PIN RM10 (x6)", text(items.getChildAt(0), R.id.tvOrderItemPackName));
        // The pins bought are in the dealer's stock.
        long pins = api.dealer("D1001").getAsJsonObject("stock").getAsJsonArray("softPins").asList().stream()
                .filter(p -> p.getAsJsonObject().get("softPinNumber").getAsString().startsWith("55009988776600")).count();
        // Exactly six pins carry that number prefix, one per unit bought.
        assertEquals(6, pins);
    }
}
