/*
 * Stub backend: the signed-in dealer's own account: promotion banners, profile edit, account deletion and its
 * revocation (state kept in dealers[].profile, which GET /api/dealer/profile returns), password reset and change.
 * Seed: "promotions" ({bannerPromotion, promotions: [{banner, bannerURL}]}, relative links are served from this
 * stub's own address); dealers[].password, transactionPassword, forceToChangeLoginPassword, profile.
 */
package com.evvodex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

class AccountHandler {

    /** The app's own rule for a new password (ChangePasswordAc.isValidPassword). */
    static final String PASSWORD_RULE = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";

    private final DealerApi api;

    AccountHandler(DealerApi api) {
        this.api = api;
        api.route("GET", "/api/dealer/promotion", call -> {
            call.dealer();
            JsonObject seed = api.state.getAsJsonObject("promotions");
            JsonObject reply = DealerApi.ok();
            reply.addProperty("bannerPromotion", link(seed.get("bannerPromotion").getAsString()));
            JsonArray promotions = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("promotions")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("banner", link(p.get("banner").getAsString()));
                p.addProperty("bannerURL", link(p.get("bannerURL").getAsString()));
                promotions.add(p);
            }
            reply.add("promotions", promotions);
            return reply;
        });
        api.route("POST", "/api/dealer/profile", call -> {
            JsonObject dealer = call.dealer();
            JsonObject profile = profile(dealer);
            for (String key : new String[]{"contactNo", "email", "contactAddressAddress1", "contactAddressZipcode",
                    "billingAddressAddress1", "billingAddressZipcode"}) {
                String value = call.text(key);
                if (value == null || value.trim().isEmpty()) throw new DealerApi.Failure("400", "api.profile.field.required");
                // Numbers are kept without their leading 0, as the profile returns them.
                profile.addProperty(key, key.equals("contactNo") ? value.trim().replaceFirst("^0", "") : value.trim());
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("status", "SUCCESS");
            api.record(dealer, "PROFILE_UPDATE", fields);
            JsonObject reply = DealerApi.ok();
            reply.addProperty("message", "api.profile.update.success");
            return reply;
        });
        api.route("POST", "/api/dealer/profile/delete", call -> {
            JsonObject dealer = call.dealer();
            if (!dealer.get("dealerId").getAsString().equalsIgnoreCase(String.valueOf(call.text("dealerCode")))) {
                throw new DealerApi.Failure("400", "api.dealer.code.invalid");
            }
            if (!dealer.get("password").getAsString().equals(call.text("password"))) {
                throw new DealerApi.Failure("400", "api.profile.delete.password.fail");
            }
            JsonObject profile = profile(dealer);
            if ("PENDING".equals(status(profile))) throw new DealerApi.Failure("400", "api.profile.delete.pending");
            profile.addProperty("accountDeletionStatus", "PENDING");
            JsonObject fields = new JsonObject();
            fields.addProperty("status", "PENDING");
            api.record(dealer, "PROFILE_DELETE_REQUEST", fields);
            JsonObject reply = DealerApi.ok();
            reply.addProperty("message", "api.profile.delete.requested");
            return reply;
        });
        api.route("GET", "/api/dealer/profile/delete/revoke", call -> {
            JsonObject dealer = call.dealer();
            JsonObject profile = profile(dealer);
            if (!"PENDING".equals(status(profile))) throw new DealerApi.Failure("400", "api.profile.delete.not.pending");
            profile.addProperty("accountDeletionStatus", "REVOKED");
            JsonObject fields = new JsonObject();
            fields.addProperty("status", "REVOKED");
            api.record(dealer, "PROFILE_DELETE_REVOKE", fields);
            JsonObject reply = DealerApi.ok();
            reply.addProperty("message", "api.profile.delete.revoked");
            return reply;
        });
        api.route("POST", "/api/dealer/resetPassword", call -> {
            String id = call.text("dealerId");
            if (id == null || !id.trim().matches("[A-Za-z]+[0-9]+")) throw new DealerApi.Failure("400", "Invalid dealerId");
            JsonObject dealer = api.dealer(id.trim());
            if (dealer == null) throw new DealerApi.Failure("404", "Dealer not found");
            boolean login = bool(call.body, "resetLoginPasswd"), trans = bool(call.body, "resetTransPasswd");
            if (!login && !trans) throw new DealerApi.Failure("400", "api.invalid.request");
            JsonObject fields = new JsonObject();
            if (login) {
                // A temporary password (sent to the dealer by SMS in the real service) that must be changed at sign-in.
                dealer.addProperty("password", "Tmp" + digits(5) + "@a");
                dealer.addProperty("forceToChangeLoginPassword", true);
                api.sessions.values().removeIf(d -> d.equalsIgnoreCase(dealer.get("dealerId").getAsString()));
            }
            if (trans) dealer.addProperty("transactionPassword", digits(6));
            fields.addProperty("resetLoginPasswd", login);
            fields.addProperty("resetTransPasswd", trans);
            api.record(dealer, "PASSWORD_RESET", fields);
            return DealerApi.ok();
        });
        api.route("POST", "/api/dealer/changePassword", call -> {
            JsonObject dealer = call.dealer();
            boolean login = bool(call.body, "changeLoginPasswd");
            String field = login ? "password" : "transactionPassword";
            String oldPw = decode(call.text(login ? "encodedOldLoginPasswd" : "encodedOldTransPasswd"));
            String newPw = decode(call.text(login ? "encodedNewLoginPasswd" : "encodedNewTransPasswd"));
            if (oldPw == null || newPw == null) throw new DealerApi.Failure("400", "api.invalid.request");
            if (!dealer.get(field).getAsString().equals(oldPw)) throw new DealerApi.Failure("400", "Given dealer old password is wrong");
            if (newPw.equals(oldPw) || used(dealer, field, newPw)) throw new DealerApi.Failure("400", "Cannot use old Passwords");
            if (!newPw.matches(PASSWORD_RULE)) throw new DealerApi.Failure("400", "api.password.validation");
            JsonArray history = dealer.has(field + "History") ? dealer.getAsJsonArray(field + "History") : new JsonArray();
            history.add(oldPw);
            dealer.add(field + "History", history);
            dealer.addProperty(field, newPw);
            if (login) dealer.addProperty("forceToChangeLoginPassword", false);
            JsonObject fields = new JsonObject();
            fields.addProperty("changeLoginPasswd", login);
            api.record(dealer, "PASSWORD_CHANGE", fields);
            return DealerApi.ok();
        });
    }

    /** A relative link of the seed, served from this stub. */
    private String link(String url) {
        return url.startsWith("/") ? api.url() + url : url;
    }

    private static JsonObject profile(JsonObject dealer) {
        if (!dealer.has("profile")) dealer.add("profile", new JsonObject());
        return dealer.getAsJsonObject("profile");
    }

    private static String status(JsonObject profile) {
        return profile.has("accountDeletionStatus") ? profile.get("accountDeletionStatus").getAsString() : null;
    }

    private static boolean bool(JsonObject body, String key) {
        return body != null && body.has(key) && body.get(key).getAsBoolean();
    }

    private static boolean used(JsonObject dealer, String field, String pw) {
        if (!dealer.has(field + "History")) return false;
        for (JsonElement e : dealer.getAsJsonArray(field + "History")) if (e.getAsString().equals(pw)) return true;
        return false;
    }

    private static String decode(String b64) {
        if (b64 == null) return null;
        try {
            return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String digits(int n) {
        Random r = new Random();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(r.nextInt(10));
        return s.toString();
    }
}
