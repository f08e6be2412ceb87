/*
 * Stub backend: dealer self-registration (no session: the applicant is not a dealer yet). Checks that an e-mail is
 * not used by a dealer or an application, and that a mobile number is a line of this network ("prepaidLines",
 * "mobileLines") not used by a dealer or an application; records applications (state "dealerRegistrations", with
 * their documents, status "Pending", set by the reviewers later) and lists them per device id, their documents as links.
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DealerRegistrationHandler {

    private final DealerApi api;

    DealerRegistrationHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/dealerRegistration/checkEmail", call -> {
            if (emailUsed(call.query.get("email"))) throw new DealerApi.Failure("400", "api.dealerReg.email.unique");
            return DealerApi.ok();
        });
        api.route("GET", "/api/dealer/dealerRegistration/checkMobileNumber", call -> {
            String msisdn = call.query.get("mobileNumber");
            if (!networkLine(msisdn)) throw new DealerApi.Failure("400", "api.dealerReg.mobile.not.network");
            if (mobileUsed(msisdn)) throw new DealerApi.Failure("400", "api.dealerReg.mobile.unique");
            return DealerApi.ok();
        });
        api.route("POST", "/api/dealer/dealerRegistration", call -> {
            int id = call.body.has("id") ? call.body.get("id").getAsInt() : 0;
            synchronized (api.state) {
                JsonArray apps = applications();
                if (id == 0) {
                    if (emailUsed(call.text("email"))) throw new DealerApi.Failure("400", "api.dealerReg.email.unique");
                    JsonObject app = call.body.deepCopy();
                    app.addProperty("id", apps.size() + 1);
                    app.addProperty("status", "Pending");
                    app.addProperty("createdDate", System.currentTimeMillis());
                    apps.add(app);
                    return DealerApi.ok();
                }
                // Edit of an application sent back: its date of birth and documents are replaced.
                for (JsonElement e : apps) {
                    JsonObject app = e.getAsJsonObject();
                    if (app.get("id").getAsInt() != id) continue;
                    if (call.body.has("dob")) app.add("dob", call.body.get("dob"));
                    // Documents kept from the application come back as their links (see history below).
                    JsonArray photos = new JsonArray();
                    String kept = documentLinks(id);
                    for (JsonElement p : call.body.getAsJsonArray("photos")) {
                        String doc = p.getAsString();
                        photos.add(doc.startsWith(kept) ? app.getAsJsonArray("photos").get(Integer.parseInt(doc.substring(kept.length()))) : p);
                    }
                    app.add("photos", photos);
                    app.addProperty("status", "Pending");
                    app.remove("remarks");
                    return DealerApi.ok();
                }
            }
            throw new DealerApi.Failure("404", "api.dealerReg.not.found");
        });
        api.route("POST", "/api/dealer/history/dealerRegistration", call -> {
            String device = call.text("deviceId");
            JsonArray list = new JsonArray();
            synchronized (api.state) {
                for (JsonElement e : applications()) {
                    JsonObject app = e.getAsJsonObject();
                    if (!app.has("deviceId") || !app.get("deviceId").getAsString().equals(device)) continue;
                    JsonObject row = app.deepCopy();
                    row.remove("photos");
                    row.remove("signature");
                    JsonArray docs = new JsonArray();
                    if (app.has("photos") && app.get("photos").isJsonArray()) {
                        int n = 0;
                        for (JsonElement p : app.getAsJsonArray("photos")) {
                            JsonObject doc = new JsonObject();
                            doc.addProperty("url", documentLinks(app.get("id").getAsInt()) + n++);
                            doc.addProperty("type", p.getAsString().startsWith("JVBERi") ? "PDF" : "PHOTO");
                            docs.add(doc);
                        }
                    }
                    row.add("photosUrlAndType", docs);
                    row.addProperty("pdfUrl", api.url() + "/files/dealerRegistration/" + app.get("id").getAsInt() + ".pdf");
                    list.add(row);
                }
            }
            JsonObject reply = DealerApi.ok();
            reply.add("dealerRegHistoryList", list);
            return reply;
        });
        api.route("GET", "/files/dealerRegistration/(\\d+)\\.pdf", call -> {
            // The application as a document, which the history's share icon sends on.
            for (JsonElement e : applications()) {
                JsonObject app = e.getAsJsonObject();
                if (!app.get("id").getAsString().equals(call.path.group(1))) continue;
                return new DealerApi.Raw("application/pdf", ReportHandler.pdf(java.util.Arrays.asList("Dealer registration " + call.path.group(1),
                        "Name: " + (app.has("name") ? app.get("name").getAsString() : ""), "Status: " + app.get("status").getAsString())));
            }
            throw new DealerApi.Failure("404", "api.not.found");
        });
    }

    private JsonArray applications() {
        if (!api.state.has("dealerRegistrations")) api.state.add("dealerRegistrations", new JsonArray());
        return api.state.getAsJsonArray("dealerRegistrations");
    }

    private boolean emailUsed(String email) {
        return used("email", email);
    }

    private boolean mobileUsed(String msisdn) {
        return used("contactNo", msisdn);
    }

    private boolean used(String key, String value) {
        if (value == null) return false;
        for (JsonElement e : api.state.getAsJsonArray("dealers")) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) return true;
        }
        for (JsonElement e : applications()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private boolean networkLine(String msisdn) {
        for (String lines : new String[]{"prepaidLines", "mobileLines"}) {
            for (JsonElement e : api.state.getAsJsonArray(lines)) {
                if (e.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) return true;
            }
        }
        return false;
    }

    /** The app takes only https links for documents already on the server; the stub does not serve them. */
    private String documentLinks(int id) {
        return api.url().replace("http:", "https:") + "/api/dealer/dealerRegistration/" + id + "/document/";
    }
}
