/* Stub backend: sign-in, sign-out and the signed-in dealer's role permissions. */
package com.evvodex.stub;

import com.google.gson.JsonObject;

class SessionHandler {

    SessionHandler(DealerApi api) {
        api.route("POST", "/api/dealer/login", call -> {
            JsonObject dealer = api.dealer(call.text("dealerId"));
            if (dealer == null || !dealer.get("password").getAsString().equals(call.text("password"))) {
                throw new DealerApi.Failure("400", "api.login.fail");
            }
            if (dealer.get("blocked").getAsBoolean()) throw new DealerApi.Failure("403", "api.login.denied");
            JsonObject reply = DealerApi.ok();
            reply.addProperty("apiKey", api.newSession(dealer.get("dealerId").getAsString()));
            reply.addProperty("firstName", dealer.get("firstName").getAsString());
            reply.addProperty("lastName", dealer.get("lastName").getAsString());
            reply.addProperty("forceToChangeLoginPassword", dealer.get("forceToChangeLoginPassword").getAsBoolean());
            return reply;
        });
        api.route("GET", "/api/dealer/logout", call -> {
            call.dealer();
            api.sessions.remove(call.apiKey);
            return DealerApi.ok();
        });
        api.route("GET", "/api/dealer/permission", call -> {
            JsonObject dealer = call.dealer();
            String role = dealer.get("role").getAsString();
            JsonObject permission = api.state.getAsJsonObject("roles").getAsJsonObject(role).deepCopy();
            permission.addProperty("role", role);
            JsonObject reply = DealerApi.ok();
            reply.addProperty("starterKitDownLine", dealer.get("starterKitDownLine").getAsBoolean());
            reply.add("rolePermission", permission);
            return reply;
        });
    }
}
