/*
 * Stand-in for the Unleash proxy client (io.getunleash:unleash-android-proxy-sdk, not served): UnleashClient.
 * On build it fetches the toggles at once and then every poll interval, on a background timer thread:
 * GET <proxyUrl>?appName=..&userId=..&sessionId=.. (the context as query parameters) with the client key in
 * the Authorization header. The answer has the shape
 *   {"toggles":[{"name":"raya_2024","enabled":true,"variant":{"name":"raya","enabled":true}}]}
 * The toggles are kept; when a fetch differs from what is kept, the polling mode's TogglesUpdatedListener is
 * called (on the timer thread). A failed fetch keeps the old toggles. Unknown toggles answer the
 * "disabled" variant.
 */
package io.getunleash;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.getunleash.data.Toggle;
import io.getunleash.data.Variant;
import io.getunleash.polling.PollingMode;

/**
 * Only getVariant is offered in this stub, while the library's client also answers isEnabled; here
 * the context given to the builder is sent unchanged with every poll.
 */
public class UnleashClient {

    private static final Variant DISABLED_VARIANT = new Variant("disabled", false);

    /** The proxy's answer. */
    private static class ProxyResponse {
        List<Toggle> toggles;
    }

    private final UnleashConfig config;
    private final UnleashContext context;
    private volatile Map<String, Toggle> toggles = Collections.emptyMap();
    private final Timer timer = new Timer("unleash-poller", true);

    private UnleashClient(UnleashConfig config, UnleashContext context) {
        this.config = config;
        this.context = context;
        PollingMode mode = config.getPollingMode();
        long periodMs = mode != null ? Math.max(1L, mode.getPollIntervalSeconds()) * 1000L : 60_000L;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                poll();
            }
        }, 0L, periodMs);
    }

    public Variant getVariant(String toggleName) {
        Toggle toggle = toggles.get(toggleName);
        return toggle != null && toggle.getVariant() != null ? toggle.getVariant() : DISABLED_VARIANT;
    }

    private void poll() {
        Map<String, Toggle> fetched;
        try {
            fetched = fetchToggles();
        } catch (Exception e) {
            return;
        }
        if (fetched.equals(toggles)) return;
        toggles = fetched;
        PollingMode mode = config.getPollingMode();
        if (mode != null && mode.getTogglesUpdatedListener() != null) {
            mode.getTogglesUpdatedListener().onTogglesUpdated();
        }
    }

    private Map<String, Toggle> fetchToggles() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl()).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Authorization", config.getClientKey());
            conn.setRequestProperty("Accept", "application/json");
            if (config.getAppName() != null) conn.setRequestProperty("UNLEASH-APPNAME", config.getAppName());
            if (config.getInstanceId() != null) conn.setRequestProperty("UNLEASH-INSTANCEID", config.getInstanceId());
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Unleash proxy answered HTTP " + conn.getResponseCode());
            }
            ProxyResponse response;
            try (Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                response = new Gson().fromJson(reader, ProxyResponse.class);
            }
            Map<String, Toggle> result = new HashMap<>();
            if (response != null && response.toggles != null) {
                for (Toggle t : response.toggles) {
                    if (t != null && t.getName() != null) result.put(t.getName(), t);
                }
            }
            return result;
        } finally {
            conn.disconnect();
        }
    }

    private String requestUrl() throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder(config.getProxyUrl());
        char sep = url.indexOf("?") >= 0 ? '&' : '?';
        if (context != null) {
            for (Map.Entry<String, String> field : context.getFields().entrySet()) {
                if (field.getValue() == null) continue;
                url.append(sep).append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                sep = '&';
            }
        }
        return url.toString();
    }

    public static class Builder {
        private UnleashConfig config;
        private UnleashContext context;

        public Builder unleashConfig(UnleashConfig config) {
            this.config = config;
            return this;
        }

        public Builder unleashContext(UnleashContext context) {
            this.context = context;
            return this;
        }

        public UnleashClient build() {
            return new UnleashClient(config, context);
        }
    }
}
