/*
 * Stub backend: the online shop. Products by type with price and stock ("shopProducts", starter kits in
 * "shopStarterKits"), totals (SST on the items, a delivery charge for goods that are shipped), the eSIM stock check,
 * orders (transaction password, stock, dealer-wallet balance; the wallet is debited, the items are added to the
 * dealer's stock, the order is recorded with an invoice the stub makes), delivery addresses per dealer and postcodes.
 * Seed: "shopProducts" [{id, name, description, price, productType, quantity, stockType}], "shopStarterKits"
 * [{id, name, description, comesWith, unitPrice, stock, starterKitItemList, items}], "shopCharges" {sstRate,
 * delivery}, "postcodes" [{postcode, city, state, country}], dealers[].deliveryAddresses, setting
 * dealer.online_shop_purchase_minimum_limit.
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;

class ShopHandler {

    private final DealerApi api;

    ShopHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/shop/product", call -> {
            call.dealer();
            String type = call.query.get("productType");
            JsonObject reply = DealerApi.ok();
            if ("STARTER_KIT".equals(type)) {
                // The app reads a kit's "quantity" as the dealer's pick: none at first; the stock stays here.
                JsonArray kits = api.state.getAsJsonArray("shopStarterKits").deepCopy();
                for (JsonElement k : kits) {
                    k.getAsJsonObject().remove("stock");
                    k.getAsJsonObject().addProperty("quantity", 0);
                }
                reply.add("starterKitPackages", kits);
                return reply;
            }
            JsonArray products = new JsonArray();
            for (JsonElement e : api.state.getAsJsonArray("shopProducts")) {
                if (e.getAsJsonObject().get("productType").getAsString().equals(type)) products.add(e);
            }
            reply.add("onlineShopProductList", products);
            return reply;
        });
        api.route("GET", "/api/dealer/shop/checkEsimStock", call -> {
            call.dealer();
            int wanted = Integer.parseInt(call.query.get("esimPurchaseQuantity"));
            int stock = 0;
            for (JsonElement e : api.state.getAsJsonArray("shopProducts")) {
                if (e.getAsJsonObject().get("productType").getAsString().equals("ESIM")) stock += e.getAsJsonObject().get("quantity").getAsInt();
            }
            if (wanted > stock) throw new DealerApi.Failure("400", "api.insufficient.esim.stock");
            return DealerApi.ok();
        });
        api.route("POST", "/api/dealer/shop/total", call -> {
            call.dealer();
            synchronized (api.state) {
                return total(call.query.get("productType"), call.body.getAsJsonArray("itemQuantityList"));
            }
        });
        api.route("POST", "/api/dealer/shop/order", call -> order(call));
        api.route("GET", "/api/dealer/shop/order", call -> orders(call));
        api.route("GET", "/shop/invoice/([^/]+)\\.pdf", call -> {
            JsonObject o = orderById(call.path.group(1));
            if (o == null) throw new DealerApi.Failure("404", "api.not.found");
            return "%PDF-1.4\n% Invoice " + o.get("orderId").getAsString() + " dealer " + o.get("dealerId").getAsString()
                    + " total RM" + o.get("amount").getAsString() + "\n%%EOF\n";
        });
        api.route("GET", "/api/dealer/shop/delivery/address", call -> {
            JsonObject reply = DealerApi.ok();
            reply.add("deliveryAddressVoList", addresses(call.dealer()));
            return reply;
        });
        api.route("POST", "/api/dealer/shop/delivery/address", call -> {
            JsonObject dealer = call.dealer();
            synchronized (api.state) {
                JsonArray list = addresses(dealer);
                JsonObject a = call.body.deepCopy();
                if (postcode(call.text("postcode")) == null) throw new DealerApi.Failure("400", "api.delivery.address.postcode.not.found");
                boolean byDefault = a.has("byDefault") && a.get("byDefault").getAsBoolean();
                if (a.has("id") && !a.get("id").isJsonNull()) {
                    JsonObject old = address(dealer, a.get("id").getAsInt());
                    if (old == null) throw new DealerApi.Failure("400", "api.delivery.address.not.found");
                    list.remove(old);
                } else {
                    a.addProperty("id", nextAddressId());
                }
                if (byDefault || list.size() == 0) {
                    for (JsonElement e : list) e.getAsJsonObject().addProperty("byDefault", false);
                    a.addProperty("byDefault", true);
                }
                list.add(a);
            }
            return DealerApi.ok();
        });
        api.route("DELETE", "/api/dealer/shop/delivery/address/(\\d+)", call -> {
            JsonObject dealer = call.dealer();
            synchronized (api.state) {
                JsonObject a = address(dealer, Integer.parseInt(call.path.group(1)));
                if (a == null) throw new DealerApi.Failure("400", "api.delivery.address.not.found");
                addresses(dealer).remove(a);
            }
            return DealerApi.ok();
        });
        api.route("GET", "/api/dealer/shop/delivery/postcode/([^/]+)", call -> {
            call.dealer();
            JsonObject p = postcode(call.path.group(1));
            if (p == null) throw new DealerApi.Failure("400", "api.delivery.address.postcode.not.found");
            JsonObject reply = DealerApi.ok();
            reply.add("deliveryAddressPostcodeVo", p);
            return reply;
        });
    }

    // ---- totals and orders

    private JsonObject product(String type, String id) {
        String list = "STARTER_KIT".equals(type) ? "shopStarterKits" : "shopProducts";
        for (JsonElement e : api.state.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new DealerApi.Failure("400", "api.product.not.found");
    }

    /** Where a product keeps its stock: a kit in "stock", the other products in "quantity". */
    private static String stock(JsonObject p) {
        return p.has("stock") ? "stock" : "quantity";
    }

    /** The priced order: items, SST, delivery for shipped goods; fails on an empty order or too little stock. */
    private JsonObject total(String type, JsonArray items) {
        if (items == null || items.size() == 0) throw new DealerApi.Failure("400", "api.empty.order");
        JsonObject charges = api.state.getAsJsonObject("shopCharges");
        JsonArray lines = new JsonArray();
        BigDecimal sub = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = product(type, item.get("productId").getAsString());
            int qty = item.get("quantity").getAsInt();
            if (qty <= 0) throw new DealerApi.Failure("400", "api.invalid.quantity");
            if (qty > p.get(stock(p)).getAsInt()) throw new DealerApi.Failure("400", "api.insufficient.stock");
            BigDecimal price = p.has("unitPrice") ? p.get("unitPrice").getAsBigDecimal() : p.get("price").getAsBigDecimal();
            BigDecimal line = price.multiply(BigDecimal.valueOf(qty)).setScale(2, RoundingMode.HALF_UP);
            JsonObject l = new JsonObject();
            l.addProperty("itemName", p.get("name").getAsString());
            l.addProperty("quantity", qty);
            l.addProperty("itemTotal", line);
            l.addProperty("productId", p.get("id").getAsString());
            lines.add(l);
            sub = sub.add(line);
        }
        BigDecimal sst = sub.multiply(charges.get("sstRate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        JsonArray chargeList = new JsonArray();
        chargeList.add(charge("SST", sst));
        BigDecimal total = sub.add(sst);
        if (!"SOFT_PIN".equals(type) && !"ESIM".equals(type)) {
            BigDecimal delivery = charges.get("delivery").getAsBigDecimal();
            chargeList.add(charge("Delivery", delivery));
            total = total.add(delivery);
        }
        JsonObject reply = DealerApi.ok();
        reply.add("itemOrderList", lines);
        reply.add("chargeList", chargeList);
        reply.addProperty("subTotal", sub);
        reply.addProperty("totalAmount", total);
        return reply;
    }

    private static JsonObject charge(String name, BigDecimal amount) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("amount", amount);
        return c;
    }

    private Object order(DealerApi.Call call) {
        JsonObject dealer = call.dealer();
        String type = call.query.get("productType");
        JsonObject t;
        synchronized (api.state) {
            if (!dealer.get("transactionPassword").getAsString().equals(call.text("password"))) {
                throw new DealerApi.Failure("400", "Authentication Failed.");
            }
            JsonObject priced = total(type, call.body.getAsJsonArray("itemQuantityList"));
            BigDecimal amount = priced.get("totalAmount").getAsBigDecimal();
            BigDecimal balance = dealer.has("dealerWalletBalance") ? dealer.get("dealerWalletBalance").getAsBigDecimal() : BigDecimal.ZERO;
            if (balance.compareTo(amount) < 0) throw new DealerApi.Failure("400", "api.insufficient.minimum.balance");
            dealer.addProperty("dealerWalletBalance", balance.subtract(amount));
            JsonArray items = new JsonArray();
            for (JsonElement e : priced.getAsJsonArray("itemOrderList")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = product(type, line.get("productId").getAsString());
                int qty = line.get("quantity").getAsInt();
                p.addProperty(stock(p), p.get(stock(p)).getAsInt() - qty);
                // Each line lands in the stock of its own product: a cart mixes SIM packs and vouchers.
                deliver(dealer, p.has("productType") ? p.get("productType").getAsString() : type, p, qty);
                JsonObject item = new JsonObject();
                item.addProperty("name", p.get("name").getAsString());
                item.addProperty("quantity", qty);
                item.add("totalAmount", line.get("itemTotal"));
                if (p.has("items")) item.add("starterKitItemVoList", p.get("items"));
                items.add(item);
            }
            String orderId = "OS" + System.nanoTime();
            t = new JsonObject();
            t.addProperty("eWallet", true);
            t.addProperty("transType", "OnlineShopPurchase");
            t.addProperty("transRefNumber", orderId);
            t.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            t.addProperty("status", "SUCCESS");
            t.addProperty("remarks", "");
            t.addProperty("transDescription", "Online shop order");
            t.addProperty("orderId", orderId);
            t.addProperty("productType", type);
            t.addProperty("paymentStatus", "PAID");
            t.addProperty("processStatus", "SOFT_PIN".equals(type) || "ESIM".equals(type) ? "COMPLETED" : "PROCESSING");
            t.addProperty("pdfUrl", api.url() + "/shop/invoice/" + orderId + ".pdf");
            t.add("purchaseHistoryItemVoList", items);
            for (String k : new String[]{"name", "address", "postcode", "city", "state", "country", "contactNumber", "email"}) {
                if (call.text(k) != null) t.addProperty(k, call.text(k));
            }
            api.record(dealer, "ONLINE_SHOP", t);
        }
        JsonObject reply = DealerApi.ok();
        reply.addProperty("orderId", t.get("orderId").getAsString());
        return reply;
    }

    /** What was bought lands in the dealer's stock: new numbered ranges, soft pins or kits. */
    private void deliver(JsonObject dealer, String type, JsonObject p, int qty) {
        JsonObject stock = InventoryHandler.stockOf(api, dealer);
        switch (type) {
            case "SIMCARD":
            case "ESIM":
            case "PHYSICAL_VOUCHER": {
                String key = "SIMCARD".equals(type) ? "sims" : "ESIM".equals(type) ? "esims" : "vouchers";
                BigInteger from = new BigInteger(api.state.getAsJsonObject("shopNextNumber").get(key).getAsString());
                BigInteger to = from.add(BigInteger.valueOf(qty - 1));
                int width = api.state.getAsJsonObject("shopNextNumber").get(key).getAsString().length();
                JsonObject range = new JsonObject();
                range.addProperty("type", p.get("stockType").getAsString());
                range.addProperty("fromRange", String.format("%0" + width + "d", from));
                range.addProperty("toRange", String.format("%0" + width + "d", to));
                stock.getAsJsonArray(key).add(range);
                api.state.getAsJsonObject("shopNextNumber").addProperty(key, String.format("%0" + width + "d", to.add(BigInteger.ONE)));
                break;
            }
            case "SOFT_PIN": {
                JsonObject next = api.state.getAsJsonObject("shopNextNumber");
                for (int i = 0; i < qty; i++) {
                    long n = next.get("softPins").getAsLong();
                    JsonObject pin = new JsonObject();
                    pin.addProperty("id", n % 1000000);
                    pin.addProperty("softPinNumber", String.valueOf(n));
                    pin.add("price", p.get("price"));
                    pin.addProperty("expiryDateLong", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
                    pin.addProperty("status", "AVAILABLE");
                    stock.getAsJsonArray("softPins").add(pin);
                    next.addProperty("softPins", n + 1);
                }
                break;
            }
            case "STARTER_KIT": {
                JsonObject kit = new JsonObject();
                kit.addProperty("id", "SKI-" + System.nanoTime());
                kit.add("packageName", p.get("name"));
                kit.add("packageDescription", p.get("description"));
                kit.addProperty("quantity", qty);
                kit.add("starterKitItemVoList", p.get("items"));
                stock.getAsJsonArray("starterKits").add(kit);
                break;
            }
            default:
                throw new DealerApi.Failure("400", "api.invalid.product.type");
        }
    }

    private Object orders(DealerApi.Call call) throws Exception {
        JsonObject dealer = call.dealer();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Long from = call.query.containsKey("from") ? day.parse(call.query.get("from")).getTime() : null;
        Long to = call.query.containsKey("to") ? day.parse(call.query.get("to")).getTime() + 24L * 3600 * 1000 : null;
        JsonArray list = new JsonArray();
        synchronized (api.state) {
            JsonArray all = api.state.getAsJsonArray("transactions");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject t = all.get(i).getAsJsonObject();
                if (!t.get("type").getAsString().equals("ONLINE_SHOP") || !t.has("orderId")) continue;
                if (!t.get("dealerId").getAsString().equals(dealer.get("dealerId").getAsString())) continue;
                long at = t.get("createdDate").getAsLong();
                if ((from != null && at < from) || (to != null && at >= to)) continue;
                JsonObject o = t.deepCopy();
                o.add("orderDate", t.get("createdDate"));
                o.add("totalAmount", t.get("amount"));
                list.add(o);
            }
        }
        JsonObject reply = DealerApi.ok();
        reply.add("purchaseHistoryVoList", list);
        return reply;
    }

    private JsonObject orderById(String id) {
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("orderId") && t.get("orderId").getAsString().equals(id)) return t;
        }
        return null;
    }

    // ---- addresses

    private JsonArray addresses(JsonObject dealer) {
        synchronized (api.state) {
            if (!dealer.has("deliveryAddresses")) dealer.add("deliveryAddresses", new JsonArray());
            return dealer.getAsJsonArray("deliveryAddresses");
        }
    }

    private JsonObject address(JsonObject dealer, int id) {
        for (JsonElement e : addresses(dealer)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private int nextAddressId() {
        int max = 0;
        for (JsonElement d : api.state.getAsJsonArray("dealers")) {
            if (!d.getAsJsonObject().has("deliveryAddresses")) continue;
            for (JsonElement a : d.getAsJsonObject().getAsJsonArray("deliveryAddresses")) max = Math.max(max, a.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private JsonObject postcode(String code) {
        if (code == null) return null;
        for (JsonElement e : api.state.getAsJsonArray("postcodes")) {
            if (e.getAsJsonObject().get("postcode").getAsString().equals(code)) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.remove("postcode");
                return p;
            }
        }
        return null;
    }
}
