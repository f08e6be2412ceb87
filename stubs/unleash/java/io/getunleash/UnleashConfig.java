/* Stand-in for the Unleash proxy client (io.getunleash, not served): UnleashConfig, where and how the client fetches toggles. */
package io.getunleash;

import io.getunleash.polling.PollingMode;

public class UnleashConfig {

    private final String appName;
    private final String instanceId;
    private final String proxyUrl;
    private final String clientKey;
    private final PollingMode pollingMode;

    private UnleashConfig(Builder b) {
        appName = b.appName;
        instanceId = b.instanceId;
        proxyUrl = b.proxyUrl;
        clientKey = b.clientKey;
        pollingMode = b.pollingMode;
    }

    public String getAppName() {
        return appName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public String getClientKey() {
        return clientKey;
    }

    public PollingMode getPollingMode() {
        return pollingMode;
    }

    public static class Builder {
        private String appName;
        private String instanceId;
        private String proxyUrl;
        private String clientKey;
        private PollingMode pollingMode;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder instanceId(String instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        public Builder proxyUrl(String proxyUrl) {
            this.proxyUrl = proxyUrl;
            return this;
        }

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder pollingMode(PollingMode pollingMode) {
            this.pollingMode = pollingMode;
            return this;
        }

        /**
         * This stub builds even when no proxy URL or client key was set, where the library's
         * build() throws.
         */
        public UnleashConfig build() {
            return new UnleashConfig(this);
        }
    }
}
