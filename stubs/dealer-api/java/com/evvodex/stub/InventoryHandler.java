/*
 * Stub backend: a dealer's stock. SIM, eSIM and voucher lots (ranges per type), soft pins and starter kits live in
 * dealers[].stock; downlines are the dealers whose "upline" is the dealer. A range transfer checks the transaction
 * password, that the downline is the dealer's and that the range lies inside one lot, then moves it (the lot is
 * split); soft pins are marked shared; starter kits move to a downline with their SIM ranges (eSIMs are taken from
 * stock; failed ranges can be sent again, also those of a registered dealer's kit, productType STARTER_KIT, which the
 * back office records when it approves the registration); a downline accepts a
 * kit offered by QR ("starterKitOffers") and pays for it from its wallet. Every move is recorded (type
 * STOCK_TRANSFER) and listed by the transfer history.
 * Seed: dealers[].stock {sims, esims, vouchers: [{type, fromRange, toRange}], softPins: [{id, softPinNumber, price,
 * expiryDateLong, status}], starterKits: [{id, packageName, packageDescription, quantity, starterKitItemVoList}]},
 * "starterKitOffers" [{id, qr, fromDealer, toDealer, packageName, starterKitItemList, simRangeToBeTransferred,
 * price, status}].
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class InventoryHandler {

    /** SIM and eSIM numbers carry this prefix; the app shows and types only the rest. */
    static final String PREFIX = "8960199900";

    private final DealerApi api;

    InventoryHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/stock", call -> {
            JsonObject dealer = call.dealer();
            JsonObject reply = DealerApi.ok();
            reply.add("dealerPendingStockList", stock(dealer).has("pending") ? stock(dealer).get("pending") : new JsonArray());
            return reply;
        });
        api.route("GET", "/api/dealer/inventory", call -> inventory(call.dealer()));
        api.route("GET", "/api/dealer/inventory/downlines", call -> {
            JsonObject dealer = call.dealer();
            String search = call.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement d : downlines(dealer)) {
                if (d.getAsString().toLowerCase(Locale.ROOT).contains(search)) found.add(d);
            }
            JsonObject reply = DealerApi.ok();
            reply.add("dealerDownlines", found);
            return reply;
        });
        api.route("POST", "/api/dealer/inventory", call -> transfer(call));
        api.route("GET", "/api/dealer/inventory/transfer/history", call -> history(call));
        api.route("GET", "/api/dealer/inventory/softPin", call -> {
            JsonObject reply = DealerApi.ok();
            reply.add("softPinList", softPins(call.dealer()));
            return reply;
        });
        api.route("POST", "/api/dealer/inventory/updateSoftPin", call -> {
            JsonObject dealer = call.dealer();
            synchronized (api.state) {
                JsonArray numbers = call.body.getAsJsonArray("softPinNumberList");
                for (JsonElement n : numbers) {
                    if (softPin(dealer, n.getAsString()) == null) throw new DealerApi.Failure("400", "api.soft.pin.not.found");
                }
                for (JsonElement n : numbers) softPin(dealer, n.getAsString()).addProperty("status", "SHARED");
                JsonObject t = new JsonObject();
                t.add("softPinNumberList", numbers);
                api.record(dealer, "SOFT_PIN_SHARED", t);
            }
            return DealerApi.ok();
        });
        api.route("POST", "/api/dealer/starterKit/inventory/stockTransfer", call -> starterKitTransfer(call));
        api.route("POST", "/api/dealer/starterKit/inventory/stockTransferred", call -> starterKitRetransfer(call));
        api.route("POST", "/api/dealer/starterKit/stockTransferred", call -> registrationSimsAgain(call));
        api.route("GET", "/api/dealer/starterKit/qr", call -> {
            JsonObject dealer = call.dealer();
            JsonObject offer = offer(call.query.get("id"));
            if (offer == null || !offer.get("toDealer").getAsString().equals(dealer.get("dealerId").getAsString())
                    || !offer.get("status").getAsString().equals("PENDING")) {
                throw new DealerApi.Failure("400", "api.starter.kit.not.found");
            }
            JsonObject reply = offer.deepCopy();
            reply.remove("qr");
            reply.addProperty("code", "200");
            return reply;
        });
        api.route("POST", "/api/dealer/starterKitAccept", call -> {
            JsonObject dealer = call.dealer();
            synchronized (api.state) {
                JsonObject offer = null;
                for (JsonElement e : offers()) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(call.text("id"))) offer = e.getAsJsonObject();
                }
                if (offer == null || !offer.get("toDealer").getAsString().equals(dealer.get("dealerId").getAsString())
                        || !offer.get("status").getAsString().equals("PENDING")) {
                    throw new DealerApi.Failure("400", "api.starter.kit.not.found");
                }
                if (!dealer.get("transactionPassword").getAsString().equals(call.text("password"))) {
                    throw new DealerApi.Failure("400", "api.starter.kit.password.fail");
                }
                BigDecimal price = new BigDecimal(offer.get("price").getAsString());
                BigDecimal balance = dealer.has("dealerWalletBalance") ? dealer.get("dealerWalletBalance").getAsBigDecimal() : BigDecimal.ZERO;
                if (balance.compareTo(price) < 0) throw new DealerApi.Failure("400", "Insufficient Wallet balance");
                dealer.addProperty("dealerWalletBalance", balance.subtract(price));
                offer.addProperty("status", "ACCEPTED");
                JsonObject t = new JsonObject();
                t.addProperty("eWallet", true);
                t.addProperty("transType", "Debit");
                t.addProperty("transRefNumber", "SK" + System.nanoTime());
                t.addProperty("amount", price.setScale(2).toPlainString());
                t.addProperty("status", "SUCCESS");
                t.addProperty("remarks", "");
                t.addProperty("transDescription", "Starter kit " + offer.get("packageName").getAsString());
                t.addProperty("starterKitOfferId", offer.get("id").getAsString());
                api.record(dealer, "STARTER_KIT_ACCEPT", t);
            }
            JsonObject reply = DealerApi.ok();
            reply.addProperty("message", "api.request.successfully");
            return reply;
        });
    }

    // ---- inventory

    private JsonObject inventory(JsonObject dealer) {
        JsonObject s = stock(dealer);
        JsonObject reply = DealerApi.ok();
        reply.add("simsAvailable", lots(s.getAsJsonArray("sims")));
        reply.add("esimsAvailable", lots(s.getAsJsonArray("esims")));
        reply.add("vouchersAvailable", lots(s.getAsJsonArray("vouchers")));
        reply.addProperty("simCount", count(s.getAsJsonArray("sims")));
        reply.addProperty("esimCount", count(s.getAsJsonArray("esims")));
        reply.addProperty("voucherCount", count(s.getAsJsonArray("vouchers")));
        JsonArray pins = softPins(dealer);
        reply.add("softPinList", pins);
        reply.addProperty("softPinCount", pins.size());
        int kits = 0;
        for (JsonElement k : s.getAsJsonArray("starterKits")) kits += k.getAsJsonObject().get("quantity").getAsInt();
        reply.add("starterKitInventoryList", s.getAsJsonArray("starterKits"));
        reply.addProperty("starterKitCount", kits);
        reply.add("dealerDownlines", downlines(dealer));
        return reply;
    }

    /** The dealer's stock, with every list present (made empty when the seed has none). */
    private JsonObject stock(JsonObject dealer) {
        return stockOf(api, dealer);
    }

    static JsonObject stockOf(DealerApi api, JsonObject dealer) {
        synchronized (api.state) {
            if (!dealer.has("stock")) dealer.add("stock", new JsonObject());
            JsonObject s = dealer.getAsJsonObject("stock");
            for (String k : new String[]{"sims", "esims", "vouchers", "softPins", "starterKits"}) {
                if (!s.has(k)) s.add(k, new JsonArray());
            }
            return s;
        }
    }

    private JsonArray downlines(JsonObject dealer) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : api.state.getAsJsonArray("dealers")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("upline") && !d.get("upline").isJsonNull()
                    && d.get("upline").getAsString().equals(dealer.get("dealerId").getAsString())) {
                ids.add(d.get("dealerId").getAsString());
            }
        }
        return ids;
    }

    private static JsonArray lots(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("range", shown(l.get("fromRange").getAsString()) + " - " + shown(l.get("toRange").getAsString()));
            l.addProperty("count", size(l));
            out.add(l);
        }
        return out;
    }

    private static String shown(String number) {
        return number.startsWith(PREFIX) ? number.substring(PREFIX.length()) : number;
    }

    static long size(JsonObject range) {
        return new BigInteger(range.get("toRange").getAsString()).subtract(new BigInteger(range.get("fromRange").getAsString()))
                .add(BigInteger.ONE).longValueExact();
    }

    private static long count(JsonArray list) {
        long n = 0;
        for (JsonElement e : list) n += size(e.getAsJsonObject());
        return n;
    }

    // ---- range transfer

    private Object transfer(DealerApi.Call call) {
        JsonObject dealer = call.dealer();
        String list = listFor(call.text("productType"));
        synchronized (api.state) {
            if (!dealer.get("transactionPassword").getAsString().equals(call.text("password"))) {
                throw new DealerApi.Failure("400", "api.inventory.password.fail");
            }
            JsonObject to = api.dealer(call.text("dealerDownline"));
            if (to == null || !downlines(dealer).contains(to.get("dealerId"))) throw new DealerApi.Failure("400", "api.inventory.invalid.downline");
            JsonObject range = new JsonObject();
            range.addProperty("type", call.text("type"));
            range.addProperty("fromRange", call.text("fromRange"));
            range.addProperty("toRange", call.text("toRange"));
            JsonObject lot = lotOf(stock(dealer).getAsJsonArray(list), range);
            if (lot == null || size(range) <= 0) throw new DealerApi.Failure("400", "api.inventory.range.not.available");
            if (call.text("quantity") == null || Long.parseLong(call.text("quantity")) != size(range)) {
                throw new DealerApi.Failure("400", "api.inventory.invalid.quantity");
            }
            take(stock(dealer).getAsJsonArray(list), lot, range);
            stock(to).getAsJsonArray(list).add(range);
            JsonObject t = new JsonObject();
            t.addProperty("productType", call.text("productType"));
            t.addProperty("stockType", call.text("type"));
            t.addProperty("productName", call.text("type"));
            t.addProperty("lot", call.text("lot"));
            t.addProperty("fromRange", shown(call.text("fromRange")));
            t.addProperty("toRange", shown(call.text("toRange")));
            t.addProperty("quantity", String.valueOf(size(range)));
            t.addProperty("fromDealer", dealer.get("dealerId").getAsString());
            t.addProperty("toDealer", to.get("dealerId").getAsString());
            t.addProperty("status", "Success");
            t.addProperty("remark", "");
            transferRecord(dealer, t);
        }
        JsonObject reply = DealerApi.ok();
        reply.addProperty("message", "api.request.successfully");
        return reply;
    }

    private static String listFor(String productType) {
        if ("SIMCARD".equals(productType)) return "sims";
        if ("ESIM".equals(productType)) return "esims";
        if ("PHYSICAL_VOUCHER".equals(productType)) return "vouchers";
        throw new DealerApi.Failure("400", "api.inventory.invalid.product.type");
    }

    /** The lot of the same type and number width that holds the whole range, or null. */
    private static JsonObject lotOf(JsonArray lots, JsonObject range) {
        String from = range.get("fromRange").getAsString(), to = range.get("toRange").getAsString();
        for (JsonElement e : lots) {
            JsonObject l = e.getAsJsonObject();
            String lf = l.get("fromRange").getAsString(), lt = l.get("toRange").getAsString();
            if (range.has("type") && !range.get("type").isJsonNull() && !l.get("type").getAsString().equals(range.get("type").getAsString())) continue;
            if (from.length() != lf.length() || to.length() != lt.length()) continue;
            if (!from.matches("\\d+") || !to.matches("\\d+")) continue;
            if (new BigInteger(from).compareTo(new BigInteger(lf)) >= 0 && new BigInteger(to).compareTo(new BigInteger(lt)) <= 0) return l;
        }
        return null;
    }

    /** Removes the range from its lot, leaving the parts before and after it as lots. */
    private static void take(JsonArray lots, JsonObject lot, JsonObject range) {
        lots.remove(lot);
        int width = lot.get("fromRange").getAsString().length();
        BigInteger lf = new BigInteger(lot.get("fromRange").getAsString()), lt = new BigInteger(lot.get("toRange").getAsString());
        BigInteger f = new BigInteger(range.get("fromRange").getAsString()), t = new BigInteger(range.get("toRange").getAsString());
        if (f.compareTo(lf) > 0) lots.add(piece(lot, lf, f.subtract(BigInteger.ONE), width));
        if (t.compareTo(lt) < 0) lots.add(piece(lot, t.add(BigInteger.ONE), lt, width));
        range.addProperty("type", lot.get("type").getAsString());
    }

    private static JsonObject piece(JsonObject lot, BigInteger from, BigInteger to, int width) {
        JsonObject p = new JsonObject();
        p.addProperty("type", lot.get("type").getAsString());
        p.addProperty("fromRange", String.format("%0" + width + "d", from));
        p.addProperty("toRange", String.format("%0" + width + "d", to));
        return p;
    }

    private JsonObject transferRecord(JsonObject dealer, JsonObject fields) {
        synchronized (api.state) {
            fields.addProperty("id", api.state.getAsJsonArray("transactions").size() + 1L);
            fields.addProperty("createdAt", System.currentTimeMillis());
            return api.record(dealer, "STOCK_TRANSFER", fields);
        }
    }

    // ---- history

    private Object history(DealerApi.Call call) throws Exception {
        JsonObject dealer = call.dealer();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long from = day.parse(call.query.get("fromDate")).getTime();
        long to = day.parse(call.query.get("toDate")).getTime() + 24L * 3600 * 1000;
        String productType = call.query.get("productType");
        JsonArray rows = new JsonArray();
        synchronized (api.state) {
            for (JsonElement e : api.state.getAsJsonArray("transactions")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.get("type").getAsString().equals("STOCK_TRANSFER") || !t.get("fromDealer").getAsString().equals(dealer.get("dealerId").getAsString())) continue;
                if (!t.get("productType").getAsString().equals(productType)) continue;
                long at = t.get("createdAt").getAsLong();
                if (at < from || at >= to) continue;
                JsonObject row = t.deepCopy();
                row.add("type", t.get("stockType"));
                rows.add(row);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) newestFirst.add(rows.get(i));
        JsonObject reply = DealerApi.ok();
        reply.add("stockTransferHistory", newestFirst);
        return reply;
    }

    private JsonObject historyRow(JsonObject dealer, String id) {
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("type").getAsString().equals("STOCK_TRANSFER") && t.has("id") && t.get("id").getAsString().equals(id)
                    && t.get("fromDealer").getAsString().equals(dealer.get("dealerId").getAsString())) {
                return t;
            }
        }
        return null;
    }

    // ---- soft pins

    private JsonArray softPins(JsonObject dealer) {
        JsonArray out = new JsonArray();
        for (JsonElement e : stock(dealer).getAsJsonArray("softPins")) {
            JsonObject p = e.getAsJsonObject();
            if (!"AVAILABLE".equals(p.get("status").getAsString())) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("softPinQrCodeImage", qrPng(p.get("softPinNumber").getAsString()));
            out.add(row);
        }
        return out;
    }

    private JsonObject softPin(JsonObject dealer, String number) {
        for (JsonElement e : stock(dealer).getAsJsonArray("softPins")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("softPinNumber").getAsString().equals(number) && "AVAILABLE".equals(p.get("status").getAsString())) return p;
        }
        return null;
    }

    /** A QR code of the text as a Base64 PNG (grey-scale, one byte a pixel). */
    static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            int w = m.getWidth(), h = m.getHeight();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(m.get(x, y) ? 0 : 255);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 0, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- starter kits

    /**
     * Kits to a downline with the SIM ranges that go with them. A range the dealer does not hold fails on its
     * own: the transfer is then partly done (or failed when no range moved) and can be retried from the history.
     */
    private Object starterKitTransfer(DealerApi.Call call) {
        JsonObject dealer = call.dealer();
        JsonObject t = new JsonObject();
        synchronized (api.state) {
            if (!dealer.get("transactionPassword").getAsString().equals(call.text("password"))) {
                throw new DealerApi.Failure("400", "api.inventory.password.fail");
            }
            JsonObject to = api.dealer(call.text("toDealer"));
            if (to == null || !downlines(dealer).contains(to.get("dealerId"))) throw new DealerApi.Failure("400", "api.inventory.invalid.downline");
            JsonObject kit = null;
            for (JsonElement e : stock(dealer).getAsJsonArray("starterKits")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.text("starterKitInventoryId"))) kit = e.getAsJsonObject();
            }
            int quantity = call.body.get("quantity").getAsInt();
            if (kit == null || quantity <= 0 || quantity > kit.get("quantity").getAsInt()) throw new DealerApi.Failure("400", "api.invalid.quantity");
            kit.addProperty("quantity", kit.get("quantity").getAsInt() - quantity);
            JsonObject given = kit.deepCopy();
            given.addProperty("id", "SKI-" + System.nanoTime());
            given.addProperty("quantity", quantity);
            stock(to).getAsJsonArray("starterKits").add(given);
            JsonArray ranges = call.body.has("stockTransferStarterKitSimList") ? call.body.getAsJsonArray("stockTransferStarterKitSimList") : new JsonArray();
            JsonArray moved = new JsonArray();
            for (JsonElement e : ranges) moved.add(moveRange(dealer, to, e.getAsJsonObject()));
            int esims = 0;
            for (JsonElement i : kit.getAsJsonArray("starterKitItemVoList")) {
                if ("esim".equalsIgnoreCase(i.getAsJsonObject().get("type").getAsString())) esims += i.getAsJsonObject().get("quantity").getAsInt();
            }
            // eSIMs are not picked by the dealer: the server takes them from stock.
            if (ranges.size() == 0 && esims > 0) moved.add(allocate(dealer, to, esims * quantity));
            t.addProperty("productType", "STARTER_KIT_INVENTORY");
            t.addProperty("productName", kit.get("packageName").getAsString());
            t.addProperty("quantity", String.valueOf(quantity));
            t.add("starterKitItemList", kit.get("starterKitItemVoList"));
            t.add("simRangeTransferredList", moved);
            t.addProperty("fromDealer", dealer.get("dealerId").getAsString());
            t.addProperty("toDealer", to.get("dealerId").getAsString());
            t.addProperty("remark", "");
            settle(t);
            transferRecord(dealer, t);
        }
        JsonObject reply = DealerApi.ok();
        reply.addProperty("message", message(t));
        return reply;
    }

    /** Sends the failed SIM ranges of a kit transfer again (new ranges, or the failed ones as they were). */
    private Object starterKitRetransfer(DealerApi.Call call) {
        JsonObject dealer = call.dealer();
        JsonObject h;
        synchronized (api.state) {
            if (!dealer.get("transactionPassword").getAsString().equals(call.text("password"))) {
                throw new DealerApi.Failure("400", "api.inventory.password.fail");
            }
            h = historyRow(dealer, call.text("stockTransferStarterKitInventoryId"));
            if (h == null) throw new DealerApi.Failure("400", "api.transfer.not.found");
            resend(dealer, h, call.body.has("stockTransferStarterKitSimList") ? call.body.getAsJsonArray("stockTransferStarterKitSimList") : null);
        }
        JsonObject reply = DealerApi.ok();
        reply.addProperty("message", message(h));
        return reply;
    }

    /** The failed SIMs of a registered dealer's kit sent again: the ranges given, or (eSIM, none given) taken anew. */
    private Object registrationSimsAgain(DealerApi.Call call) {
        JsonObject dealer = call.dealer();
        synchronized (api.state) {
            JsonObject h = historyRow(dealer, call.text("stockTransferId"));
            if (h == null || !"STARTER_KIT".equals(h.get("productType").getAsString())) throw new DealerApi.Failure("400", "api.transfer.not.found");
            boolean picked = call.body.has("stockTransferStarterKitSimList");
            resend(dealer, h, picked ? call.body.getAsJsonArray("stockTransferStarterKitSimList") : null);
            if (!"Success".equals(h.get("status").getAsString())) throw new DealerApi.Failure("400", picked ? "api.transfer.failed" : "api.esim.insufficient");
        }
        return DealerApi.ok();
    }

    /** Replaces a transfer's failed ranges by the ranges given, or (none given) sends each failed one again. */
    private void resend(JsonObject dealer, JsonObject h, JsonArray ranges) {
        JsonObject to = api.dealer(h.get("toDealer").getAsString());
        JsonArray kept = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("simRangeTransferredList")) {
            JsonObject r = e.getAsJsonObject();
            if (!"Failed".equals(r.get("status").getAsString())) kept.add(r);
            else if (ranges == null) kept.add(again(dealer, to, r));
        }
        if (ranges != null) for (JsonElement e : ranges) kept.add(moveRange(dealer, to, e.getAsJsonObject()));
        h.add("simRangeTransferredList", kept);
        settle(h);
    }

    /** A failed range as it was; failed eSIMs the dealer no longer holds (or never had) are taken from stock. */
    private JsonObject again(JsonObject from, JsonObject to, JsonObject failed) {
        JsonObject range = failed.getAsJsonObject("range");
        JsonObject r = range.has("fromRange") ? moveRange(from, to, range) : failed;
        if ("Success".equals(r.get("status").getAsString()) || !range.has("type") || !"esim".equalsIgnoreCase(range.get("type").getAsString())) return r;
        return allocate(from, to, failed.get("quantity").getAsLong());
    }

    /** n eSIMs from the first of the dealer's eSIM lots that has them, moved as one range (Failed when none has). */
    private JsonObject allocate(JsonObject from, JsonObject to, long n) {
        JsonObject range = new JsonObject();
        range.addProperty("type", "esim");
        for (JsonElement e : stock(from).getAsJsonArray("esims")) {
            JsonObject lot = e.getAsJsonObject();
            if (size(lot) < n) continue;
            String first = lot.get("fromRange").getAsString();
            range.addProperty("fromRange", first);
            range.addProperty("toRange", String.format("%0" + first.length() + "d", new BigInteger(first).add(BigInteger.valueOf(n - 1))));
            return moveRange(from, to, range);
        }
        JsonObject r = new JsonObject();
        r.addProperty("quantity", n);
        r.addProperty("rangeToTransfer", "-");
        r.add("range", range);
        r.addProperty("status", "Failed");
        return r;
    }

    /** One range of a kit transfer, moved when the dealer holds it: {quantity, status, rangeToTransfer, range}. */
    private JsonObject moveRange(JsonObject from, JsonObject to, JsonObject range) {
        JsonObject wanted = new JsonObject();
        wanted.addProperty("fromRange", range.get("fromRange").getAsString());
        wanted.addProperty("toRange", range.get("toRange").getAsString());
        String list = "esim".equalsIgnoreCase(range.has("type") ? range.get("type").getAsString() : "") ? "esims" : "sims";
        JsonObject lot = lotOf(stock(from).getAsJsonArray(list), wanted);
        JsonObject r = new JsonObject();
        r.addProperty("quantity", size(wanted));
        r.addProperty("rangeToTransfer", shown(wanted.get("fromRange").getAsString()) + " - " + shown(wanted.get("toRange").getAsString()));
        r.add("range", range);
        if (lot == null || size(wanted) <= 0) {
            r.addProperty("status", "Failed");
        } else {
            take(stock(from).getAsJsonArray(list), lot, wanted);
            stock(to).getAsJsonArray(list).add(wanted);
            r.addProperty("status", "Success");
        }
        return r;
    }

    /** The transfer's status from its ranges: Success, Partial_Success or Failed. */
    private static void settle(JsonObject t) {
        int ok = 0, failed = 0;
        for (JsonElement e : t.getAsJsonArray("simRangeTransferredList")) {
            if ("Success".equals(e.getAsJsonObject().get("status").getAsString())) ok++;
            else failed++;
        }
        t.addProperty("status", failed == 0 ? "Success" : ok == 0 ? "Failed" : "Partial_Success");
    }

    private static String message(JsonObject t) {
        String status = t.get("status").getAsString();
        return status.equals("Success") ? "api.request.successfully" : status.equals("Failed") ? "api.transfer.failed" : "api.transfer.with.partial.error";
    }

    private JsonArray offers() {
        synchronized (api.state) {
            if (!api.state.has("starterKitOffers")) api.state.add("starterKitOffers", new JsonArray());
            return api.state.getAsJsonArray("starterKitOffers");
        }
    }

    private JsonObject offer(String qr) {
        for (JsonElement e : offers()) {
            if (e.getAsJsonObject().get("qr").getAsString().equals(qr)) return e.getAsJsonObject();
        }
        return null;
    }
}
