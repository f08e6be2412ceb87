/*
 * Stub backend: Mesin Kira point-of-sale registrations. A dealer registers once as an agent (gets a referral
 * code), then registers merchants under that code; GET lists the dealer's registrations, newest first, within
 * an optional date range (startDate/endDate, yyyy-MM-dd, both days included). Seed: "mesinKira" (registrations
 * with dealerId, referrerCode, status, createdAt epoch ms; "merchant": true for merchants).
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

class MesinKiraHandler {

    private final DealerApi api;

    MesinKiraHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/mesinKiraPos", call -> {
            JsonObject dealer = call.dealer();
            String from = call.query.get("startDate"), to = call.query.get("endDate");
            long start = from == null ? Long.MIN_VALUE : day(from);
            long end = to == null ? Long.MAX_VALUE : day(to) + 24L * 3600 * 1000;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : registrations(dealer)) {
                long at = r.get("createdAt").getAsLong();
                if (at >= start && at < end) rows.add(r);
            }
            rows.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject reply = DealerApi.ok();
            reply.addProperty("referrerCode", referrerCode(dealer));
            reply.add("mesinKiraPosList", list);
            return reply;
        });
        api.route("POST", "/api/dealer/mesinKiraPos", call -> {
            JsonObject dealer = call.dealer();
            String code = call.text("referrerCode");
            String email = call.text("emailAddress");
            JsonObject r = new JsonObject();
            synchronized (api.state) {
                for (JsonElement e : api.state.getAsJsonArray("mesinKira")) {
                    if (e.getAsJsonObject().get("emailAddress").getAsString().equalsIgnoreCase(email)) {
                        throw new DealerApi.Failure("400", "Email already exists");
                    }
                }
                String own = referrerCode(dealer);
                if (code == null) {
                    // An agent registration gives the dealer a referral code at once.
                    if (!own.isEmpty()) throw new DealerApi.Failure("400", "api.mesinkira.agent.exists");
                    String id = dealer.get("dealerId").getAsString();
                    r.addProperty("referrerCode", "MKA" + id.replaceAll("\\D", ""));
                    r.addProperty("agentId", "AG-" + id.replaceAll("\\D", ""));
                    r.addProperty("companyId", "");
                    r.addProperty("status", "SUCCESS");
                } else {
                    if (!code.equals(own)) throw new DealerApi.Failure("400", "api.mesinkira.referrer.invalid");
                    r.addProperty("referrerCode", code);
                    r.addProperty("agentId", "");
                    r.addProperty("companyId", "");
                    r.addProperty("merchant", true);
                    r.addProperty("status", "PENDING");
                }
                r.addProperty("dealerId", dealer.get("dealerId").getAsString());
                r.addProperty("companyName", call.text("companyName") == null ? "" : call.text("companyName"));
                r.addProperty("fullName", call.text("fullName"));
                r.addProperty("emailAddress", email);
                r.addProperty("contactNumber", call.text("contactNumber"));
                r.addProperty("remarks", "");
                r.addProperty("createdAt", System.currentTimeMillis());
                api.state.getAsJsonArray("mesinKira").add(r);
            }
            api.record(dealer, "MESINKIRA_REGISTRATION", r);
            return DealerApi.ok();
        });
    }

    private List<JsonObject> registrations(JsonObject dealer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : api.state.getAsJsonArray("mesinKira")) {
            if (e.getAsJsonObject().get("dealerId").getAsString().equals(dealer.get("dealerId").getAsString())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The code of the dealer's own agent registration, "" before it. */
    private String referrerCode(JsonObject dealer) {
        for (JsonObject r : registrations(dealer)) {
            if (!r.has("merchant")) return r.get("referrerCode").getAsString();
        }
        return "";
    }

    private static long day(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
