/*
 * Stub backend: donor telcos, prepaid and postpaid port-in (encrypted envelope, one result per number), the status of a
 * number's port-in, a number's account status, and SIM replacement (prepaid and postpaid) which moves the number
 * onto the dealer's new SIM. Port-ins are the "PORT_IN" transactions; SIM replacements "SIM_REPLACEMENT".
 * State: "donorTelcos" (names), "mobileLines" (msisdn, simNumber, idNumber, accountStatus, postpaid), SIMs in
 * "postpaidSims" (simNumber, dealerId, msisdn, status; the SIM table the shared SIM check reads).
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

class PortInHandler {

    private final DealerApi api;

    PortInHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/donorTelco", call -> {
            call.dealer();
            JsonObject reply = DealerApi.ok();
            reply.add("donorTelcos", array("donorTelcos"));
            return reply;
        });
        // The SIM's number and what may be sold with it (the prepaid screens also read isPreReg, showTopupValues and
        // showSubscriptionPlans; the postpaid ones the number alone).
        api.route("GET", "/api/dealer/simNumber/([0-9]+)", call -> {
            call.dealer();
            JsonObject sim = sim(call.path.group(1));
            if (sim == null || !"STOCK".equals(sim.get("status").getAsString())) throw new DealerApi.Failure("400", "api.invalid.sim");
            JsonObject reply = DealerApi.ok();
            // The app puts the leading zero back ("0%s"); a SIM without a number answers "null".
            reply.addProperty("simNumber", sim.get("msisdn").isJsonNull() ? "null" : sim.get("msisdn").getAsString().substring(1));
            boolean preReg = sim.has("preReg") && sim.get("preReg").getAsBoolean();
            reply.addProperty("isPreReg", preReg);
            reply.addProperty("showTopupValues", !preReg);
            reply.addProperty("showSubscriptionPlans", !preReg);
            return reply;
        });
        api.route("POST", "/api/dealer/simPortIn", call -> portIn(call.dealer(), Envelope.open(call.body)));
        api.route("GET", "/api/dealer/simPortInStatus/([^/]+)", call -> {
            call.dealer();
            JsonObject portIn = latestPortIn(call.path.group(1));
            if (portIn == null) throw new DealerApi.Failure("400", "api.portInId.not.found");
            JsonObject reply = DealerApi.ok();
            reply.addProperty("statusResp", text(portIn, "status"));
            reply.addProperty("date", portIn.get("createdDate").getAsLong());
            // The app reads errorDesc on every status: empty when there is none.
            reply.addProperty("errorDesc", text(portIn, "errorDesc") == null ? "" : text(portIn, "errorDesc"));
            return reply;
        });
        api.route("GET", "/api/dealer/accountStatus/msisdn/([^/]+)", call -> {
            call.dealer();
            JsonObject line = line(call.path.group(1));
            if (line == null) throw new DealerApi.Failure("400", "record.not.found");
            JsonObject reply = DealerApi.ok();
            reply.addProperty("accountStatus", line.get("accountStatus").getAsString());
            return reply;
        });
        api.route("POST", "/api/dealer/simReplacement", call -> simReplacement(call.dealer(), Envelope.open(call.body), false));
        api.route("POST", "/api/dealer/postpaid/simReplacement", call -> simReplacement(call.dealer(), Envelope.open(call.body), true));
    }

    /**
     * Each number is checked and ported on its own; the reply lists every number's result. A postpaid port-in sends
     * its numbers as "postpaidPortIns", each with a postpaid plan, always with the transaction password, and the
     * customer's signed e-contract.
     */
    private JsonObject portIn(JsonObject dealer, JsonObject request) {
        boolean postpaid = request.has("postpaidPortIns");
        JsonArray items = postpaid ? request.getAsJsonArray("postpaidPortIns")
                : request.has("portIns") ? request.getAsJsonArray("portIns") : new JsonArray();
        if (items.size() == 0) throw new DealerApi.Failure("400", "api.portin.no.number");
        if (postpaid && text(request, "econtractSignatureBase64") == null) throw new DealerApi.Failure("400", "api.postpaid.econtract.not.signed");
        JsonArray results = new JsonArray();
        Set<String> seen = new HashSet<>();
        String firstFailure = null;
        synchronized (api.state) {
            // A top-up or subscription sold with a number is paid from the e-reload balance with the transaction
            // password (sent with each number), checked for the whole request before anything is ported.
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : items) total = total.add(charge(e.getAsJsonObject()));
            if (postpaid || total.signum() > 0) {
                if (!dealer.get("transactionPassword").getAsString().equals(text(items.get(0).getAsJsonObject(), "password"))) {
                    throw new DealerApi.Failure("400", "api.portin.password.fail");
                }
                if (balance(dealer).compareTo(total) < 0) throw new DealerApi.Failure("400", "api.insufficient.dealer.balance");
            }
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                String msisdn = text(item, "msisdnToPortIn");
                String donor = text(item, "currentProvider") != null ? text(item, "currentProvider") : text(request, "currentProvider");
                String failure = null;
                JsonObject sim = null;
                boolean esim = item.has("isEsim") && item.get("isEsim").getAsBoolean();
                JsonObject plan = postpaid ? postpaidPlan(text(item, "postpaidPlanId")) : null;
                String planName = postpaid ? (plan == null ? null : text(plan, "title")) : text(item, "tariffPlan");
                if (postpaid && plan == null) {
                    failure = "api.postpaid.plan.not.found";
                } else if (msisdn == null || !msisdn.matches("0\\d{8,10}")) {
                    failure = "api.portin.invalid.msisdn";
                } else if (!seen.add(msisdn)) {
                    failure = "api.portin.duplicate.msisdn";
                } else if (line(msisdn) != null) {
                    failure = "api.portin.msisdn.exist";
                } else if (pending(latestPortIn(msisdn))) {
                    failure = "api.portin.in.progress";
                } else if (donor == null || !contains(array("donorTelcos"), donor)) {
                    failure = "api.portin.invalid.donor";
                } else if (!esim) {
                    sim = sim(text(item, "simNumber"));
                    if (sim == null) failure = "api.failed.to.get.dealer.id.with.sim";
                    else if (!sim.get("dealerId").getAsString().equals(dealer.get("dealerId").getAsString())) failure = "api.dealer.id.not.matched";
                    else if (!"STOCK".equals(sim.get("status").getAsString())) failure = "api.sim.registered.another.id";
                }
                JsonObject result = new JsonObject();
                result.addProperty("simNumber", text(item, "simNumber"));
                result.addProperty("msisdn", msisdn);
                result.addProperty("donorTelco", donor);
                result.addProperty("emailAddr", text(item, "emailAddr"));
                result.addProperty("planName", planName);
                result.addProperty("transDate", System.currentTimeMillis());
                if (failure != null) {
                    if (firstFailure == null) firstFailure = failure;
                    result.addProperty("code", "400");
                    result.addProperty("message", failure);
                    result.addProperty("remarks", DealerApi.REMARKS.get(failure));
                    results.add(result);
                    continue;
                }
                BigDecimal paid = charge(item);
                if (paid.signum() > 0) dealer.addProperty("eReloadBalance", balance(dealer).subtract(paid));
                if (sim != null) {
                    sim.addProperty("status", "PORT_IN");
                    sim.addProperty("msisdn", msisdn);
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", nextId(api));
                t.addProperty("msisdn", msisdn);
                t.addProperty("simNumber", text(item, "simNumber"));
                t.addProperty("isEsim", esim);
                t.addProperty("donor", donor);
                t.addProperty("tariffPlan", planName);
                t.addProperty("postpaid", postpaid);
                if (postpaid) t.addProperty("postpaidPlanId", plan.get("id").getAsInt());
                t.addProperty("topupId", text(item, "topupId"));
                t.addProperty("subscriptionId", text(item, "subscriptionId"));
                t.addProperty("amount", paid.setScale(2, RoundingMode.HALF_UP).toPlainString());
                t.addProperty("emailAddr", text(item, "emailAddr"));
                t.addProperty("idType", text(request, "idType"));
                t.addProperty("idNumber", text(request, "idNumber"));
                t.addProperty("name", (text(request, "firstName") + " " + text(request, "lastName")).trim());
                t.addProperty("isOKU", request.has("isOKU") && request.get("isOKU").getAsBoolean());
                t.addProperty("status", "Acknowledged");
                t.addProperty("message", "Port-in request submitted");
                t.add("errorDesc", null);
                JsonArray history = new JsonArray();
                history.add(step("Acknowledged"));
                t.add("history", history);
                api.record(dealer, "PORT_IN", t);
                result.addProperty("code", "200");
                result.addProperty("status", "Acknowledged");
                result.addProperty("remarks", "Port-in request submitted");
                results.add(result);
            }
        }
        // Any number ported makes the request a success; otherwise it fails with the first number's reason.
        JsonObject reply = succeeded(results) ? DealerApi.ok() : new JsonObject();
        if (!reply.has("code")) {
            reply.addProperty("code", "400");
            reply.addProperty("message", firstFailure);
        }
        reply.add("simPortIns", results);
        return reply;
    }

    private JsonObject simReplacement(JsonObject dealer, JsonObject request, boolean postpaid) {
        String msisdn = text(request, "msisdn");
        JsonObject line = msisdn == null ? null : line(msisdn);
        if (line == null) throw new DealerApi.Failure("400", "record.not.found");
        if (line.get("postpaid").getAsBoolean() != postpaid) {
            throw new DealerApi.Failure("400", postpaid ? "api.msisdn.not.postpaid" : "api.prepaid.msisdn.not.active");
        }
        String status = line.get("accountStatus").getAsString();
        if (!status.equalsIgnoreCase("Activated") && !status.equalsIgnoreCase("Transit")) {
            throw new DealerApi.Failure("400", "api.prepaid.msisdn.not.active");
        }
        if (!line.get("idNumber").getAsString().equalsIgnoreCase(String.valueOf(text(request, "idNumber")))) {
            throw new DealerApi.Failure("400", "api.sim.registered.another.id");
        }
        boolean esim = request.has("isEsim") && request.get("isEsim").getAsBoolean();
        JsonObject sim = null;
        if (!esim) {
            sim = sim(text(request, "simNumber"));
            if (sim == null) throw new DealerApi.Failure("400", "api.failed.to.get.dealer.id.with.sim");
            if (!sim.get("dealerId").getAsString().equals(dealer.get("dealerId").getAsString())) throw new DealerApi.Failure("400", "api.dealer.id.not.matched");
            if (!"STOCK".equals(sim.get("status").getAsString())) throw new DealerApi.Failure("400", "api.invalid.sim");
        }
        // A document read by the card reader is verified at once; a scanned one waits for verification.
        boolean auto = "CARD_READER".equals(text(request, "readerSource"));
        String oldSimNumber;
        synchronized (api.state) {
            oldSimNumber = text(line, "simNumber");
            JsonObject oldSim = sim(oldSimNumber);
            if (oldSim != null) oldSim.addProperty("status", "REPLACED");
            String newSimNumber = esim ? "ESIM" : sim.get("simNumber").getAsString();
            if (sim != null) {
                sim.addProperty("status", "ACTIVE");
                sim.addProperty("msisdn", msisdn);
            }
            line.addProperty("simNumber", newSimNumber);
            JsonObject t = new JsonObject();
            t.addProperty("id", nextId(api));
            t.addProperty("msisdn", msisdn);
            t.addProperty("simNumber", newSimNumber);
            t.addProperty("oldSimNumber", oldSimNumber);
            t.addProperty("isEsim", esim);
            t.addProperty("postpaid", postpaid);
            t.addProperty("idType", text(request, "idType"));
            t.addProperty("idNumber", text(request, "idNumber"));
            t.addProperty("name", (text(request, "firstName") + " " + text(request, "lastName")).trim());
            t.addProperty("emailAddr", text(request, "emailAddr"));
            t.addProperty("userRemark", text(request, "userRemark"));
            t.addProperty("status", auto ? "Successful" : "Pending");
            t.addProperty("message", auto ? "SIM replaced" : "Pending verification");
            t.add("errorDesc", null);
            api.record(dealer, "SIM_REPLACEMENT", t);
        }
        JsonObject reply = DealerApi.ok();
        reply.addProperty("autoSimReplacement", auto);
        return reply;
    }

    /** The price of the top-up and subscription chosen with a number (none: zero); an unknown one fails. */
    private BigDecimal charge(JsonObject item) {
        BigDecimal sum = BigDecimal.ZERO;
        String topupId = text(item, "topupId");
        if (topupId != null) sum = sum.add(byId("topupValues", topupId).get("amount").getAsBigDecimal());
        String subscriptionId = text(item, "subscriptionId");
        if (subscriptionId != null) sum = sum.add(byId("subscriptionPlans", subscriptionId).get("subscriptionPrice").getAsBigDecimal());
        return sum;
    }

    /** An enabled postpaid plan by id, or null. */
    private JsonObject postpaidPlan(String id) {
        for (JsonElement e : array("postpaidPlans")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("id").getAsString().equals(id) && plan.get("enabled").getAsBoolean()) return plan;
        }
        return null;
    }

    private JsonObject byId(String key, String id) {
        for (JsonElement e : array(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new DealerApi.Failure("400", "record.not.found");
    }

    private static BigDecimal balance(JsonObject dealer) {
        return dealer.has("eReloadBalance") && !dealer.get("eReloadBalance").isJsonNull() ? dealer.get("eReloadBalance").getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static boolean succeeded(JsonArray results) {
        for (JsonElement r : results) {
            if ("200".equals(r.getAsJsonObject().get("code").getAsString())) return true;
        }
        return false;
    }

    private static boolean pending(JsonObject portIn) {
        String s = portIn == null ? null : text(portIn, "status");
        if (s == null) return false;
        return !s.equalsIgnoreCase("Rejected") && !s.equalsIgnoreCase("Failed") && !s.equalsIgnoreCase("Cancelled");
    }

    static JsonObject step(String status) {
        JsonObject h = new JsonObject();
        h.addProperty("status", status);
        h.addProperty("date", System.currentTimeMillis());
        return h;
    }

    /** The newest port-in of a number, or null. */
    JsonObject latestPortIn(String msisdn) {
        JsonObject found = null;
        for (JsonElement e : array("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if ("PORT_IN".equals(text(t, "type")) && msisdn.equals(text(t, "msisdn"))
                    && (found == null || t.get("createdDate").getAsLong() >= found.get("createdDate").getAsLong())) {
                found = t;
            }
        }
        return found;
    }

    /** Ids of transactions, above every id already recorded. */
    static int nextId(DealerApi api) {
        int max = 1000;
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("id") && t.get("id").isJsonPrimitive() && t.get("id").getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, t.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    private JsonObject line(String msisdn) {
        for (JsonElement e : array("mobileLines")) {
            if (e.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject sim(String simNumber) {
        if (simNumber == null) return null;
        for (JsonElement e : array("postpaidSims")) {
            if (e.getAsJsonObject().get("simNumber").getAsString().equals(simNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray names, String name) {
        for (JsonElement e : names) {
            if (e.getAsString().equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonArray array(String key) {
        if (!api.state.has(key)) api.state.add(key, new JsonArray());
        return api.state.getAsJsonArray(key);
    }
}
