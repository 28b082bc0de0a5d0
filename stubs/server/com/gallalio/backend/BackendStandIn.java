// Stand-in for the app's backend (not to be had here): a small HTTP server on 127.0.0.1 that answers
// the endpoints the jobs call, in the app's response envelope (status, msg, data), from state it keeps
// in memory, seeded from the data files in stubs/server/data. Tests and the start runner start it
// in-process on a free port, the same one for every start in one JVM.
package com.gallalio.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStandIn {
    public interface Handler {
        /** Returns the reply: a String is sent as it is, a byte[] as a PNG picture, anything else as JSON. */
        Object handle(Request request);
    }

    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The raw body of a request that is not a form (such as an uploaded file). */
        public byte[] body;

        public String param(String name) {
            return params.get(name);
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Checked before any route: the first that answers (not null) refuses the request with that reply. */
    final List<Handler> gates = new ArrayList<>();

    /** The common config the app loads at start. */
    public final JsonObject config;
    /** The Host header of the last request: which line the app called. */
    public volatile String lastHost;
    /** Maintenance status that /status.txt reports: 1 sends the app to the maintenance page. */
    public volatile int maintenanceStatus;
    /** Accounts, captcha and SMS codes, tokens. */
    public final AccountRoutes accounts;
    /** Expert plans and their purchases, VIP levels and VIP orders. */
    public final PlanRoutes plans;
    /** Balance movements, bills, the coin log and the invite activity. */
    public final BillRoutes bills;
    /** WeChat/QQ identities, phone binding, password reset, expired tokens. */
    public final IdentityRoutes identities;
    /** Versions released and the oldest app version still served. */
    public final UpdateRoutes updates;
    /** The uploaded logs the log-upload storage keeps. */
    public final LogUploadRoutes logUploads;
    /** Live-room gifts, bags and what each anchor received. */
    public final GiftRoutes gifts;
    /** Sign-ins and task stages, on a clock a test may move. */
    public final SignRoutes signs;
    /** Red packets sent in rooms, their draws and returns. */
    public final RedPacketRoutes redPackets;
    /** The path of every request served, in order. */
    public final List<String> requested = new CopyOnWriteArrayList<>();
    /** Anchors, their followers and reports. */
    public final AnchorRoutes anchors;
    /** Shares counted for the share task. */
    public final ShareRoutes shares;
    /** Score search, match pages, team votes and visitor counts. */
    public final MatchRoutes matches;
    public final ChatRoutes chat;
    public final GroupAdminRoutes groupAdmin;
    /** Masters, the matches with plans and their plans. */
    public final RedFormRoutes redForm;

    /**
     * The port of the first start, taken again by every later one: the app builds its web addresses
     * once in its process (PSimAPIService), and the tests' process starts the app many times.
     */
    private static int port;

    private BackendStandIn() throws IOException {
        config = JsonParser.parseString(read("config.json")).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::serve);
        StartRoutes.register(this);
        accounts = new AccountRoutes(this);
        ScoreRoutes score = ScoreRoutes.register(this);
        FollowRoutes.register(this, score);
        HomeRoutes home = HomeRoutes.register(this, score);
        plans = new PlanRoutes(this, score);
        NewsRoutes.register(this);
        signs = SignRoutes.register(this, accounts);
        bills = new BillRoutes(this, accounts);
        // An outdated app is told so before its token is looked at.
        updates = new UpdateRoutes(this);
        identities = new IdentityRoutes(this, accounts);
        ProfileRoutes.register(this, accounts);
        MessageRoutes.register(this, accounts);
        ActivityRoutes.register(this);
        logUploads = new LogUploadRoutes(this, accounts);
        gifts = new GiftRoutes(this, accounts);
        redPackets = new RedPacketRoutes(this, accounts, gifts);
        anchors = new AnchorRoutes(this, accounts, score, home);
        shares = new ShareRoutes(this, accounts, signs);
        matches = new MatchRoutes(this, score, accounts, anchors, home);
        QuizRoutes.register(this, score, accounts);
        ShortVideoRoutes.register(this);
        redForm = new RedFormRoutes(this, score);
        new PopupRoutes(this, accounts, new AiRoutes(this, accounts));
        ChatListRoutes.register(this, accounts);
        chat = ChatRoutes.register(this, accounts);
        new GroupChatRoutes(this, accounts, chat);
        groupAdmin = new GroupAdminRoutes(this, accounts, chat);
    }

    private final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswered;

    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The origin the app is pointed at, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A path ending in "/" also answers every path under it. */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** The next request to the path is answered, once, with a page that is not the app's JSON (a gateway's error page). */
    public synchronized void garbleNext(String path) {
        boolean[] garbled = {false};
        gates.add(r -> !garbled[0] && r.path.equalsIgnoreCase(path) && (garbled[0] = true) ? "<html><body>502 Bad Gateway</body></html>" : null);
    }

    public static Map<String, Object> ok(Object data) {
        return envelope(0, "ok", data);
    }

    /** A page of the rows (page and size as sent), with the count of them all. */
    public static JsonObject page(Request r, List<?> rows) {
        int size = Integer.parseInt(r.params.getOrDefault("size", "20"));
        int from = Math.min(rows.size(), (Integer.parseInt(r.params.getOrDefault("page", "1")) - 1) * size);
        JsonObject page = new JsonObject();
        page.add("list", GSON.toJsonTree(rows.subList(from, Math.min(rows.size(), from + size))));
        page.addProperty("count", rows.size());
        page.addProperty("total", String.valueOf(rows.size()));
        page.addProperty("size", size);
        return page;
    }

    public static Map<String, Object> fail(int status, String msg) {
        return envelope(status, msg, null);
    }

    private static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    static String read(String dataFile) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", dataFile)), StandardCharsets.UTF_8);
    }

    static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    /**
     * Waits (at most 5 s) until no request is being answered and none was for 300 ms, so that the
     * answers to a test's calls reach the app before its process ends, not in the next test.
     */
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (serving.get() > 0 || System.currentTimeMillis() - lastAnswered < 300)) {
            Thread.sleep(50);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        serving.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswered = System.currentTimeMillis();
            serving.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        requested.add(request.path);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.headers.getOrDefault("content-type", "");
        request.body = readAll(exchange.getRequestBody());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        lastHost = request.headers.get("host");
        Object refused = null;
        synchronized (this) {
            for (Handler gate : gates) {
                if (refused == null) refused = gate.handle(request);
            }
        }
        Object refusal = refused;
        Handler handler = refusal != null ? r -> refusal : routes.get(request.path.toLowerCase());
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (handler == null && e.getKey().endsWith("/") && request.path.toLowerCase().startsWith(e.getKey())) handler = e.getValue();
        }
        if (handler == null) handler = routes.get(request.path.toLowerCase().replaceFirst("^(/[^/]+/).+", "$1*"));
        byte[] body;
        int code = 200;
        if (handler == null) {
            code = 404;
            body = ("no such endpoint: " + request.path).getBytes(StandardCharsets.UTF_8);
        } else {
            Object reply;
            synchronized (this) {
                reply = handler.handle(request);
            }
            body = reply instanceof byte[] ? (byte[]) reply : (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", reply instanceof byte[] ? "image/png" : reply instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
