/*
 * Stand-in for the dealer app's REST backend, which can't be had here. A small server on the JDK's
 * com.sun.net.httpserver, bound to loopback, keeping its state in memory from seed.json. It answers in
 * the app's shape: flat JSON with "code":"200" on success, another code and a "message" key on failure.
 * Each area of the app adds its endpoints in a handler class of its own (see register()).
 */
package com.evvodex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DealerApi {

    /** Handles one matched request and gives the reply: JSON, or a String sent as plain text. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with a failure code and message key. */
    public static class Failure extends RuntimeException {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply sent as it is with its content type (pages, files). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: its path groups, query, body and the signed-in dealer behind its APIKEY. */
    public class Call {
        public final String method;
        public final Matcher path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final String apiKey;
        /** The request body as sent (multipart uploads are not JSON). */
        public byte[] raw;

        Call(String method, Matcher path, Map<String, String> query, JsonObject body, String apiKey) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.apiKey = apiKey;
        }

        /** The dealer signed in with this call's key; a call without a valid session fails as the app expects. */
        public JsonObject dealer() {
            String id = apiKey == null ? null : sessions.get(apiKey);
            if (id == null) throw new Failure("401", "api.session.auth.fail");
            return DealerApi.this.dealer(id);
        }

        public String text(String key) {
            JsonElement e = body == null ? null : body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public final JsonObject state;
    /** APIKEY → dealer id, for every signed-in session. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Every request as "METHOD path body", in order, for tests to read. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public DealerApi() {
        try (InputStream in = DealerApi.class.getResourceAsStream("/seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        register();
    }

    private void register() {
        new StartupHandler(this);
        new SessionHandler(this);
        new AccountHandler(this);
        new InventoryHandler(this);
        new ShopHandler(this);
        new WalletHandler(this);
        new MesinKiraHandler(this);
        new PortInHandler(this);
        new HistoryHandler(this);
        new PostpaidHandler(this);
        new TopUpHandler(this);
        new SimRegistrationHandler(this);
        new DocVerHandler(this);
        new ReportHandler(this);
        new DealerRegistrationHandler(this);
        new FaceHandler(this);
    }

    public void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port). */
    public DealerApi start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address the app's host setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JsonObject dealer(String id) {
        for (JsonElement e : state.getAsJsonArray("dealers")) {
            if (e.getAsJsonObject().get("dealerId").getAsString().equalsIgnoreCase(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Records a transaction of the dealer (state "transactions", which the seed may start with): history and reports read it. */
    public JsonObject record(JsonObject dealer, String type, JsonObject fields) {
        JsonObject t = fields.deepCopy();
        t.addProperty("dealerId", dealer.get("dealerId").getAsString());
        t.addProperty("type", type);
        t.addProperty("createdDate", System.currentTimeMillis());
        synchronized (state) {
            state.getAsJsonArray("transactions").add(t);
        }
        return t;
    }

    public String newSession(String dealerId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, dealerId);
        return key;
    }

    private static JsonObject failure(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        return o;
    }

    /** The remarks written for a person beside the message key of a refused number or SIM (port-in, SIM registration). */
    static final Map<String, String> REMARKS = Map.ofEntries(
            Map.entry("api.postpaid.plan.not.found", "This postpaid plan is not available. Please choose another plan."),
            Map.entry("api.portin.invalid.msisdn", "This mobile number is not valid."),
            Map.entry("api.portin.duplicate.msisdn", "The same mobile number is entered more than once."),
            Map.entry("api.portin.msisdn.exist", "This number is already a line of our network and cannot be ported in."),
            Map.entry("api.portin.in.progress", "A port-in request for this number is already in progress."),
            Map.entry("api.portin.invalid.donor", "The current telco selected for this number is not valid."),
            Map.entry("api.failed.to.get.dealer.id.with.sim", "Unable to find the dealer for this SIM card. Please check the SIM number."),
            Map.entry("api.dealer.id.not.matched", "This SIM card does not belong to your dealer account."),
            Map.entry("api.sim.registered.another.id", "This SIM card is already registered to another ID."),
            Map.entry("api.msisdn.not.available", "This mobile number is not available. Please choose another number."),
            Map.entry("api.invalid.sim", "This SIM card is not valid."),
            Map.entry("api.esim.no.stock", "You have no eSIM stock. Please buy eSIMs from the online shop."),
            Map.entry("api.registration.limit", "This ID has reached the maximum number of registered lines."),
            Map.entry("api.invalid.request", "The request could not be processed. Please check the details and try again."),
            Map.entry("record.not.found", "The top-up or subscription chosen was not found."),
            Map.entry("api.topup.password.fail", "Wrong transaction password. Please try again."),
            Map.entry("api.insufficient.dealer.balance", "Your dealer wallet balance is not enough for this transaction. Please reload your wallet."));

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        byte[] rawBytes = ex.getRequestBody().readAllBytes();
        String raw = new String(rawBytes, StandardCharsets.UTF_8);
        requests.add(method + " " + ex.getRequestURI() + (raw.isEmpty() ? "" : " " + raw));
        Object reply;
        int status = 200;
        Route found = null;
        Matcher m = null;
        for (Route r : routes) {
            m = r.pattern.matcher(path);
            if (r.method.equals(method) && m.matches()) {
                found = r;
                break;
            }
        }
        try {
            if (found == null) throw new Failure("404", "api.not.found");
            JsonObject body = raw.trim().startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : null;
            Call call = new Call(method, m, query(ex.getRequestURI().getRawQuery()), body,
                    ex.getRequestHeaders().getFirst("APIKEY"));
            call.raw = rawBytes;
            reply = found.handler.handle(call);
        } catch (Failure f) {
            reply = failure(f.code, f.getMessage());
            status = f.code.equals("404") ? 404 : 200;
        } catch (Exception e) {
            reply = failure("500", String.valueOf(e));
            status = 500;
        }
        boolean text = reply instanceof String;
        byte[] out = reply instanceof Raw ? ((Raw) reply).bytes
                : (text ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof Raw ? ((Raw) reply).type : text ? "text/plain" : "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String q) {
        Map<String, String> map = new LinkedHashMap<>();
        if (q == null) return map;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Runs the stub as a process: java com.evvodex.stub.DealerApi [port]. */
    public static void main(String[] args) throws IOException {
        DealerApi api = new DealerApi().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("dealer-api stub listening on " + api.url());
    }
}
