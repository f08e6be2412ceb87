/*
 * Stub backend: the dealer wallet. Balance and history (the dealer's recorded transactions marked "eWallet"),
 * top-up through the payment gateway (a pending reload with its gateway fields; the gateway's payment-info
 * look-up fails an unpaid reload), cash-out to the bank with the transaction password, moving wallet money to
 * the e-reload balance at the rate, sales against target by month (the current one without a period), and the
 * dealer profile (bank details).
 * Seed: dealers[].dealerWalletBalance, dealers[].profile, dealers[].eReloadBalance (see TopUpHandler), "eWallet"
 * (rate, fees, gateway merchant fields), "salesAndTarget" (dealerId → yyyy-MM → awr/dataPlan), settings
 * dealer.ewallet_withdrawal_minimum_limit / maximum_limit.
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

class WalletHandler {

    private final DealerApi api;

    WalletHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/eWallet", call -> {
            JsonObject dealer = call.dealer();
            JsonObject reply = DealerApi.ok();
            reply.addProperty("dealerWalletBalance", money(balance(dealer)));
            reply.add("dealerWalletToReloadRate", rates().get("toReloadRate"));
            reply.add("dealerWalletTopupProcessingFees", rates().get("topupProcessingFees"));
            reply.add("dealerWalletWithdrawProcessingFees", rates().get("withdrawProcessingFees"));
            reply.add("dealerWalletHistory", history(dealer));
            return reply;
        });
        api.route("POST", "/api/dealer/eWallet/reload", call -> {
            JsonObject dealer = call.dealer();
            BigDecimal amount = new BigDecimal(call.text("amount"));
            if (amount.compareTo(new BigDecimal("2")) < 0 || amount.compareTo(new BigDecimal("50000")) > 0) {
                throw new DealerApi.Failure("400", "api.invalid.amount");
            }
            BigDecimal charged = amount.add(rates().get("topupProcessingFees").getAsBigDecimal());
            JsonObject t = row("Credit", "RL", amount, "PENDING", "Reload Dealer Wallet");
            t.addProperty("email", call.text("email"));
            t.addProperty("charged", money(charged));
            api.record(dealer, "EWALLET_RELOAD", t);
            JsonObject reply = DealerApi.ok();
            reply.addProperty("transId", t.get("transRefNumber").getAsString());
            reply.addProperty("amount", charged);
            reply.add("ipay88MerchatCode", rates().get("ipay88MerchantCode"));
            reply.add("ipay88MerchatKey", rates().get("ipay88MerchantKey"));
            reply.add("ipay88BackendPostUrl", rates().get("ipay88BackendPostPath"));
            return reply;
        });
        // The app asks after a cancelled checkout; no gateway ever confirmed the payment, so a pending reload fails.
        api.route("GET", "/api/backend/eWallet/callBackPaymentInfo/([^/]+)", call -> {
            JsonObject t = byRef(call.path.group(1));
            if (t == null) throw new DealerApi.Failure("400", "record.not.found");
            synchronized (api.state) {
                if (t.get("status").getAsString().equals("PENDING")) {
                    t.addProperty("status", "FAILED");
                    t.addProperty("remarks", "Payment cancelled");
                }
            }
            JsonObject reply = DealerApi.ok();
            reply.addProperty("status", t.get("status").getAsString());
            return reply;
        });
        api.route("POST", "/api/dealer/eWallet/withdraw", call -> {
            JsonObject dealer = call.dealer();
            BigDecimal amount = new BigDecimal(call.text("amount"));
            BigDecimal fee = rates().get("withdrawProcessingFees").getAsBigDecimal();
            synchronized (api.state) {
                if (!dealer.get("transactionPassword").getAsString().equals(call.text("transPasswd"))) {
                    throw new DealerApi.Failure("400", "api.cashout.wrong.transaction.password");
                }
                if (amount.compareTo(setting("dealer.ewallet_withdrawal_minimum_limit")) < 0
                        || amount.compareTo(setting("dealer.ewallet_withdrawal_maximum_limit")) > 0) {
                    throw new DealerApi.Failure("400", "api.invalid.amount");
                }
                for (JsonObject t : rows(dealer)) {
                    if (t.get("type").getAsString().equals("EWALLET_WITHDRAW") && t.get("status").getAsString().equals("PENDING")) {
                        throw new DealerApi.Failure("400", "api.pending.withdraw");
                    }
                }
                if (balance(dealer).compareTo(amount.add(fee)) < 0) throw new DealerApi.Failure("400", "api.insufficient.balance");
                dealer.addProperty("dealerWalletBalance", balance(dealer).subtract(amount.add(fee)));
            }
            JsonObject t = row("Debit", "WD", amount.add(fee), "PENDING",
                    "Cash out to " + call.text("bank") + " " + call.text("bankAcct"));
            t.addProperty("bankCode", call.text("bankCode"));
            t.addProperty("bankAcctName", call.text("bankAcctName"));
            api.record(dealer, "EWALLET_WITHDRAW", t);
            JsonObject reply = DealerApi.ok();
            reply.addProperty("message", "api.request.successfully");
            return reply;
        });
        // Wallet money to e-reload: the dealer pays amount × rate + fee from the wallet and gets amount in e-reload.
        api.route("POST", "/api/dealer/eWallet/toEReload", call -> {
            JsonObject dealer = call.dealer();
            BigDecimal amount = new BigDecimal(call.text("amount"));
            BigDecimal cost = amount.multiply(rates().get("toReloadRate").getAsBigDecimal())
                    .add(rates().get("topupProcessingFees").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
            synchronized (api.state) {
                if (balance(dealer).compareTo(cost) < 0) throw new DealerApi.Failure("400", "api.insufficient.balance");
                dealer.addProperty("dealerWalletBalance", balance(dealer).subtract(cost));
                BigDecimal eReload = dealer.has("eReloadBalance") ? dealer.get("eReloadBalance").getAsBigDecimal() : BigDecimal.ZERO;
                dealer.addProperty("eReloadBalance", eReload.add(amount));
            }
            JsonObject w = row("eReloadTopup", "ER", cost, "SUCCESS", "E-reload RM" + money(amount));
            w.addProperty("email", call.text("email"));
            api.record(dealer, "EWALLET_TO_ERELOAD", w);
            JsonObject e = row("Credit", "ER", amount, "SUCCESS", "From dealer wallet");
            e.remove("eWallet");
            e.addProperty("eReload", true);
            e.addProperty("transRefNumber", w.get("transRefNumber").getAsString());
            api.record(dealer, "ERELOAD_CREDIT", e);
            JsonObject reply = DealerApi.ok();
            reply.addProperty("message", "api.request.successfully");
            return reply;
        });
        api.route("GET", "/api/dealer/salesAndTarget", call -> {
            JsonObject dealer = call.dealer();
            JsonObject reply = DealerApi.ok();
            JsonObject all = api.state.getAsJsonObject("salesAndTarget");
            JsonObject mine = all == null ? null : all.getAsJsonObject(dealer.get("dealerId").getAsString());
            // Home asks with no period: the current month.
            String period = call.query.getOrDefault("period", YearMonth.now().toString());
            JsonObject month = mine == null ? null : mine.getAsJsonObject(period);
            if (month != null) {
                reply.add("awr", month.get("awr"));
                reply.add("dataPlan", month.get("dataPlan"));
            }
            return reply;
        });
        api.route("GET", "/api/dealer/profile", call -> {
            JsonObject dealer = call.dealer();
            JsonObject reply = DealerApi.ok();
            if (dealer.has("profile")) {
                for (String k : dealer.getAsJsonObject("profile").keySet()) reply.add(k, dealer.getAsJsonObject("profile").get(k));
            }
            return reply;
        });
    }

    private JsonObject rates() {
        return api.state.getAsJsonObject("eWallet");
    }

    private BigDecimal setting(String key) {
        for (JsonElement e : api.state.getAsJsonArray("settings")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) return e.getAsJsonObject().get("value").getAsBigDecimal();
        }
        throw new IllegalStateException("setting " + key + " missing");
    }

    private static BigDecimal balance(JsonObject dealer) {
        return dealer.has("dealerWalletBalance") ? dealer.get("dealerWalletBalance").getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A wallet history row in the app's shape; api.record adds dealer, type and date. */
    private static JsonObject row(String transType, String prefix, BigDecimal amount, String status, String description) {
        JsonObject t = new JsonObject();
        t.addProperty("eWallet", true);
        t.addProperty("transType", transType);
        t.addProperty("transRefNumber", prefix + System.nanoTime());
        t.addProperty("amount", money(amount));
        t.addProperty("status", status);
        t.addProperty("remarks", "");
        t.addProperty("transDescription", description);
        return t;
    }

    /** The dealer's wallet transactions, oldest first. */
    private List<JsonObject> rows(JsonObject dealer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("eWallet") && t.get("dealerId").getAsString().equals(dealer.get("dealerId").getAsString())) rows.add(t);
        }
        return rows;
    }

    /** History newest first; a successful reload carries its invoice link. */
    private JsonArray history(JsonObject dealer) {
        List<JsonObject> rows = rows(dealer);
        rows.sort((a, b) -> Long.compare(b.get("createdDate").getAsLong(), a.get("createdDate").getAsLong()));
        JsonArray history = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject h = t.deepCopy();
            h.add("date", t.get("createdDate"));
            if (t.get("type").getAsString().equals("EWALLET_RELOAD") && t.get("status").getAsString().equals("SUCCESS")) {
                h.addProperty("pdfUrl", api.url() + "/invoice/" + t.get("transRefNumber").getAsString() + ".pdf");
            }
            history.add(h);
        }
        return history;
    }

    private JsonObject byRef(String ref) {
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("eWallet") && ref.equals(t.get("transRefNumber").getAsString())) return t;
        }
        return null;
    }
}
