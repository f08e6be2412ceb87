/*
 * Stub backend: the dealer's transaction history by type and date range, read from what was recorded in
 * "transactions" (the seed may hold past ones); a port-in's status timeline, its cancellation and the resubmission
 * of a rejected one; the resend of an eSIM registration's e-mail. Transactions without an id get one when listed.
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

class HistoryHandler {

    /** A rejected or failed port-in may be resubmitted within this many days of its request. */
    private static final long RESUBMIT_DAYS = 8;
    private final DealerApi api;

    HistoryHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/history/(register|portIn|replacement|topup|subscription|preToPost)", call -> {
            JsonObject dealer = call.dealer();
            String kind = call.path.group(1);
            List<JsonObject> found = list(dealer, type(kind), call.query.get("startDate"), call.query.get("endDate"));
            JsonArray rows = new JsonArray();
            for (JsonObject t : found) rows.add(row(kind, t));
            JsonObject reply = DealerApi.ok();
            switch (kind) {
                case "topup":
                    reply.add("topUpHistoryEntityList", rows);
                    break;
                case "subscription":
                    reply.add("subscriptionHistoryList", rows);
                    break;
                case "preToPost":
                    reply.add("preToPostHistory", rows);
                    break;
                default:
                    reply.add("simHistoryList", rows);
            }
            return reply;
        });
        api.route("GET", "/api/dealer/portInStatus/([0-9]+)", call -> {
            JsonObject portIn = own(call.dealer(), "PORT_IN", call.path.group(1));
            JsonArray history = new JsonArray();
            int step = 0;
            for (JsonElement e : timeline(portIn)) {
                JsonObject h = e.getAsJsonObject().deepCopy();
                h.addProperty("id", ++step);
                h.addProperty("simPortInId", portIn.get("id").getAsInt());
                history.add(h);
            }
            JsonObject reply = DealerApi.ok();
            reply.add("history", history);
            return reply;
        });
        api.route("POST", "/api/dealer/simCancelPortIn", call -> {
            JsonObject dealer = call.dealer();
            String reason = call.text("reason");
            if (reason == null || reason.isEmpty()) throw new DealerApi.Failure("400", "api.portin.cancel.reason.required");
            synchronized (api.state) {
                JsonObject portIn = own(dealer, "PORT_IN", call.text("portInId"));
                if (!"Acknowledged".equalsIgnoreCase(PortInHandler.text(portIn, "status"))) {
                    // The app shows this refusal's message as it comes, so it is the sentence, not a key.
                    throw new DealerApi.Failure("400", "This port-in request can no longer be cancelled.");
                }
                portIn.addProperty("status", "Cancelled");
                portIn.addProperty("errorDesc", reason);
                timeline(portIn).add(PortInHandler.step("Cancelled"));
                release(portIn);
            }
            JsonObject reply = DealerApi.ok();
            reply.addProperty("message", "api.portin.cancelled");
            return reply;
        });
        api.route("GET", "/api/dealer/simResubmitPortIn/([0-9]+)", call -> {
            JsonObject dealer = call.dealer();
            synchronized (api.state) {
                JsonObject portIn = own(dealer, "PORT_IN", call.path.group(1));
                String status = String.valueOf(PortInHandler.text(portIn, "status"));
                if (!status.equalsIgnoreCase("Rejected") && !status.equalsIgnoreCase("Failed")) {
                    throw new DealerApi.Failure("400", "api.portin.cannot.resubmit");
                }
                long requested = timeline(portIn).get(0).getAsJsonObject().get("date").getAsLong();
                if (System.currentTimeMillis() - requested >= RESUBMIT_DAYS * 24 * 3600 * 1000) {
                    throw new DealerApi.Failure("400", "api.portin.resubmit.expired");
                }
                portIn.addProperty("status", "Submitted");
                portIn.add("errorDesc", null);
                timeline(portIn).add(PortInHandler.step("Submitted"));
            }
            return DealerApi.ok();
        });
        api.route("POST", "/api/dealer/resendEsimRegistrationEmail/([0-9]+)", call -> {
            JsonObject dealer = call.dealer();
            JsonObject reg = own(dealer, "SIM_REGISTRATION", call.path.group(1));
            if (!reg.has("isEsim") || !reg.get("isEsim").getAsBoolean()) throw new DealerApi.Failure("400", "api.esim.not.found");
            if (!"Successful".equals(status(reg))) throw new DealerApi.Failure("400", "api.esim.registration.not.successful");
            JsonObject t = new JsonObject();
            t.addProperty("simRegId", reg.get("id").getAsInt());
            t.addProperty("msisdn", PortInHandler.text(reg, "msisdn"));
            t.addProperty("emailAddr", PortInHandler.text(reg, "emailAddr"));
            api.record(dealer, "ESIM_EMAIL_RESEND", t);
            return DealerApi.ok();
        });
    }

    private static String type(String kind) {
        switch (kind) {
            case "register":
                return "SIM_REGISTRATION";
            case "portIn":
                return "PORT_IN";
            case "replacement":
                return "SIM_REPLACEMENT";
            case "topup":
                return "TOPUP";
            case "subscription":
                return "SUBSCRIPTION";
            default:
                return "PRE_TO_POST";
        }
    }

    /** The dealer's transactions of a type, newest first, within the days given (both ends included). */
    private List<JsonObject> list(JsonObject dealer, String type, String startDate, String endDate) {
        long from = startDate == null ? Long.MIN_VALUE : LocalDate.parse(startDate).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long to = endDate == null ? Long.MAX_VALUE : LocalDate.parse(endDate).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JsonObject> found = new ArrayList<>();
        synchronized (api.state) {
            for (JsonElement e : api.state.getAsJsonArray("transactions")) {
                JsonObject t = e.getAsJsonObject();
                long at = t.get("createdDate").getAsLong();
                if (type.equals(PortInHandler.text(t, "type")) && dealer.get("dealerId").getAsString().equals(PortInHandler.text(t, "dealerId"))
                        && at >= from && at < to) {
                    if (!t.has("id")) t.addProperty("id", PortInHandler.nextId(api));
                    found.add(t);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createdDate").getAsLong(), a.get("createdDate").getAsLong()));
        return found;
    }

    /** One row in the shape of the app's history entities. */
    private static JsonObject row(String kind, JsonObject t) {
        JsonObject r = new JsonObject();
        r.add("id", t.get("id"));
        r.add("createdDate", t.get("createdDate"));
        r.addProperty("msisdn", PortInHandler.text(t, "msisdn"));
        r.addProperty("status", status(t));
        r.add("errorDesc", t.get("errorDesc"));
        switch (kind) {
            case "topup":
                r.addProperty("amount", PortInHandler.text(t, "amount"));
                r.addProperty("referenceNumber", PortInHandler.text(t, "transRefNumber"));
                break;
            case "subscription":
            case "preToPost":
                r.addProperty("desc", PortInHandler.text(t, "planName") != null ? PortInHandler.text(t, "planName") : PortInHandler.text(t, "transDescription"));
                r.addProperty("referenceNumber", PortInHandler.text(t, "transRefNumber"));
                break;
            default:
                r.addProperty("simNumber", PortInHandler.text(t, "simNumber"));
                r.addProperty("message", PortInHandler.text(t, "message"));
                r.addProperty("emailAddr", PortInHandler.text(t, "emailAddr"));
                r.addProperty("isEsim", t.has("isEsim") && t.get("isEsim").getAsBoolean());
                r.addProperty("idNumber", PortInHandler.text(t, "idNumber"));
                r.addProperty("idType", PortInHandler.text(t, "idType"));
                String name = PortInHandler.text(t, "name");
                if (name == null && t.has("firstName")) name = (PortInHandler.text(t, "firstName") + " " + PortInHandler.text(t, "lastName")).trim();
                r.addProperty("name", name);
                r.addProperty("donor", PortInHandler.text(t, "donor"));
        }
        return r;
    }

    /** The status in the app's words ("SUCCESS" as recorded by purchases reads "Successful"). */
    private static String status(JsonObject t) {
        String s = PortInHandler.text(t, "status");
        if (s == null || s.equalsIgnoreCase("SUCCESS")) return "Successful";
        if (s.equalsIgnoreCase("FAILED")) return "Failed";
        return s;
    }

    /** The dealer's own transaction of a type by id; any other fails as not found. */
    private JsonObject own(JsonObject dealer, String type, String id) {
        for (JsonElement e : api.state.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (type.equals(PortInHandler.text(t, "type")) && t.has("id") && t.get("id").getAsString().equals(id)
                    && dealer.get("dealerId").getAsString().equals(PortInHandler.text(t, "dealerId"))) {
                return t;
            }
        }
        throw new DealerApi.Failure("400", "api.portInId.not.found");
    }

    /** The port-in's status steps, oldest first; one made from its request when it has none. */
    private static JsonArray timeline(JsonObject portIn) {
        if (!portIn.has("history")) {
            JsonArray history = new JsonArray();
            JsonObject first = new JsonObject();
            first.addProperty("status", PortInHandler.text(portIn, "status"));
            first.add("date", portIn.get("createdDate"));
            history.add(first);
            portIn.add("history", history);
        }
        return portIn.getAsJsonArray("history");
    }

    /** A cancelled port-in gives its SIM back to the dealer's stock. */
    private void release(JsonObject portIn) {
        String simNumber = PortInHandler.text(portIn, "simNumber");
        if (simNumber == null || !api.state.has("postpaidSims")) return;
        for (JsonElement e : api.state.getAsJsonArray("postpaidSims")) {
            JsonObject sim = e.getAsJsonObject();
            if (simNumber.equals(PortInHandler.text(sim, "simNumber")) && "PORT_IN".equals(PortInHandler.text(sim, "status"))) {
                sim.addProperty("status", "STOCK");
                sim.add("msisdn", null);
            }
        }
    }
}
