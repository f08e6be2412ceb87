/*
 * Stub backend: prepaid SIM and eSIM registration. Numbers for sale (state "numbersForSale", without the
 * leading 0, taken when used) and the registration itself: the app's encrypted envelope is opened (Envelope),
 * the SIM checked against the shared SIM table "postpaidSims" (simNumber, dealerId, msisdn, status STOCK), or
 * an eSIM taken from the dealer's eSIM lots (dealers[].stock.esims, InventoryHandler), the number taken, the line added to
 * "prepaidLines" (which the registration count reads, limit 5 an ID) and "mobileLines", and the registration
 * recorded as a "SIM_REGISTRATION" transaction. The SIM checks, counts and tariff plans of these screens are
 * answered by PostpaidHandler, PortInHandler and TopUpHandler.
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


class SimRegistrationHandler {

    static final int REGISTRATION_LIMIT = 5;

    private final DealerApi api;

    SimRegistrationHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/preferMsisdn/([0-9]*)", call -> {
            call.dealer();
            JsonArray found = new JsonArray();
            for (JsonElement n : api.state.getAsJsonArray("numbersForSale")) {
                if (n.getAsString().contains(call.path.group(1))) found.add(n.getAsString());
            }
            JsonObject reply = DealerApi.ok();
            reply.add("desiredMSISDN", found);
            return reply;
        });
        api.route("POST", "/api/dealer/simReg", call -> register(call.dealer(), Envelope.open(call.body)));
    }

    /** Checks one SIM of the envelope, takes its SIM (or one of the dealer's eSIMs) and number, and records it. */
    private JsonObject register(JsonObject dealer, JsonObject reg) {
        synchronized (api.state) {
            String dealerId = dealer.get("dealerId").getAsString();
            String idNumber = text(reg, "idNumber");
            boolean esim = flag(reg, "isEsim");
            JsonObject reply = new JsonObject();
            reply.addProperty("simNumber", text(reg, "simNumber"));
            reply.addProperty("emailAddr", text(reg, "emailAddr"));
            reply.addProperty("planType", "Prepaid");
            reply.addProperty("planName", text(reg, "tariffPlan"));
            reply.addProperty("transDate", System.currentTimeMillis());

            JsonObject sim = null;
            if (esim) {
                sim = takeEsim(dealer, false);
                if (sim == null) return failed(reply, "api.esim.no.stock");
            } else {
                sim = sim(text(reg, "simNumber"));
                if (sim == null) return failed(reply, "api.invalid.sim");
                if (!sim.get("dealerId").getAsString().equals(dealerId)) return failed(reply, "api.dealer.id.not.matched");
                if (!"STOCK".equals(text(sim, "status"))) return failed(reply, "api.sim.registered.another.id");
            }
            reply.addProperty("simNumber", sim.get("simNumber").getAsString());
            if (idNumber == null) return failed(reply, "api.invalid.request");
            int lines = 0;
            for (JsonElement e : api.state.getAsJsonArray("prepaidLines")) {
                if (idNumber.equalsIgnoreCase(text(e.getAsJsonObject(), "idNumber"))) lines++;
            }
            if (lines >= REGISTRATION_LIMIT) return failed(reply, "api.registration.limit");

            // A top-up or subscription sold with the SIM is paid from the e-reload balance with the transaction password.
            java.math.BigDecimal price = java.math.BigDecimal.ZERO;
            JsonObject topup = byId("topupValues", text(reg, "topupId")), plan = byId("subscriptionPlans", text(reg, "subscriptionId"));
            if (text(reg, "topupId") != null && topup == null || text(reg, "subscriptionId") != null && plan == null) {
                return failed(reply, "record.not.found");
            }
            if (topup != null) price = price.add(topup.get("amount").getAsBigDecimal());
            if (plan != null) price = price.add(plan.get("subscriptionPrice").getAsBigDecimal());
            java.math.BigDecimal balance = dealer.has("eReloadBalance") ? dealer.get("eReloadBalance").getAsBigDecimal() : java.math.BigDecimal.ZERO;
            if (price.signum() > 0) {
                if (!dealer.get("transactionPassword").getAsString().equals(text(reg, "password"))) return failed(reply, "api.topup.password.fail");
                if (balance.compareTo(price) < 0) return failed(reply, "api.insufficient.dealer.balance");
            }

            // the SIM's own number, else the number picked from those for sale, else the next one for sale
            JsonArray forSale = api.state.getAsJsonArray("numbersForSale");
            String msisdn = text(sim, "msisdn");
            if (msisdn == null) {
                String picked = text(reg, "blockedNumber");
                if (picked != null) {
                    picked = picked.replaceFirst("^0", "");
                    if (!forSale.remove(new JsonPrimitive(picked))) return failed(reply, "api.msisdn.not.available");
                } else {
                    if (forSale.size() == 0) return failed(reply, "api.msisdn.not.available");
                    picked = forSale.remove(0).getAsString();
                }
                msisdn = "0" + picked;
            }
            if (price.signum() > 0) dealer.addProperty("eReloadBalance", balance.subtract(price));
            if (topup != null) reply.addProperty("topupAmount", topup.get("amount").getAsBigDecimal().setScale(2).toPlainString());
            sim.addProperty("status", "REGISTERED");
            if (esim) {
                takeEsim(dealer, true);
                api.state.getAsJsonArray("postpaidSims").add(sim);
            }
            sim.addProperty("msisdn", msisdn);
            JsonObject line = new JsonObject();
            line.addProperty("msisdn", msisdn);
            line.addProperty("idNumber", idNumber);
            line.addProperty("active", true);
            line.addProperty("tariffPlan", text(reg, "tariffPlan"));
            api.state.getAsJsonArray("prepaidLines").add(line);
            JsonObject mobileLine = new JsonObject();
            mobileLine.addProperty("msisdn", msisdn);
            mobileLine.addProperty("simNumber", sim.get("simNumber").getAsString());
            mobileLine.addProperty("idNumber", idNumber);
            mobileLine.addProperty("accountStatus", "Activated");
            mobileLine.addProperty("postpaid", false);
            api.state.getAsJsonArray("mobileLines").add(mobileLine);

            JsonObject t = new JsonObject();
            t.addProperty("simNumber", sim.get("simNumber").getAsString());
            t.addProperty("msisdn", msisdn);
            t.addProperty("isEsim", esim);
            for (String key : new String[]{"idType", "idNumber", "firstName", "lastName", "gender", "dob", "nationality", "address",
                    "postCode", "city", "state", "country", "emailAddr", "tariffPlan", "readerSource", "webOrderId", "staffLoginId"}) {
                if (reg.has(key)) t.add(key, reg.get(key));
            }
            t.addProperty("isOKU", flag(reg, "isOKU"));
            if (topup != null) t.add("topupId", topup.get("id"));
            if (plan != null) t.add("subscriptionId", plan.get("id"));
            if (price.signum() > 0) {
                t.addProperty("eReload", true);
                t.addProperty("transType", "SIM_REGISTRATION");
                t.addProperty("amount", price.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            }
            t.addProperty("photos", reg.has("photos") ? reg.getAsJsonArray("photos").size() : 0);
            t.addProperty("status", "SUCCESS");
            api.record(dealer, "SIM_REGISTRATION", t);

            reply.addProperty("code", "200");
            reply.addProperty("msisdn", msisdn);
            reply.addProperty("status", "SUCCESS");
            reply.addProperty("remarks", esim ? "The eSIM QR code is sent to " + text(reg, "emailAddr") : "Registered");
            return reply;
        }
    }

    private static JsonObject failed(JsonObject reply, String message) {
        reply.addProperty("code", "400");
        reply.addProperty("message", message);
        reply.addProperty("status", "FAILED");
        reply.addProperty("remarks", DealerApi.REMARKS.get(message));
        return reply;
    }

    private JsonObject byId(String list, String id) {
        if (id == null || !api.state.has(list)) return null;
        for (JsonElement e : api.state.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject sim(String simNumber) {
        if (simNumber == null) return null;
        for (JsonElement e : api.state.getAsJsonArray("postpaidSims")) {
            if (e.getAsJsonObject().get("simNumber").getAsString().equals(simNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The first eSIM of the dealer's first eSIM lot, as a SIM of the SIM table; taken (the lot shrinks by one) if asked. */
    private static JsonObject takeEsim(JsonObject dealer, boolean take) {
        JsonObject stock = dealer.getAsJsonObject("stock");
        JsonArray lots = stock == null ? null : stock.getAsJsonArray("esims");
        if (lots == null || lots.size() == 0) return null;
        JsonObject lot = lots.get(0).getAsJsonObject();
        String from = lot.get("fromRange").getAsString();
        if (take) {
            if (from.equals(lot.get("toRange").getAsString())) lots.remove(0);
            else lot.addProperty("fromRange", String.format("%0" + from.length() + "d", new java.math.BigInteger(from).add(java.math.BigInteger.ONE)));
        }
        JsonObject sim = new JsonObject();
        sim.addProperty("simNumber", from);
        sim.addProperty("dealerId", dealer.get("dealerId").getAsString());
        sim.addProperty("esim", true);
        return sim;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
