/* Stand-in for the Unleash proxy client (io.getunleash, not served): UnleashContext, the caller's context, sent to the proxy as query parameters. */
package io.getunleash;

import java.util.LinkedHashMap;
import java.util.Map;

public class UnleashContext {

    private final Map<String, String> fields;

    private UnleashContext(Map<String, String> fields) {
        this.fields = fields;
    }

    /** The set fields by their query parameter name (appName, userId, sessionId). */
    public Map<String, String> getFields() {
        return fields;
    }

    public static class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        public Builder appName(String appName) {
            fields.put("appName", appName);
            return this;
        }

        public Builder userId(String userId) {
            fields.put("userId", userId);
            return this;
        }

        public Builder sessionId(String sessionId) {
            fields.put("sessionId", sessionId);
            return this;
        }

        public UnleashContext build() {
            return new UnleashContext(new LinkedHashMap<>(fields));
        }
    }
}
