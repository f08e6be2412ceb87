/*
 * Stub backend: the dealer's e-reload balance, tariff plans, top-up values and subscription plans per customer
 * number, and the two purchases (top-up, subscription) paid from the e-reload balance with the dealer's
 * transaction password. Each purchase is debited and recorded; a subscription is added to the customer's
 * current plans. Seed: dealers[].eReloadBalance, tariffPlans, topupValues, subscriptionPlans, topupLimits (RM per
 * customer number per period, e.g. {"daily": 500}); the customers are the shared "prepaidLines" (msisdn, idNumber,
 * active, tariffPlan), read here with isForeigner and currentPlans (absent: false, none).
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.UUID;

class TopUpHandler {

    private final DealerApi api;

    TopUpHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/eReload", call -> {
            JsonObject dealer = call.dealer();
            JsonArray history = new JsonArray();
            for (JsonElement e : api.state.getAsJsonArray("transactions")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("eReload") && t.get("dealerId").getAsString().equals(dealer.get("dealerId").getAsString())) {
                    JsonObject h = t.deepCopy();
                    h.add("date", t.get("createdDate"));
                    history.add(h);
                }
            }
            JsonObject reply = DealerApi.ok();
            reply.addProperty("eReloadBalance", money(balance(dealer)));
            reply.add("eReloadHistory", history);
            return reply;
        });
        api.route("GET", "/api/dealer/tariffPlans", call -> {
            call.dealer();
            JsonObject reply = DealerApi.ok();
            reply.add("tariffPlanList", api.state.get("tariffPlans"));
            return reply;
        });
        api.route("GET", "/api/dealer/topup", call -> {
            call.dealer();
            String msisdn = call.query.get("msisdn");
            JsonObject line = msisdn == null ? null : line(msisdn);
            String tariff = tariff(call.query, line);
            if (line != null) checkLimit(msisdn, BigDecimal.ZERO);
            JsonArray values = new JsonArray();
            for (JsonElement e : api.state.getAsJsonArray("topupValues")) {
                if (offered(e.getAsJsonObject(), tariff)) values.add(e);
            }
            JsonObject reply = DealerApi.ok();
            reply.add("topupValuesMos", values);
            return reply;
        });
        api.route("POST", "/api/dealer/topup", call -> {
            JsonObject dealer = call.dealer();
            String msisdn = call.text("msisdn");
            JsonObject line = line(msisdn);
            JsonObject value = byId(api.state.getAsJsonArray("topupValues"), call.text("topupId"));
            if (value == null || !offered(value, text(line, "tariffPlan"))) {
                throw new DealerApi.Failure("400", "record.not.found");
            }
            BigDecimal amount = value.get("amount").getAsBigDecimal();
            synchronized (api.state) {
                pay(dealer, call.text("password"), "api.topup.password.fail", amount);
                checkLimit(msisdn, amount);
                debit(dealer, amount);
            }
            JsonObject t = new JsonObject();
            t.addProperty("msisdn", msisdn);
            t.addProperty("topupId", call.text("topupId"));
            t.addProperty("withSimReg", call.body.get("withSimReg").getAsBoolean());
            purchase(t, "Topup", amount, "Top-up RM" + money(amount) + " to " + msisdn, call);
            api.record(dealer, "TOPUP", t);
            return DealerApi.ok();
        });
        api.route("GET", "/api/dealer/subscription", call -> {
            call.dealer();
            String msisdn = call.query.get("msisdn");
            JsonObject line = msisdn == null ? null : line(msisdn);
            boolean foreigner = line != null ? line.has("isForeigner") && line.get("isForeigner").getAsBoolean()
                    : Boolean.parseBoolean(call.query.get("isForeigner"));
            String tariff = tariff(call.query, line);
            JsonArray plans = new JsonArray();
            for (JsonElement e : api.state.getAsJsonArray("subscriptionPlans")) {
                JsonObject p = e.getAsJsonObject();
                if (offered(p, tariff) && (!p.has("foreigner") || p.get("foreigner").getAsBoolean() == foreigner)) {
                    plans.add(p);
                }
            }
            JsonObject reply = DealerApi.ok();
            reply.add("subscriptionPlans", plans);
            reply.addProperty("isForeigner", foreigner);
            if (line != null) {
                reply.addProperty("tariffPlan", line.has("tariffPlan") ? text(line, "tariffPlan") : "");
                reply.addProperty("accountStatus", line.has("active") && !line.get("active").getAsBoolean() ? "Inactive" : "Active");
                reply.add("currentPlans", currentPlans(line));
            }
            return reply;
        });
        api.route("POST", "/api/dealer/subscription", call -> {
            JsonObject dealer = call.dealer();
            String msisdn = call.text("msisdn");
            JsonObject line = line(msisdn);
            JsonObject plan = byId(api.state.getAsJsonArray("subscriptionPlans"), call.text("creditId"));
            if (plan == null || !offered(plan, text(line, "tariffPlan"))) {
                throw new DealerApi.Failure("400", "record.not.found");
            }
            BigDecimal amount = plan.get("subscriptionPrice").getAsBigDecimal();
            synchronized (api.state) {
                pay(dealer, call.text("password"), "api.subscription.password.fail", amount);
                debit(dealer, amount);
                JsonObject current = new JsonObject();
                current.addProperty("name", plan.get("name").getAsString());
                current.addProperty("autoRenew", plan.get("autoRenewal").getAsBoolean());
                current.addProperty("expiryDate", System.currentTimeMillis()
                        + plan.get("validityDay").getAsLong() * 24 * 3600 * 1000);
                current.addProperty("expiryEndDate", 0);
                current.addProperty("iterationCurrent", 0);
                current.addProperty("iterationRemain", 0);
                current.addProperty("iterationTotal", 0);
                currentPlans(line).add(current);
            }
            JsonObject t = new JsonObject();
            t.addProperty("msisdn", msisdn);
            t.addProperty("creditId", call.text("creditId"));
            t.addProperty("planName", plan.get("name").getAsString());
            purchase(t, "Subscription", amount, plan.get("name").getAsString() + " for " + msisdn, call);
            api.record(dealer, "SUBSCRIPTION", t);
            return DealerApi.ok();
        });
    }

    /** The customer's prepaid line; an unknown number fails as the app shows it ("record.not.found"). */
    private JsonObject line(String msisdn) {
        for (JsonElement e : api.state.getAsJsonArray("prepaidLines")) {
            if (e.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) return e.getAsJsonObject();
        }
        throw new DealerApi.Failure("400", "record.not.found");
    }

    private static JsonArray currentPlans(JsonObject line) {
        if (!line.has("currentPlans")) line.add("currentPlans", new JsonArray());
        return line.getAsJsonArray("currentPlans");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The tariff plan the list is for: the one asked for (a new line), else the customer's. */
    private static String tariff(Map<String, String> query, JsonObject line) {
        if (query.get("selectedTariffPlan") != null) return query.get("selectedTariffPlan");
        return line == null ? null : text(line, "tariffPlan");
    }

    /** An item without "tariffPlans" is offered on every plan; else only on those listed. */
    private static boolean offered(JsonObject item, String tariff) {
        if (!item.has("tariffPlans") || tariff == null) return true;
        for (JsonElement t : item.getAsJsonArray("tariffPlans")) {
            if (t.getAsString().equals(tariff)) return true;
        }
        return false;
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static BigDecimal balance(JsonObject dealer) {
        return dealer.has("eReloadBalance") ? dealer.get("eReloadBalance").getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The transaction password, then the e-reload balance. */
    private static void pay(JsonObject dealer, String password, String passwordFail, BigDecimal amount) {
        if (!dealer.get("transactionPassword").getAsString().equals(password)) {
            throw new DealerApi.Failure("400", passwordFail);
        }
        if (balance(dealer).compareTo(amount) < 0) throw new DealerApi.Failure("400", "api.insufficient.dealer.balance");
    }

    private static void debit(JsonObject dealer, BigDecimal amount) {
        dealer.addProperty("eReloadBalance", balance(dealer).subtract(amount));
    }

    /** Top-ups a customer number had this period (from the records), plus this one, within the limit. */
    private void checkLimit(String msisdn, BigDecimal adding) {
        JsonObject limits = api.state.getAsJsonObject("topupLimits");
        if (limits == null || !limits.has("daily")) return;
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        BigDecimal total = adding;
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if ("TOPUP".equals(t.get("type").getAsString()) && msisdn.equals(t.get("msisdn").getAsString())
                    && t.get("createdDate").getAsLong() >= dayStart) {
                total = total.add(new BigDecimal(t.get("amount").getAsString()));
            }
        }
        BigDecimal max = limits.get("daily").getAsBigDecimal();
        if (adding.signum() == 0 ? total.compareTo(max) >= 0 : total.compareTo(max) > 0) {
            throw new DealerApi.Failure("400", "api.error.maximum.daily");
        }
    }

    /** Fields of an e-reload purchase, in the shape of the app's transaction history rows. */
    private static void purchase(JsonObject t, String transType, BigDecimal amount, String description, DealerApi.Call call) {
        t.addProperty("eReload", true);
        t.addProperty("transType", transType);
        t.addProperty("transRefNumber", UUID.randomUUID().toString().substring(0, 12).toUpperCase());
        t.addProperty("amount", money(amount));
        t.addProperty("status", "SUCCESS");
        t.addProperty("transDescription", description);
        t.add("latitude", call.body.get("latitude"));
        t.add("longitude", call.body.get("longitude"));
    }
}
