/*
 * Stub backend: what the app asks before sign-in (maintenance, forced update, settings, FAQ banners), and the
 * two outside services of its start: the feature-flag proxy (Unleash frontend shape) and the public-IP lookup.
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StartupHandler {

    StartupHandler(DealerApi api) {
        api.route("GET", "/api/dealer/isMaintenance", call -> {
            JsonObject m = api.state.getAsJsonObject("maintenance");
            if (m.get("on").getAsBoolean()) throw new DealerApi.Failure("503", m.get("message").getAsString());
            return DealerApi.ok();
        });
        api.route("GET", "/api/dealer/forceUpdate/([^/]+)/android", call -> {
            JsonObject u = api.state.getAsJsonObject("forceUpdate");
            JsonObject reply = DealerApi.ok();
            reply.addProperty("updateRequires", older(call.path.group(1), u.get("minimumVersion").getAsString()));
            reply.addProperty("updateLink", u.get("updateLink").getAsString());
            return reply;
        });
        api.route("GET", "/api/dealer/settings", call -> {
            JsonObject reply = DealerApi.ok();
            // Relative links of the seed (documents, live chat, e-wallet host) are served from this stub's own address.
            JsonArray settings = api.state.getAsJsonArray("settings").deepCopy();
            for (JsonElement e : settings) {
                String v = e.getAsJsonObject().get("value").getAsString();
                if (v.startsWith("/")) e.getAsJsonObject().addProperty("value", api.url() + v);
            }
            reply.add("settings", settings);
            return reply;
        });
        api.route("GET", "/proxy", call -> {
            JsonObject reply = new JsonObject();
            reply.add("toggles", api.state.get("toggles"));
            return reply;
        });
        api.route("GET", "/ip", call -> "127.0.0.1");
        api.route("GET", "/api/dealer/faq", call -> {
            JsonObject reply = DealerApi.ok();
            // Relative links of the seed are served from this stub's own address.
            JsonArray faqs = api.state.getAsJsonArray("faqs").deepCopy();
            for (JsonElement e : faqs) {
                for (String k : new String[]{"imageUrl", "url"}) {
                    String v = e.getAsJsonObject().get(k).getAsString();
                    if (v.startsWith("/")) e.getAsJsonObject().addProperty(k, api.url() + v);
                }
            }
            reply.add("faqs", faqs);
            return reply;
        });
    }

    /** True when dotted version a is below b. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }
}
